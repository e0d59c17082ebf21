/*
 * An empty Activity that adds nothing to the framework's defaults.
 */
package com.solvito.tiku.live.vod;

import android.app.Activity;

public class LiveVodMainActivity extends Activity {
}
