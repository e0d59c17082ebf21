/*
 * Single-button dialog: tapping the button sends a MobclickAgent analytics event, then calls the
 * listener's gotoBaoMing, then dismisses. The layout is inflated by hand with no parent and set as
 * the content view before any view lookup.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solvito.kuaiji.R;
import com.umeng.analytics.MobclickAgent;

public class MockSignUpDialog2 extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Listener mListener;
    Button mButtonOpenNow;
    int mExamFightId;

    public MockSignUpDialog2(Context context, int examId, Listener listener) {
        super(context, R.style.upgrade_dialog);
        mContext = context;
        mExamFightId = examId;
        mListener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_mokao_signup2, null);
        setContentView(layout);
        initView(layout);
    }

    private void initView(View v) {
        mButtonOpenNow = (Button) findViewById(R.id.button_open_now);
        mButtonOpenNow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_open_now:
                MobclickAgent.onEvent(getContext(), "mock_alertpop_sucess");
                // The listener is called without a null check, so the constructor must be given a
                // non-null one.
                mListener.gotoBaoMing();
                dismiss();
                break;
        }
    }

    public interface Listener {
        public void gotoBaoMing();
    }
}
