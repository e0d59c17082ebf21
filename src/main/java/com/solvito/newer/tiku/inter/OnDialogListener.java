package com.solvito.newer.tiku.inter;

/**
 * The two buttons of a DialogUtils dialog; each does nothing unless overridden.
 */
public class OnDialogListener {

    public void onLeftButton() {
    }

    public void onRightButton() {
    }
}
