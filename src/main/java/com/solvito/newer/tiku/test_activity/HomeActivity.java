/*
 * An activity that places a LiveFragment over its content view the first time it is created.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solvito.newer.tiku.test_fragment.LiveFragment;

/**
 * The launcher: shows the live tab.
 */
public class HomeActivity extends FragmentActivity {
    public int currentPage = 1;// 1 is the live page

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on restore because the fragment manager brings back the fragment added before.
        // Adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveFragment()).commit();
        }
    }
}
