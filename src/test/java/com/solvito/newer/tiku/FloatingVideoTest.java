/*
 * Robolectric tests of the home page's floating video window and consult button. They read the
 * live page's private player by reflection, drive touches and clicks, and check visibility,
 * playback state and started intents. Asynchronous work such as playback start, image loading and
 * config loads is awaited with the inherited waitFor.
 */
package com.solvito.newer.tiku;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.test_activity.PermissionsActivity;
import com.solvito.stubs.ConsultChatActivity;
import com.solvito.stubs.StubBackend;
import com.solvito.tiku.activity.CCPlayCommentActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatingVideoTest extends LiveTestBase {
    /**
     * The exact permission pair, in this order, that a consult tap must request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Reads the private field named player from the live page's class. Renaming that field breaks
     * every test that uses this helper. A null result means no player exists.
     */
    private DWIjkMediaPlayer player() {
        try {
            Field field = live.getClass().getDeclaredField("player");
            field.setAccessible(true);
            return (DWIjkMediaPlayer) field.get(live);
        } catch (ReflectiveOperationException e) {
            // Wraps the checked reflection failure so callers needn't declare it.
            throw new RuntimeException(e);
        }
    }

    private void startPlaying() {
        startHome();
        // Playback starts asynchronously, so this polls until a player exists and is playing.
        waitFor(() -> player() != null && player().isPlaying());
    }

    @Test
    public void floatingVideoShowsWithItsCloseIconAndPlays() {
        startPlaying();
        assertEquals(View.VISIBLE, view(R.id.vod_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.close).getVisibility());
    }

    @Test
    public void closeHidesTheWindowForThatSubjectOnly() {
        startPlaying();
        DWIjkMediaPlayer player = player();
        view(R.id.close).performClick();
        assertEquals(View.GONE, view(R.id.vod_layout).getVisibility());
        // Closing the window must also stop the player it held.
        assertFalse(player.isPlaying());
        // Refreshing with the same subject must keep the window closed and build no new player.
        live.refreshLive(true);
        assertEquals(View.GONE, view(R.id.vod_layout).getVisibility());
        assertNull(player());
        // Switching to subject 7 shows the window again, so a close only applies to the subject it
        // was made on.
        ExamApplication.subjectParentId = 7;
        live.refreshLive(true);
        assertEquals(View.VISIBLE, view(R.id.vod_layout).getVisibility());
        waitFor(() -> player() != null && player().isPlaying());
    }

    @Test
    public void dragMovesTheWindowAndTapOpensTheFullVideo() {
        startPlaying();
        View window = view(R.id.vod_layout);
        float x = window.getX();
        // Down, a 100 px move right, then up: a net offset of 100 is past touch slop, so the
        // window moves by 100 and no page opens.
        touch(window, MotionEvent.ACTION_DOWN, 20, 20);
        touch(window, MotionEvent.ACTION_MOVE, 120, 20);
        touch(window, MotionEvent.ACTION_UP, 120, 20);
        // A tolerance of 0.5 allows for float rounding in the view position.
        assertEquals(x + 100, window.getX(), 0.5f);
        assertNull(nextStarted());
        // Down and up at the same point is a tap, which must open the full video carrying the
        // config's extras.
        touch(window, MotionEvent.ACTION_DOWN, 20, 20);
        touch(window, MotionEvent.ACTION_UP, 20, 20);
        Intent intent = nextStarted();
        assertEquals(CCPlayCommentActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("8A1F0E3B7C2D4E5F9C33DC5901307461", intent.getStringExtra("MainVideo"));
        assertTrue(intent.getBooleanExtra("canEval", false));
        assertEquals(12, intent.getIntExtra("FloatingVideoConfigId", 0));
        assertEquals(36, intent.getIntExtra("TotalCount", 0));
    }

    @Test
    public void failedConfigHidesTheWindowAndReleasesThePlayer() {
        startPlaying();
        DWIjkMediaPlayer player = player();
        // Stopping StubBackend makes the next config request fail.
        StubBackend.stop();
        live.refreshFloat();
        waitFor(() -> view(R.id.vod_layout).getVisibility() == View.GONE);
        assertNull(player());
        // The old reference is kept so the test can still check it was stopped after the field is
        // cleared.
        assertFalse(player.isPlaying());
    }

    @Test
    public void leavingThePagePausesAndCompletionStartsTheClipAgain() {
        startPlaying();
        DWIjkMediaPlayer player = player();
        // Idling the main looper for one clip length lets the clip reach its end, after which it
        // must be playing again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DWIjkMediaPlayer.CLIP_MS));
        assertTrue(player.isPlaying());
        // false then true acts as leaving and returning, which must pause and resume the same
        // player rather than create a new one.
        live.refreshLive(false);
        assertFalse(player.isPlaying());
        live.refreshLive(true);
        assertTrue(player.isPlaying());
        assertEquals(player, player());
    }

    @Test
    public void consultButtonShowsOnlyWhenSetWithTheLoadedIcon() {
        startHome();
        // RapeXiaoNeng is false by default, so the button starts hidden.
        assertEquals(View.GONE, view(R.id.im_xiaoneng_zhixun).getVisibility());
        ExamApplication.RapeXiaoNeng = true;
        ExamApplication.ImgUrlXiaoNeng = "drawable://" + R.drawable.vip_popup_dialog_zhibo;
        // Home is started again so the page reads the new flag and icon.
        startHome();
        ImageView icon = view(R.id.im_xiaoneng_zhixun);
        assertEquals(View.VISIBLE, icon.getVisibility());
        waitFor(() -> icon.getDrawable() != null);
    }

    @Test
    public void consultButtonDragSnapsToTheNearerSide() {
        ExamApplication.RapeXiaoNeng = true;
        startHome();
        View icon = view(R.id.im_xiaoneng_zhixun);
        int width = icon.getWidth();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The button starts docked to the right edge.
        assertEquals(screenWidth, icon.getRight());
        // Dragged left and released, it must snap to the left edge with its width unchanged.
        // Dragged right and released, it must snap back to the right edge.
        touch(icon, MotionEvent.ACTION_DOWN, 300, 200);
        touch(icon, MotionEvent.ACTION_MOVE, 100, 210);
        touch(icon, MotionEvent.ACTION_UP, 100, 210);
        assertEquals(0, icon.getLeft());
        assertEquals(width, icon.getRight());
        touch(icon, MotionEvent.ACTION_DOWN, 20, 200);
        touch(icon, MotionEvent.ACTION_MOVE, 250, 200);
        touch(icon, MotionEvent.ACTION_UP, 250, 200);
        assertEquals(screenWidth, icon.getRight());
        // A drag must open neither the permission screen nor the chat.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(nextStarted());
    }

    @Test
    public void consultTapAsksForStoragePermissionsThenOpensTheChat() {
        ExamApplication.RapeXiaoNeng = true;
        startHome();
        View icon = view(R.id.im_xiaoneng_zhixun);
        touch(icon, MotionEvent.ACTION_DOWN, 300, 200);
        // A 5 px shift still counts as a tap here, which starts the permission request.
        touch(icon, MotionEvent.ACTION_UP, 305, 205);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        // The request intent is run in a real PermissionsActivity to see which permissions it asks
        // for.
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();
        assertArrayEquals(STORAGE, shadowOf(permissions).getLastRequestedPermission().requestedPermissions);

        // With both permissions granted, a tap must go straight to the chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        touch(icon, MotionEvent.ACTION_DOWN, 300, 200);
        touch(icon, MotionEvent.ACTION_UP, 300, 200);
        Intent chat = nextStarted();
        assertNotNull(chat);
        assertEquals(ConsultChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
