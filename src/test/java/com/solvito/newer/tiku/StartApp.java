/*
 * Prints the live tab as loaded by startHome: the open-VIP button label, each tab's label with its
 * list items indented under it, and whether the floating video is shown.
 */
package com.solvito.newer.tiku;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.live_fragment.NearLiveFrament;
import com.solvito.newer.tiku.live_fragment.TodayLiveFrament;

import org.junit.Test;

/**
 * The app's start (see README): HomeActivity under Robolectric with the backend stand-in
 * running; prints what the live tab shows.
 */
public class StartApp extends LiveTestBase {

    @Test
    public void start() {
        startHome();
        System.out.println("== " + activity.getClass().getSimpleName() + ": the live tab ==");
        System.out.println("[" + ((Button) view(R.id.btn_openvip)).getText() + "]");
        print(R.id.btn_first, page(TodayLiveFrament.class));
        print(R.id.btn_second, page(NearLiveFrament.class));
        System.out.println("floating video: " + (view(R.id.vod_layout).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }

    /**
     * tab is the button whose text heads the list; items are printed in list order.
     */
    private void print(int tab, ListView list) {
        System.out.println(((Button) view(tab)).getText() + ":");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
