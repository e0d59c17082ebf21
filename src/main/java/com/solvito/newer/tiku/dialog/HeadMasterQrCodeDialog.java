/*
 * Full-screen dialog that offers to save a bundled QR code image to external storage. Tapping the
 * go button first checks write-storage permission. If the permission is missing, it starts
 * PermissionsActivity from the host Activity with request code 0. Otherwise it takes the
 * drawable's bitmap, writes it as a JPEG and posts a share record through KuaiXunPost. In both
 * cases the dialog then dismisses, and the close icon or a touch outside also dismisses it.
 */
package com.solvito.newer.tiku.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.test_activity.PermissionsActivity;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.tiku.util.PermissionsChecker;
import com.solvito.tiku.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HeadMasterQrCodeDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept as an Activity because the permission request is launched from it, not from the dialog.
     */
    private Activity mContext;
    ImageView close;
    Button mButtonGo;
    private PermissionsChecker mChecker;

    public HeadMasterQrCodeDialog(Activity context) {
        super(context, R.style.dialog);
        mContext = context;
        mChecker = new PermissionsChecker(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_headmaster_qrcode);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        mButtonGo = (Button) findViewById(R.id.button_go);
        mButtonGo.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;

            case R.id.button_go:
                //动态请求权限
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // When the permission is missing, nothing is saved on this tap, and the dismiss
                // below still runs. Saving therefore needs the dialog to be opened and tapped
                // again once permission is granted.
                if (mChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(mContext, 0, PERMISSIONS);
                } else {
                    // The cast needs the resource to be a bitmap-backed drawable. Any other
                    // drawable type would throw a ClassCastException here.
                    Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.headmaster_qrcoce_img)).getBitmap();
                    saveImageToGallery(mContext, bitmap);
                    // The share record is posted whatever saveImageToGallery returned.
                    KuaiXunPost.setNewsShareJson(KuaiXunPost.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_xiazai));
                }
                dismiss();
                break;
        }
    }

    private void savePic() {

    }


    /**
     * Writes to a fixed file, headmaster_qrcode.jpg, in a wantiku folder at the external storage
     * root, at JPEG quality 60. Each save overwrites the previous file. Returns true only when
     * compress reports success and no IOException was thrown.
     */
    private boolean saveImageToGallery(Context context, Bitmap bmp) {
        boolean isSuccess = false;
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wantiku";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only this last folder and its result is ignored. If the folder cannot
            // be made, opening the stream throws FileNotFoundException, which the IOException
            // catch below handles.
            appDir.mkdir();
        }
        String fileName = "headmaster_qrcode.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The toast and the scan broadcast follow only a write that compress reports done.
            if (isSuccess) {
                ToastUtils.showToast(mContext, "二维码保存成功，微信扫码即可领取哦～", Toast.LENGTH_LONG);
                // The scan broadcast asks the media scanner to index the new file so it shows up
                // in the gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the method returns false and shows no toast.
            isSuccess = false;

        }
        return isSuccess;
    }


    private void showToast() {
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_LONG);
        TextView view = new TextView(mContext);
        view.setBackgroundResource(R.drawable.new_gifteffect_bg);
        view.setTextColor(Color.WHITE);
        view.setText("二维码保存成功，微信扫码即可领取哦～");
        view.setPadding(30, 10, 30, 10);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }


}
