/*
 * Opens ConsultChatActivity from the given activity with a plain explicit intent that carries no
 * extras.
 */
package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Intent;

import com.solvito.stubs.ConsultChatActivity;

/**
 * 小能在线咨询
 */
public class XNConfig {

    public static void StartXNActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ConsultChatActivity.class));
    }
}
