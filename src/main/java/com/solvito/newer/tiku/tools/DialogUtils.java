package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solvito.newer.tiku.inter.OnDialogListener;

/**
 * Shows a message with two buttons, labelled by buttons[0] (left) and buttons[1] (right). Each
 * button calls its listener method and closes the dialog.
 */
public class DialogUtils {

    public DialogUtils(Activity activity, int type, String msg, String[] buttons, boolean cancelable, final OnDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(buttons[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLeftButton();
                    }
                })
                .setPositiveButton(buttons[1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRightButton();
                    }
                })
                .show();
    }
}
