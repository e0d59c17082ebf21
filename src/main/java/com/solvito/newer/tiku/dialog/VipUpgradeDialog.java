/*
 * Dialog that shows caller-supplied texts about a VIP upgrade. The constructor stores every string
 * first, then initView copies them into the views once the layout is set. Only info21 and info22
 * are parsed as HTML. type 1 or 2 picks which formula explanation fills bottom_tv1 and bottom_tv2,
 * and other values leave the layout's text. The close icon and a touch outside both dismiss the
 * dialog.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.kuaiji.R;

public class VipUpgradeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private int type = 0;
    private ImageView close;
    private TextView title1, title2, info11, info12, info21, info22, bottom_tv1, bottom_tv2, bottom_tv3, time;
    private String title_str1, title_str2, info11_str, info12_str, info21_str, info22_str, time_str, bottom_tv3_str;


    public VipUpgradeDialog(Context context, String title_str1, String title_str2, String info11_str,
            String info12_str, String info21_str, String info22_str, String time_str,
            String bottom_tv3_str, int type) {
        super(context, R.style.upgrade_dialog);
        mContext = context;
        this.title_str1 = title_str1;
        this.title_str2 = title_str2;
        this.info11_str = info11_str;
        this.info12_str = info12_str;
        this.info21_str = info21_str;
        this.info22_str = info22_str;
        this.time_str = time_str;
        this.bottom_tv3_str = bottom_tv3_str;
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip_upgrade);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // initView must come after setContentView and after the fields are assigned, because it
        // looks up the views and reads the stored strings.
        initView();
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        info11 = (TextView) findViewById(R.id.info11);
        info12 = (TextView) findViewById(R.id.info12);
        info21 = (TextView) findViewById(R.id.info21);
        info22 = (TextView) findViewById(R.id.info22);
        time = (TextView) findViewById(R.id.time);
        bottom_tv1 = (TextView) findViewById(R.id.bottom_tv1);
        bottom_tv2 = (TextView) findViewById(R.id.bottom_tv2);
        bottom_tv3 = (TextView) findViewById(R.id.bottom_tv3);

        title1.setText(title_str1);
        title2.setText(title_str2);
        info11.setText(info11_str);
        info12.setText(info12_str);
        // Markup in info21_str and info22_str renders as styled text. Markup in the other strings
        // shows as literal characters.
        info21.setText(Html.fromHtml(info21_str));
        info22.setText(Html.fromHtml(info22_str));
        time.setText(time_str);
        bottom_tv3.setText(bottom_tv3_str);
        // The formulas are display text only; this class does no calculation. Type 1 explains the
        // cash-out amount and type 2 explains the extra days.
        switch (type) {
            case 1:
                bottom_tv1.setText("折现金额计算方法：");
                bottom_tv2.setText("剩余天数*(实付金额/会员天数)");
                break;
            case 2:
                bottom_tv1.setText("追加天数计算方法：");
                bottom_tv2.setText("(折现金额 - 升级价格)/(升级价格 /升级时长)");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

}
