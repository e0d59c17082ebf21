/*
 * Builds and immediately shows a Toast with the given message and Toast duration constant.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
