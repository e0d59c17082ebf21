/*
 * A plain Dialog subclass that adds nothing beyond the framework's own behaviour.
 */
package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }
}
