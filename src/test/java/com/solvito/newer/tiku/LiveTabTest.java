/*
 * Robolectric tests of the live tab in HomeActivity. Each test starts the activity through
 * LiveTestBase.startHome against StubBackend. It then drives LiveFragment by clicks and direct
 * calls, and checks the pager's lists, the tab colours, started intents and dialogs. The base
 * class resets the static ExamApplication fields that a test sets, so the tests do not depend on
 * their order. The expected counts and titles have to match the course data the backend serves.
 */
package com.solvito.newer.tiku;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.live_fragment.NearLiveFrament;
import com.solvito.newer.tiku.live_fragment.TodayLiveFrament;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.PlaybackActivity;
import com.solvito.newer.tiku.test_activity.WebviewActivityTest;
import com.solvito.newer.tiku.test_fragment.LiveFragment;
import com.solvito.stubs.StubBackend;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.live.vod.LiveCourseDetailDialog;
import com.solvito.tiku.live.vod.LiveVodMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LiveTabTest extends LiveTestBase {
    /**
     * Colours that assertTab expects: CHENG for the selected tab's text and underline, SHEN for
     * the other tab's text, and FENGE_LINE for the other tab's underline.
     */
    private static final int SHEN = 0xFF333333, CHENG = 0xFFFF7A00, FENGE_LINE = 0xFFDDDDDD;

    @Test
    public void startShowsBothPagesFromTheBackend() {
        startHome();
        assertEquals("今日公开课", ((Button) view(R.id.btn_first)).getText().toString());
        assertEquals("近期公开课", ((Button) view(R.id.btn_second)).getText().toString());
        ListView today = page(TodayLiveFrament.class);
        assertEquals(2, today.getCount());
        // Each list item joins the course text and the teacher name with two spaces.
        // firstCourseIsEmptyUntilTodayHasLoaded reads the same first item in its two parts,
        // through getFirstCourseMsg and getFirstCoureTitcherName.
        assertEquals("初级会计实务：存货的计量  王老师", today.getItemAtPosition(0));
        ListView near = page(NearLiveFrament.class);
        assertEquals(3, near.getCount());
        assertEquals("中级财务管理：资本成本  张老师", near.getItemAtPosition(0));
    }

    @Test
    public void tabsSwipeAndNearLiveChangePageAndTabColours() {
        startHome();
        ViewPager pager = view(R.id.pager);
        assertTab(pager, 0);
        view(R.id.btn_second).performClick();
        assertTab(pager, 1);
        pager.setCurrentItem(0);// a swipe reports the new page through the same listener
        assertTab(pager, 0);
        live.onLookNearLive();
        assertTab(pager, 1);
        view(R.id.btn_first).performClick();
        assertTab(pager, 0);
        live.switchNearLive();
        assertTab(pager, 1);
    }

    /**
     * Checks the pager's page and that only the selected tab uses CHENG. For page 1, btn_first's
     * text is SHEN and tv_first's background is FENGE_LINE, while btn_second's text and
     * tv_second's background are CHENG. A background that is not a plain ColorDrawable throws
     * ClassCastException.
     */
    private void assertTab(ViewPager pager, int page) {
        assertEquals(page, pager.getCurrentItem());
        assertEquals(page == 0 ? CHENG : SHEN, ((TextView) view(R.id.btn_first)).getCurrentTextColor());
        assertEquals(page == 1 ? CHENG : SHEN, ((TextView) view(R.id.btn_second)).getCurrentTextColor());
        assertEquals(page == 0 ? CHENG : FENGE_LINE, ((ColorDrawable) view(R.id.tv_first).getBackground()).getColor());
        assertEquals(page == 1 ? CHENG : FENGE_LINE, ((ColorDrawable) view(R.id.tv_second).getBackground()).getColor());
    }

    @Test
    public void refreshLoadsBothPagesAgain() {
        startHome();
        ListView today = page(TodayLiveFrament.class);
        ListView near = page(NearLiveFrament.class);
        ((ArrayAdapter<?>) today.getAdapter()).clear();
        ((ArrayAdapter<?>) near.getAdapter()).clear();
        // The adapters were emptied first, so the wait below succeeds only once refresh has
        // fetched both lists again. Without the clearing, counts of 2 and 3 would already hold.
        live.refresh();
        waitFor(() -> today.getCount() == 2 && near.getCount() == 3);
    }

    @Test
    public void firstCourseIsEmptyUntilTodayHasLoaded() throws Exception {
        // With the backend stopped, the first load gets no data. The activity is built directly
        // because startHome would wait for lists that never fill, and it would time out.
        StubBackend.stop();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        live = (LiveFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("", live.getFirstCourseMsg());
        assertEquals("", live.getFirstCoureTitcherName());
        // start only returns early while a server is running, so here it brings the backend back
        // after stop.
        StubBackend.start();
        live.refresh();
        waitFor(() -> !live.getFirstCourseMsg().isEmpty());
        assertEquals("初级会计实务：存货的计量", live.getFirstCourseMsg());
        assertEquals("王老师", live.getFirstCoureTitcherName());
    }

    @Test
    public void openVipWithoutUrlOpensTheCoursesOnlyForASignedInAccount() {
        startHome();
        // The base class resets isTourist to true, so this first click only shows a toast and
        // starts nothing. After sign-in, with sMingtianUrl left null, the click opens
        // LiveVodMainActivity.
        view(R.id.btn_openvip).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ExamApplication.getAccountInfo().isTourist = false;
        view(R.id.btn_openvip).performClick();
        assertEquals(LiveVodMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void openVipWithUrlOpensTheWebPageAndClearsATouristsToken() {
        // With sMingtianUrl set, the button opens WebviewActivityTest with source w_a_lvb for both
        // kinds of account. Only a tourist's click empties sMingtianToken; a signed-in click keeps
        // it.
        ExamApplication.sMingtianUrl = "http://localhost/vip";
        ExamApplication.sMingtianToken = "token";
        ExamApplication.getAccountInfo().isTourist = false;
        startHome();
        view(R.id.btn_openvip).performClick();
        Intent intent = nextStarted();
        assertEquals(WebviewActivityTest.class.getName(), intent.getComponent().getClassName());
        assertEquals("w_a_lvb", intent.getStringExtra("source"));
        assertEquals("token", ExamApplication.sMingtianToken);
        ExamApplication.getAccountInfo().isTourist = true;
        view(R.id.btn_openvip).performClick();
        assertEquals(WebviewActivityTest.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", ExamApplication.sMingtianToken);
    }

    @Test
    public void playbackHistoryFollowsTheLivePlaybackPrivilege() {
        startHome();
        View history = view(R.id.history_layout);
        assertEquals(View.GONE, history.getVisibility());
        // History stays hidden with no privilege object and with an empty privilege list. It is
        // visible only after the LivePlayback value is added and refreshView runs.
        ExamApplication.VipPrivilege = new VipPrivilegeRes();
        live.refreshView();
        assertEquals(View.GONE, history.getVisibility());
        ExamApplication.VipPrivilege.getPris().add(VipPrivilegeRes.VipPrivilege.LivePlayback.value());
        live.refreshView();
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        assertEquals(PlaybackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelDialogOpensTheCourseDetailFromTheRightButtonOnly() throws Exception {
        startHome();
        LivePlayInfo info = new LivePlayInfo(new JSONObject("{\"CourseID\":101}"));
        // The negative button closes the dialog and starts nothing. A second dialog is then used
        // for the positive button, which starts the detail screen for a result.
        live.showCancelDialog(info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未预约此课程,现在预约马上可观看直播!", shadowOf(dialog).getMessage().toString());
        assertEquals("立即观看", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        live.showCancelDialog(info);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("遗憾错过", again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !again.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LiveCourseDetailDialog.class.getName(), intent.getComponent().getClassName());
        // CourseID 101 from the JSON reaches the intent as the string "101". type and flag are
        // read with 0 as the fallback, so a missing extra fails the asserts for 1 and 3.
        assertEquals("101", intent.getStringExtra("vip_course_id"));
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(3, intent.getIntExtra("flag", 0));
        assertFalse(again.isShowing());
    }
}
