/*
 * Maps a duration in milliseconds to a Toast constant. Values above 2000 give LENGTH_LONG, so 3000
 * is long and 2000 is short.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.widget.Toast;

import com.solvito.tiku.util.ToastUtils;

public class MyToast {

    public static void show(Context context, String msg, int duration) {
        ToastUtils.showToast(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
