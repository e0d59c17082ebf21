/*
 * Robolectric tests of the app's dialogs, each run after startHome. A test shows a dialog, clicks
 * views by id and checks the texts and images shown. It also checks the toasts, broadcasts and
 * intents produced, and whether the dialog closes. Permission grants go through the shadow
 * application, and background work is awaited with the inherited waitFor.
 */
package com.solvito.newer.tiku;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.dialog.HeadMasterQrCodeDialog;
import com.solvito.newer.tiku.dialog.MemberNewYinDaoDialog;
import com.solvito.newer.tiku.dialog.MockSignUpDialog2;
import com.solvito.newer.tiku.dialog.VipInfoDialog;
import com.solvito.newer.tiku.dialog.VipUpgradeDialog;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.PermissionsActivity;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.stubs.StubBackend;
import com.solvito.tiku.util.VipUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends LiveTestBase {

    @Before
    public void startApp() {
        startHome();
    }

    /**
     * Shows the dialog and returns it, so a test can build, show and keep it in one expression.
     * Being generic keeps the concrete dialog type.
     */
    private <T extends Dialog> T shown(T dialog) {
        dialog.show();
        return dialog;
    }

    /**
     * Casts the view to TextView, so an id that names another kind of view fails with a
     * ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Checks the intent targets MemberActivityNew and carries the level as currentPosition plus
     * the source. The -1 defaults make a missing extra fail.
     */
    private void assertOpensMemberPage(int level, int source) {
        Intent intent = nextStarted();
        assertEquals(MemberActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals(level, intent.getIntExtra("currentPosition", -1));
        assertEquals(source, intent.getIntExtra("source", -1));
    }

    /**
     * Without the storage permission, the save button must request PermissionsActivity with code
     * 0, write no file and still close. Once the permission is granted, the same click must write
     * a non-empty file, show a toast and ask the media scanner to scan that exact file. It must
     * also post a download share. Close must shut the dialog without any request.
     */
    @Test
    public void qrCodeIsSavedAndSharedOnlyWithTheStoragePermission() {
        // The folder name matches what Utils.getPackageName returns.
        File file = new File(Environment.getExternalStorageDirectory(), "wantiku/headmaster_qrcode.jpg");
        HeadMasterQrCodeDialog dialog = shown(new HeadMasterQrCodeDialog(activity));
        dialog.findViewById(R.id.button_go).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(0, request.requestCode);
        assertFalse(file.exists());
        assertFalse(dialog.isShowing());

        // Granted on the shadow application, so the permission holds for the rest of this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog = shown(new HeadMasterQrCodeDialog(activity));
        dialog.findViewById(R.id.button_go).performClick();
        assertTrue(file.length() > 0);
        assertEquals("二维码保存成功，微信扫码即可领取哦～", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, which is the one the save produced.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertFalse(dialog.isShowing());
        // Built the same way the app builds it, so StubBackend must receive exactly this string.
        // waitFor polls because the post runs on a worker thread.
        String share = KuaiXunPost.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_xiazai);
        waitFor(() -> StubBackend.shares.contains(share));

        dialog = shown(new HeadMasterQrCodeDialog(activity));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void vipInfoNamesThePrivilegeAndOpensItsLevel() {
        // Each row holds a privilege type, the image resource the dialog should show, and the
        // member page source the button should pass.
        int[][] cases = {{2, R.drawable.vip_popup_dialog_zhibo, 33}, {7, R.drawable.vip_popup_dialog_mokao, 32},
                {8, R.drawable.vip_popup_dialog_daka, 31}, {10, R.drawable.vip_popup_dialog_mingshi, 17},
                {11, R.drawable.vip_popup_dialog_zhoubao, 42}, {12, R.drawable.vip_popup_dialog_ziliao, 30},
                {17, R.drawable.dialog_vip_zhuanshu_dayi_title_icon, 44}};
        // Display names in the same order as the rows above.
        String[] privileges = {"直播回放", "模考补考", "精品打卡", "享名师系列课", "会员周报", "精选资料", "专属答疑"};
        for (int i = 0; i < cases.length; i++) {
            // The expected level comes from VipUtils, so type 10 gives level 2 and the test
            // follows that table.
            int level = VipUtils.getVipLevelByPrivilege(cases[i][0]);
            String levelName = VipUtils.getPrivilegeName(level);
            // An empty name would mean the type was missing from the table and fell back to level
            // 0.
            assertFalse(levelName.isEmpty());
            VipInfoDialog dialog = shown(new VipInfoDialog(activity, cases[i][0]));
            // The text is the privilege name, a full-width comma, the level name, then the
            // exclusivity suffix.
            assertEquals(privileges[i] + "，" + levelName + "专享", text(dialog, R.id.tv1));
            assertEquals(cases[i][1], shadowOf(((ImageView) dialog.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
            assertEquals("了解" + levelName, text(dialog, R.id.button_go));
            dialog.findViewById(R.id.button_go).performClick();
            assertOpensMemberPage(level, cases[i][2]);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void mockSignUpButtonSignsUpAndCloses() {
        boolean[] signedUp = {false};
        // A one-element array lets the lambda record the call, since lambdas can only capture
        // effectively final locals.
        MockSignUpDialog2 dialog = shown(new MockSignUpDialog2(activity, 5, () -> signedUp[0] = true));
        dialog.findViewById(R.id.button_open_now).performClick();
        assertTrue(signedUp[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void vipUpgradePutsTheStringsInOrderAndShowsTheTypesFormula() {
        int[] ids = {R.id.title1, R.id.title2, R.id.info11, R.id.info12, R.id.info21, R.id.info22, R.id.time, R.id.bottom_tv3};
        // The eight strings must land in the eight ids in argument order. s5 and s6 carry HTML
        // tags, and the tag-free expected text shows they are rendered rather than printed raw.
        VipUpgradeDialog dialog = shown(new VipUpgradeDialog(activity, "s1", "s2", "s3", "s4", "<b>s5</b>", "<font color='red'>s6</font>", "s7", "s8", 1));
        for (int i = 0; i < ids.length; i++) {
            // With i starting at 0, title1 must read s1 and so on through bottom_tv3, which must
            // read s8.
            assertEquals("s" + (i + 1), text(dialog, ids[i]));
        }
        assertEquals("折现金额计算方法：", text(dialog, R.id.bottom_tv1));
        assertEquals("剩余天数*(实付金额/会员天数)", text(dialog, R.id.bottom_tv2));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        // Type 2 switches both formula texts, and the empty strings show those texts come from the
        // type alone.
        dialog = shown(new VipUpgradeDialog(activity, "", "", "", "", "", "", "", "", 2));
        assertEquals("追加天数计算方法：", text(dialog, R.id.bottom_tv1));
        assertEquals("(折现金额 - 升级价格)/(升级价格 /升级时长)", text(dialog, R.id.bottom_tv2));
    }

    @Test
    public void memberGuideNamesTheLevelOpensItsPageAndIgnoresBack() {
        // Each row holds a privilege type and the member page source expected for it.
        int[][] cases = {{19, 38}, {20, 39}, {21, 41}, {22, 40}};
        String[] privileges = {"章节课免费", "教材章节练习免费", "精品3套卷免费", "高频数据免费"};
        // An array counter so the lambda can increment it across loop iterations.
        int[] closes = {0};
        for (int i = 0; i < cases.length; i++) {
            int level = VipUtils.getVipLevelByPrivilege(cases[i][0]);
            String levelName = VipUtils.getPrivilegeName(level);
            assertFalse(levelName.isEmpty());
            MemberNewYinDaoDialog dialog = shown(new MemberNewYinDaoDialog(activity, cases[i][0], () -> closes[0]++));
            assertEquals(privileges[i], text(dialog, R.id.tequan));
            assertEquals("加入" + levelName, text(dialog, R.id.title));
            assertEquals("了解" + levelName, text(dialog, R.id.button_go));
            // Back must leave the guide showing.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.button_go).performClick();
            assertOpensMemberPage(level, cases[i][1]);
            assertFalse(dialog.isShowing());
        }
        // Neither back nor the main button may fire the close callback.
        assertEquals(0, closes[0]);
        MemberNewYinDaoDialog dialog = shown(new MemberNewYinDaoDialog(activity, 19, () -> closes[0]++));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // The close button fires the callback exactly once.
        assertEquals(1, closes[0]);
        // Closing must not start any other page.
        assertNull(nextStarted());
    }
}
