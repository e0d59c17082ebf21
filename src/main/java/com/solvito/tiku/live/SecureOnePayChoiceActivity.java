package com.solvito.tiku.live;

import android.app.Activity;

/**
 * Stand-in for the payment screen: payment is not rebuilt here.
 */
public class SecureOnePayChoiceActivity extends Activity {
}
