/*
 * An empty Activity with no overrides, opened as a plain intent target.
 */
package com.solvito.tiku.activity;

import android.app.Activity;

public class CCPlayCommentActivity2 extends Activity {
}
