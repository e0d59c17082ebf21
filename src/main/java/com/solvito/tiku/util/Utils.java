package com.solvito.tiku.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Utils {
    // 小能咨询入口图标
    public static DisplayImageOptions optionXiaoNeng = new DisplayImageOptions.Builder().cacheInMemory(true).build();

    /**
     * The product line that this build belongs to.
     */
    public static String getPackageName() {
        return "wantiku";
    }

    /**
     * Runs the task off the main thread.
     */
    public static void executeTask(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * True for an 11-digit mobile number.
     */
    public static boolean isPhone1(String str) {
        return str != null && str.matches("1\\d{10}");
    }
}
