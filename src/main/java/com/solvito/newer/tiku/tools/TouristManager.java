package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.widget.Toast;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.ToastUtils;

/**
 * Runs a click only for a signed-in account; a tourist is asked to sign in instead.
 */
public class TouristManager {

    public static void onClick(Activity activity, int type, int source, boolean isFinish, ClickListener listener, int requestCode) {
        if (ExamApplication.getAccountInfo().isTourist) {
            ToastUtils.showToast(activity, "请先登录", Toast.LENGTH_SHORT);
        } else {
            listener.onClick();
        }
    }

    public interface ClickListener {
        void onClick();
    }
}
