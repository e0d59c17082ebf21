/*
 * Reports whether any of a set of runtime permissions is still ungranted, checking against the
 * application context.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测
 */
public class PermissionsChecker {
    private Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context so a passed-in activity is not held by this object.
        mContext = context.getApplicationContext();
    }

    /**
     * True if any of the permissions is not granted.
     */
    public boolean lacksPermissions(String[] permissions) {
        // Stops at the first missing permission, and an empty array returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
