/*
 * Shared base for the live-tab tests, run under Robolectric. Before each test StubBackend is
 * started, which reuses a running server. After each test the static ExamApplication fields and
 * the recorded shares are reset, since they outlive each activity. startHome builds HomeActivity
 * and fills activity and live. The view, page and nextStarted helpers read through those fields,
 * so they need startHome, or the same two assignments, first.
 */
package com.solvito.newer.tiku;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.live_fragment.NearLiveFrament;
import com.solvito.newer.tiku.live_fragment.TodayLiveFrament;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_fragment.LiveFragment;
import com.solvito.stubs.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, with the backend stand-in from stubs/ running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTestBase {
    protected HomeActivity activity;
    protected LiveFragment live;

    @Before
    public void startBackend() throws IOException {
        StubBackend.start();
    }

    @After
    public void signOut() {
        ExamApplication.getAccountInfo().isTourist = true;
        ExamApplication.VipPrivilege = null;
        ExamApplication.sMingtianUrl = null;
        ExamApplication.sMingtianToken = null;
        ExamApplication.RapeXiaoNeng = false;
        ExamApplication.ImgUrlXiaoNeng = null;
        ExamApplication.subjectParentId = 0;
        StubBackend.shares.clear();
    }

    /** Starts HomeActivity and waits until both pages and the floating video have loaded. */
    protected void startHome() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        live = (LiveFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Loads finish on other threads, so this waits until both lists have items and vod_layout
        // is visible.
        waitFor(() -> page(TodayLiveFrament.class).getCount() > 0 && page(NearLiveFrament.class).getCount() > 0
                && view(R.id.vod_layout).getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper until the condition holds, while background loads finish. */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs at most 500 rounds with a 20 ms sleep each, about ten seconds plus idle time,
        // before the test fails. Idling runs what background loads have posted to the main looper;
        // the sleep gives those loads time to finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * A page fragment's root view is its ListView. Before the fragment exists or has a view, a new
     * empty ListView is returned, so its count reads 0 and waitFor keeps polling instead of
     * failing on null.
     */
    protected ListView page(Class<? extends Fragment> page) {
        for (Fragment fragment : live.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return (ListView) fragment.getView();
            }
        }
        return new ListView(activity);
    }

    /**
     * Each call takes the next recorded intent off Robolectric's queue, or gives null when none is
     * left.
     */
    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void touch(View view, int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
