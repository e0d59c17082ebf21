/*
 * Full-screen dialog that advertises one VIP privilege chosen by type. initView picks an image and
 * caption for seven known type codes, and it names the required tier from
 * VipUtils.getVipLevelByPrivilege in both the caption and the button. The button opens
 * MemberActivityNew with that tier as currentPosition and a source code derived from type, then
 * dismisses. A touch outside also dismisses. Unknown types keep the layout's own image and caption
 * and send source 0.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.tiku.util.VipUtils;

public class VipInfoDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    Button mButtonGo;
    /**
     * type drives both the view setup switch and the source switch. Both switches cover the same
     * codes (2, 7, 8, 10, 11, 12, 17), so a new code needs a case in each.
     */
    private int type = 0;
    private ImageView img;
    private TextView tv1;

    public VipInfoDialog(Activity context, int type) {
        super(context, R.style.dialog);
        mContext = context;
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_vip_info);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        mButtonGo = (Button) findViewById(R.id.button_go);
        mButtonGo.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        tv1 = (TextView) findViewById(R.id.tv1);

        // The tier is computed once and reused for the caption and the button label.
        int vipLevel = VipUtils.getVipLevelByPrivilege(type);
        switch (type) {
            case 2:
                img.setImageResource(R.drawable.vip_popup_dialog_zhibo);
                tv1.setText("直播回放，" + VipUtils.getPrivilegeName(vipLevel) + "专享");
                break;

            case 7:
                img.setImageResource(R.drawable.vip_popup_dialog_mokao);
                tv1.setText("模考补考，" + VipUtils.getPrivilegeName(vipLevel) + "专享");
                break;

            case 8:
                img.setImageResource(R.drawable.vip_popup_dialog_daka);
                tv1.setText("精品打卡，" + VipUtils.getPrivilegeName(vipLevel) + "专享");
                break;

            case 10:
                img.setImageResource(R.drawable.vip_popup_dialog_mingshi);
                tv1.setText("享名师系列课，" + VipUtils.getPrivilegeName(vipLevel) + "专享");
                break;

            case 11:
                img.setImageResource(R.drawable.vip_popup_dialog_zhoubao);
                tv1.setText("会员周报，" + VipUtils.getPrivilegeName(vipLevel) + "专享");
                break;

            case 12:
                img.setImageResource(R.drawable.vip_popup_dialog_ziliao);
                tv1.setText("精选资料，" + VipUtils.getPrivilegeName(vipLevel) + "专享");
                break;

            case 17:
                img.setImageResource(R.drawable.dialog_vip_zhuanshu_dayi_title_icon);
                tv1.setText("专属答疑，" + VipUtils.getPrivilegeName(vipLevel) + "专享");
                break;
        }

        // The button label is set for every type, including those that match no case above.
        mButtonGo.setText("了解" + VipUtils.getPrivilegeName(vipLevel));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_go:
                // Examples: type 10 sends source 17 and type 17 sends 44. Any type not listed
                // sends 0.
                int source = 0;
                switch (type) {
                    case 2:
                        source = 33;
                        break;

                    case 7:
                        source = 32;
                        break;


                    case 8:
                        source = 31;
                        break;


                    case 10:
                        source = 17;
                        break;


                    case 11:
                        source = 42;
                        break;


                    case 12:
                        source = 30;
                        break;


                    case 17:
                        source = 44;
                        break;

                }

                Intent intent = new Intent(mContext, MemberActivityNew.class);
                // The tier is recomputed from the same type, so it equals the one used in
                // initView.
                intent.putExtra("currentPosition", VipUtils.getVipLevelByPrivilege(type));
                intent.putExtra("source", source);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }
}
