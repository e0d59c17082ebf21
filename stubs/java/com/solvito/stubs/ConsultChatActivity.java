package com.solvito.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the customer-service chat screen, whose SDK is not served: a plain screen.
 */
public class ConsultChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("在线咨询");
        setContentView(text);
    }
}
