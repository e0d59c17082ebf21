/*
 * An empty Activity that adds nothing to the framework's default behaviour.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;

public class PlaybackActivity extends Activity {
}
