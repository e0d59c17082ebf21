/*
 * Dialog that steers the user toward the membership tier linked to a privilege code type. initView
 * sets the privilege text for types 19 to 22, and VipUtils turns the type into a tier whose name
 * fills the title and button. Close dismisses the dialog and notifies the optional Listener. Go
 * opens MemberActivityNew with the tier and a source code mapped from type, then dismisses without
 * calling the listener. Outside touches and the back key are both ignored.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.tiku.util.VipUtils;

public class MemberNewYinDaoDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mButtonGo, tequan, title;
    private int type;
    private ImageView close;
    private Listener mListener;

    public MemberNewYinDaoDialog(Context context, int type, Listener listener) {
        super(context, R.style.upgrade_dialog);
        mContext = context;
        mListener = listener;
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_member_new_yindao);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        tequan = (TextView) findViewById(R.id.tequan);
        mButtonGo = (TextView) findViewById(R.id.button_go);
        mButtonGo.setOnClickListener(this);
        // Types outside 19 to 22 leave tequan with whatever text the layout gives it.
        switch (type) {
            case 19:
                tequan.setText("章节课免费");
                break;
            case 20:
                tequan.setText("教材章节练习免费");
                break;
            case 21:
                tequan.setText("精品3套卷免费");
                break;
            case 22:
                tequan.setText("高频数据免费");
                break;
        }

        int vipLevel = VipUtils.getVipLevelByPrivilege(type);
        title.setText("加入" + VipUtils.getPrivilegeName(vipLevel));
        mButtonGo.setText("了解" + VipUtils.getPrivilegeName(vipLevel));
    }

    @Override
    public void onClick(View v) {
        // The source stays 0 for types outside 19 to 22. The mapping is not in type order: 21 maps
        // to 41 and 22 maps to 40.
        int source = 0;
        switch (type) {
            case 19:
                source = 38;
                break;
            case 20:
                source = 39;
                break;
            case 21:
                source = 41;
                break;
            case 22:
                source = 40;
                break;
        }
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                // The listener may be null, and it is told only about the close path.
                if (mListener != null) {
                    mListener.close();
                }
                break;
            case R.id.button_go:
                Intent intent = new Intent(mContext, MemberActivityNew.class);
                intent.putExtra("currentPosition", VipUtils.getVipLevelByPrivilege(type));
                intent.putExtra("source", source);
                mContext.startActivity(intent);
                dismiss();
                break;
        }

    }

    /**
     * The empty override swallows the back key. Together with setCanceledOnTouchOutside(false),
     * this leaves the close and go buttons as the user's way out.
     */
    @Override
    public void onBackPressed() {

    }

    public interface Listener {
        void close();
    }
}
