/*
 * A thin wrapper over the private preferences file named kuaiji. Each getMySharedPreferences call
 * builds a new wrapper, and getbooleanValue returns defValue when the key is absent.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
    private SharedPreferences mPreferences;

    private MySharedPreferences(Context context) {
        mPreferences = context.getSharedPreferences("kuaiji", Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getMySharedPreferences(Context context) {
        return new MySharedPreferences(context);
    }

    public boolean getbooleanValue(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }
}
