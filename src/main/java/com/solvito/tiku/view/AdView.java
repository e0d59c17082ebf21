/*
 * Shows a dismissible promotional banner whose colors, logo, message and button depend on a type
 * constant and on the scene code of the screen showing it. Callers configure it through setAd, or
 * through setAd1 when no entry animation is wanted. They pass an Ad2Info holding the button label,
 * the introduction text and a remaining task count, plus a ruleValue that becomes the number
 * embedded in the message. The close and button handlers installed by setAd1 log Umeng events and
 * store today's date in MySharedPreferences under a key built from scene, key group and subject
 * parent id. The button then runs a type-specific action: the caller's Listener, an activity, or a
 * WeChat mini program. in() and off() animate the banner into and out of sight, and off() hides it
 * only when its exit animation finishes.
 */
package com.solvito.tiku.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.ExamSprintIntroActivity;
import com.solvito.newer.tiku.test_activity.LastNPaperActivity;
import com.solvito.newer.tiku.test_activity.MemberActivity;
import com.solvito.newer.tiku.test_activity.OneYuanSpikeActivity;
import com.solvito.newer.tiku.test_activity.PassPaperActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.SyncBookActivity;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.info.Ad2Info;
import com.solvito.tiku.live.vod.LiveVodMainActivity;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.StatisticRunnable;
import com.solvito.tiku.util.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A LinearLayout holding one inflated banner. All per-ad state sits in the scene, type, Ad2Info
 * and listener fields, and setAd1 overwrites them on every call. One instance can therefore be
 * reused for another ad by calling setAd1 or setAd again.
 */
public class AdView extends LinearLayout {
    /**
     * Context from the constructor, used to inflate, load animations, log events, reach
     * preferences and start activities. The VIP button path casts it to Activity, so a banner
     * built with any other kind of context throws ClassCastException on that click.
     */
    private Context mContext;
    /**
     * Child views of the inflated banner, looked up once in initView. setAd1 restyles them in
     * place instead of recreating them, so a setting from an earlier call survives wherever a
     * later call does not overwrite it.
     */
    private RelativeLayout ad_layout;
    private ImageView ad_logo;
    private TextView ad_btn;
    private TextView ad_tv;
    private ImageView ad_close;
    /**
     * Optional close callback set through setOnClose. Only the close handler installed by setAd1
     * calls it, after off(), and the call is skipped while it is null. Unlike the other fields it
     * is package-private.
     */
    Listener1 mListener1;
    /**
     * Ad content from the caller. Every type branch of setAd1 except DAKA reads Button,
     * Introduction or RemainTaskCount unconditionally, and DAKA reads it in each scene it handles,
     * so it must be non-null for those branches.
     */
    private Ad2Info mAd2Info;
    /**
     * Receives addWeixin() when the button of an ADD_WEIXIN banner is clicked. While it is null,
     * that click only logs the event and stores the date.
     */
    private Listener mListener;
    /**
     * Both start at 0, which matches no SCENE_ or type constant, until setAd1 replaces them. The
     * click handlers read setAd1's final parameters of the same names, which shadow these fields
     * inside the anonymous listeners.
     */
    private int scene = 0;
    private int type = 0;
    /**
     * Ad type codes passed as setAd1's type. Each code selects a color scheme, a logo, a message
     * template, an analytics event group and a click action. VIP through VIP_COURSE, values 4 to
     * 10, share the _pay_close and _pay_out events and the _top2 preference key.
     */
    public static final int ADD_WEIXIN = 1;
    public static final int DAKA = 3;
    public static final int STUDY = 2;
    public static final int VIP = 4;
    public static final int ONE_YUAN = 5;
    public static final int LAST_PAPER = 6;
    public static final int YUEHOU = 7;
    public static final int MIYA = 8;
    public static final int JIAOCAI = 9;
    public static final int VIP_COURSE = 10;
    /**
     * Callback for the ADD_WEIXIN button. The view itself only logs the click and stores the date
     * for that type, so what the click actually does is decided by the implementer.
     */
    public interface Listener {
        void addWeixin();
    }
    /**
     * Scene codes passed as setAd1's scene. The scene picks the wording around rate, the
     * sourceType forwarded by the product types, the event-name group and the numeric prefix of
     * the preference keys.
     */
    public static final int SCENE_zuoti = 1;
    public static final int SCENE_zuojuan = 2;
    public static final int SCENE_mokao = 3;
    public static final int SCENE_zhangjieke = 4;
    public static final int SCENE_zhibo = 5;
    public static final int SCENE_study = 6;
    public static final int SCENE_daka = 7;
    public static final int SCENE_jiexi = 8;
    /**
     * Every constructor stores the context before calling initView, because inflation needs
     * mContext. The banner content therefore exists whether the view is created in code or
     * inflated from XML.
     */
    public AdView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * XML-inflation form; it builds the same content as the other two constructors.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Form that also takes a default style attribute; the banner content is built exactly as in
     * the other constructors.
     */
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Inflates view_ad as the only child and wires the close icon to off(), so a banner that was
     * never configured can still be dismissed. setAd1 later replaces that listener with one that
     * also logs, stores the date and notifies Listener1.
     */
    private void initView() {
        // With a null root, the layout_ attributes on view_ad's root element are not applied.
        // addView then gives the root this LinearLayout's default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_ad, null);
        // The lookups below must come after this. ad_layout is searched through this view's own
        // hierarchy, which contains the banner only once it has been added.
        addView(view);

        ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        ad_logo = (ImageView) view.findViewById(R.id.ad_logo);
        ad_btn = (TextView) view.findViewById(R.id.ad_btn);
        ad_tv = (TextView) view.findViewById(R.id.ad_tv);
        ad_close = (ImageView) view.findViewById(R.id.ad_close);

        // Default close behavior until setAd1 runs: only the exit animation, with no analytics, no
        // stored date and no Listener1 call.
        ad_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                off();
            }
        });
    }

    /**
     * Only stores the reference. The close handler reads the field at click time, so the callback
     * can be set before or after setAd1.
     */
    public void setOnClose(Listener1 listener1) {
        mListener1 = listener1;
    }

    /**
     * Styles the banner for one scene and type and installs the close and button handlers, but
     * does not change visibility or start an animation. ruleValue becomes the integer in the
     * message, shown as a percentage, a count or minutes depending on scene and type. A scene/type
     * pair with no text case keeps whatever text the message view already had, whether from the
     * layout or an earlier call.
     */
    public void setAd1(final int scene, final int type, Ad2Info ad2Info, double ruleValue, Listener listener) {
        this.scene = scene;
        this.type = type;
        mAd2Info = ad2Info;
        mListener = listener;
        // The cast truncates toward zero. For example, ruleValue 67.9 gives rate 67, so the
        // message shows 67% rather than 68%.
        int rate = (int)ruleValue;
        // Stays 0 for any scene without a case in the switch below.
        int source = 0;
        // Maps the scene to the sourceType used by the ONE_YUAN, LAST_PAPER, YUEHOU, MIYA and
        // JIAOCAI clicks. SCENE_mokao, SCENE_daka and SCENE_jiexi have no case and keep 0.
        switch (scene) {
            case SCENE_zuoti:
                source = 18;
                break;
            case SCENE_zuojuan:
                source = 19;
                break;
            case SCENE_zhangjieke:
                source = 20;
                break;
            case SCENE_zhibo:
                source = 21;
                break;
            case SCENE_study:
                source = 22;
                break;
        }
        // This final copy exists so the anonymous button listener can capture it; source itself is
        // reassigned above and cannot be captured.
        final int sourceType = source;
        // Each known type sets the layout background, logo visibility, button background, button
        // and message text colors, and close icon. Those properties therefore never carry over
        // between two calls with known types; only the texts can.
        switch (type) {
            case ADD_WEIXIN:
                // ADD_WEIXIN shows the logo and takes the button label from Button. The message
                // puts rate before the Introduction: as a percentage for SCENE_zuoti,
                // SCENE_zuojuan and SCENE_study, and as minutes for SCENE_zhangjieke and
                // SCENE_zhibo.
                ad_layout.setBackgroundResource(R.drawable.ad_bg_green);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_wx);
                ad_btn.setText(mAd2Info.Button);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg2);
                ad_btn.setTextColor(Color.parseColor("#57C77B"));
                ad_tv.setTextColor(Color.parseColor("#FFFFFF"));
                // Example: SCENE_zuoti with ruleValue 42.0 shows 42% followed by the Introduction
                // text. SCENE_jiexi has no case here and keeps the previous message.
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("加油啊！本次正确率只有" + rate + "%！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("加油啊！本次正确率只有" + rate + "%！" + mAd2Info.Introduction);
                        break;
                    // SCENE_mokao shows only the Introduction; rate is not used in this case.
                    case SCENE_mokao:
                        ad_tv.setText(mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("好棒啊！已经专注听课" + rate + "分钟啦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("太棒了！你已专注听课" + rate + "分钟！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("加油啊！今天的正确率只有" + rate + "%！" + mAd2Info.Introduction);
                        break;
                }
                // ADD_WEIXIN is the only type with its own close icon; every other type sets
                // fenfa_ic_close.
                ad_close.setImageResource(R.drawable.fenfa_weixin_close);
                break;
            // STUDY hides the logo and uses the ad_bg_light_blue and ad_bg_btn_bg_cheng drawables.
            // The button label depends on RemainTaskCount. SCENE_mokao, SCENE_study and
            // SCENE_jiexi have no text case in either branch, so the message keeps its previous
            // text while the label is still set.
            case STUDY:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_light_blue);
                // GONE rather than INVISIBLE, so the message takes the space the logo would
                // occupy.
                ad_logo.setVisibility(GONE);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg_cheng);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_tv.setTextColor(Color.parseColor("#677190"));
                // Only a negative count switches to the Introduction and the Button label. A count
                // of 0 is not negative, so it takes the else branch and shows 0 remaining plan
                // tasks with the fixed label.
                if (mAd2Info.RemainTaskCount < 0) {
                    switch (scene) {
                        case SCENE_zuoti:
                            ad_tv.setText("优秀！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                            break;
                        case SCENE_zuojuan:
                            ad_tv.setText("优秀！" + rate + "道全部完成！" + mAd2Info.Introduction);
                            break;
                        case SCENE_zhangjieke:
                            ad_tv.setText("优秀！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                            break;
                        case SCENE_zhibo:
                            ad_tv.setText("优秀！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                            break;
                    }
                    // Set after the scene switch, so the label is applied even for scenes that
                    // left the message unchanged.
                    ad_btn.setText(mAd2Info.Button);
                } else {
                    switch (scene) {
                        case SCENE_zuoti:
                            ad_tv.setText("优秀！今日已刷题" + rate + "道！学习计划" + mAd2Info.RemainTaskCount + "个任务待完成哦~");
                            break;
                        case SCENE_zuojuan:
                            ad_tv.setText("优秀！" + rate + "道全部完成！学习计划" + mAd2Info.RemainTaskCount + "个任务待完成哦~");
                            break;
                        case SCENE_zhangjieke:
                            ad_tv.setText("优秀！视频还有" + rate + "分钟结束哦 !学习计划" + mAd2Info.RemainTaskCount + "个任务待完成哦~");
                            break;
                        case SCENE_zhibo:
                            ad_tv.setText("优秀！直播还有" + rate + "分钟结束哦！学习计划" + mAd2Info.RemainTaskCount + "个任务待完成哦~");
                            break;
                    }
                    // The fixed label replaces Button whenever a non-negative count is shown.
                    ad_btn.setText("去完成");
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
            // DAKA uses the same drawables and colors as STUDY. Each scene decides on its own
            // between the Introduction with Button (negative RemainTaskCount) and the remaining
            // check-in count with the fixed 去打卡 label. Unlike STUDY it has a SCENE_study case. For
            // SCENE_mokao and SCENE_jiexi it sets neither message nor label, so both keep earlier
            // values.
            case DAKA:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_light_blue);
                ad_logo.setVisibility(GONE);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg_cheng);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                ad_tv.setTextColor(Color.parseColor("#677190"));
                switch (scene) {
                    case SCENE_zuoti:
                        // Example: rate 45 and RemainTaskCount 2 show 45 questions done today plus
                        // 2 check-in tasks left, with the 去打卡 label. RemainTaskCount -1 shows the
                        // Introduction and Button instead.
                        if (mAd2Info.RemainTaskCount < 0) {
                            ad_tv.setText("赞！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                            ad_btn.setText(mAd2Info.Button);
                        } else {
                            ad_tv.setText("赞！今日已刷题" + rate + "道！别忘了还有" + mAd2Info.RemainTaskCount + "个打卡任务哦~");
                            ad_btn.setText("去打卡");
                        }
                        break;
                    case SCENE_zuojuan:
                        if (mAd2Info.RemainTaskCount < 0) {
                            ad_tv.setText("赞！" + rate + "道全部完成！" + mAd2Info.Introduction);
                            ad_btn.setText(mAd2Info.Button);
                        } else {
                            ad_tv.setText("赞！" + rate + "道全部完成！别忘了还有" + mAd2Info.RemainTaskCount + "个打卡任务哦~");
                            ad_btn.setText("去打卡");
                        }
                        break;
                    case SCENE_zhangjieke:
                        if (mAd2Info.RemainTaskCount < 0) {
                            ad_tv.setText("赞！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                            ad_btn.setText(mAd2Info.Button);
                        } else {
                            ad_tv.setText("赞！视频还有" + rate + "分钟结束哦 !别忘了还有" + mAd2Info.RemainTaskCount + "个打卡任务哦~");
                            ad_btn.setText("去打卡");
                        }
                        break;
                    case SCENE_zhibo:
                        if (mAd2Info.RemainTaskCount < 0) {
                            ad_tv.setText("赞！直播还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                            ad_btn.setText(mAd2Info.Button);
                        } else {
                            ad_tv.setText("赞！直播还有" + rate + "分钟结束哦！别忘了还有" + mAd2Info.RemainTaskCount + "个打卡任务哦~");
                            ad_btn.setText("去打卡");
                        }
                        break;
                    case SCENE_study:
                        if (mAd2Info.RemainTaskCount < 0) {
                            ad_tv.setText("赞！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                            ad_btn.setText(mAd2Info.Button);
                        } else {
                            ad_tv.setText("赞！今日" + rate + "道任务完成！别忘了还有" + mAd2Info.RemainTaskCount + "个打卡任务哦~");
                            ad_btn.setText("去打卡");
                        }
                        break;
                }
                break;
            // VIP and the six types declared after it show the same five scene messages, each
            // ending in the Introduction. rate is a count for SCENE_zuoti, SCENE_zuojuan and
            // SCENE_study and minutes left for SCENE_zhangjieke and SCENE_zhibo. Only VIP adds a
            // SCENE_jiexi case; the types differ otherwise only in drawables, logo and colors.
            case VIP:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_yellow);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_vip);
                ad_btn.setText(mAd2Info.Button);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg_yellow);
                ad_btn.setTextColor(Color.parseColor("#884E02"));
                ad_tv.setTextColor(Color.parseColor("#726752"));
                // Button was set before this switch, so any case may still override the label.
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("好棒啊！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("好棒啊！" + rate + "道全部完成！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("太棒啦！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("好棒啊！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("太棒啦！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                        break;
                    // SCENE_jiexi ignores the Introduction and shows rate as a percentage of
                    // users. The fixed label here overwrites the Button text set above, so this
                    // must stay after that line.
                    case SCENE_jiexi:
                        ad_tv.setText(rate + "%的用户都看过这个视频解析~让你秒懂！会员免费观看！");
                        ad_btn.setText("去看看");
                        break;
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
            // ONE_YUAN and YUEHOU share the ad_bg_red background and ad_bg_btn_bg_red button; they
            // differ only in logo and message color.
            case ONE_YUAN:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_red);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_1yuan);
                ad_btn.setText(mAd2Info.Button);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg_red);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_tv.setTextColor(Color.parseColor("#785A5A"));
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("好棒啊！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("好棒啊！" + rate + "道全部完成！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("太棒啦！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("好棒啊！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("太棒啦！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                        break;
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
            // LAST_PAPER, MIYA and JIAOCAI use identical backgrounds, button drawable and colors;
            // only the logo tells them apart.
            case LAST_PAPER:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_blue);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_jingpin);
                ad_btn.setText(mAd2Info.Button);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_tv.setTextColor(Color.parseColor("#606A76"));
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("好棒啊！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("好棒啊！" + rate + "道全部完成！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("太棒啦！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("好棒啊！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("太棒啦！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                        break;
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
            // Same layout as ONE_YUAN apart from the logo and the message color.
            case YUEHOU:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_red);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_yhjf);
                ad_btn.setText(mAd2Info.Button);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg_red);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_tv.setTextColor(Color.parseColor("#9F6A6A"));
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("好棒啊！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("好棒啊！" + rate + "道全部完成！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("太棒啦！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("好棒啊！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("太棒啦！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                        break;
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
            // Same scheme as LAST_PAPER, with the fenfa_ic_miya logo.
            case MIYA:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_blue);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_miya);
                ad_btn.setText(mAd2Info.Button);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_tv.setTextColor(Color.parseColor("#606A76"));
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("好棒啊！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("好棒啊！" + rate + "道全部完成！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("太棒啦！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("好棒啊！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("太棒啦！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                        break;
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
            // Same scheme as LAST_PAPER; the label is set before the scene switch, which touches
            // only the message, so the order has no effect.
            case JIAOCAI:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_blue);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_jiaocai);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_tv.setTextColor(Color.parseColor("#606A76"));
                ad_btn.setText(mAd2Info.Button);
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("好棒啊！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("好棒啊！" + rate + "道全部完成！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("太棒啦！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("好棒啊！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("太棒啦！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                        break;
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
            // Shares VIP's background and message color but uses the ad_bg_btn_bg_cheng button
            // with white text instead of VIP's yellow button.
            case VIP_COURSE:
                ad_layout.setBackgroundResource(R.drawable.ad_bg_yellow);
                ad_logo.setVisibility(VISIBLE);
                ad_logo.setImageResource(R.drawable.fenfa_ic_vip_ke);
                ad_btn.setText(mAd2Info.Button);
                ad_btn.setBackgroundResource(R.drawable.ad_bg_btn_bg_cheng);
                ad_btn.setTextColor(Color.parseColor("#FFFFFF"));
                ad_tv.setTextColor(Color.parseColor("#726752"));
                switch (scene) {
                    case SCENE_zuoti:
                        ad_tv.setText("好棒啊！今日已刷题" + rate + "道！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zuojuan:
                        ad_tv.setText("好棒啊！" + rate + "道全部完成！" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhangjieke:
                        ad_tv.setText("太棒啦！视频还有" + rate + "分钟结束哦 !" + mAd2Info.Introduction);
                        break;
                    case SCENE_zhibo:
                        ad_tv.setText("好棒啊！直播还有" + rate + "分钟结束哦！" + mAd2Info.Introduction);
                        break;
                    case SCENE_study:
                        ad_tv.setText("太棒啦！今日" + rate + "道任务完成！" + mAd2Info.Introduction);
                        break;
                }
                ad_close.setImageResource(R.drawable.fenfa_ic_close);
                break;
        }

        // Replaces initView's close listener on every call, so the most recent setAd1 decides what
        // a close records. A close logs the total event, then a scene- and type-specific event,
        // then stores today's date under a key. After that it starts the exit animation and
        // finally notifies Listener1.
        ad_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total counter fires for every close, including scene/type pairs with no
                // specific case below.
                MobclickAgent.onEvent(mContext, "block_data_total_close");
                // Event names follow the scene (report for SCENE_zuoti and SCENE_zuojuan, then
                // mock, chapter, live, plan, analysis) combined with the type group (source, plan,
                // daka, pay, vip).
                switch (scene) {
                    case SCENE_zuoti:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_report_source_close");
                                // SimpleDateFormat uses the device's default time zone, so the
                                // stored value is the local calendar day as yyyy-MM-dd.
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                // The key joins the scene number, a fixed group name and the
                                // subject parent id as text, because int plus String concatenates.
                                // With subjectParentId 100 this key is 1ad_isClose_or_click100.
                                // STUDY, DAKA and the product types use the _top3_study,
                                // _top3_daka and _top2 suffixes instead.
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuoti + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_report_plan_close");
                                // Reassigns the variables declared in the ADD_WEIXIN case. A
                                // switch body is one scope, so declaring them again would not
                                // compile, and each case still assigns them before use.
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuoti + "ad_isClose_or_click_top3_study" + ExamApplication.subjectParentId, nowString);
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_report_daka_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuoti + "ad_isClose_or_click_top3_daka" + ExamApplication.subjectParentId, nowString);
                                break;
                            // All seven product types share one event and one key per scene, so
                            // closing any of them stores the same date under the _top2 key.
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_report_pay_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                // Example: closing a MIYA banner in SCENE_zuoti with
                                // subjectParentId 100 writes today's date under
                                // 1ad_isClose_or_click_top2100.
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuoti + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_zuojuan:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_report_source_close");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuojuan + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_report_plan_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuojuan + "ad_isClose_or_click_top3_study" + ExamApplication.subjectParentId, nowString);
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_report_daka_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuojuan + "ad_isClose_or_click_top3_daka" + ExamApplication.subjectParentId, nowString);
                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_report_pay_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuojuan + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    // SCENE_mokao handles only ADD_WEIXIN; any other type logs just the total
                    // event before closing.
                    case SCENE_mokao:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_mock_source_close");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_mokao + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_zhangjieke:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_chapter_source_close");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhangjieke + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_chapter_plan_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhangjieke + "ad_isClose_or_click_top3_study" + ExamApplication.subjectParentId, nowString);
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_chapter_daka_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhangjieke + "ad_isClose_or_click_top3_daka" + ExamApplication.subjectParentId, nowString);
                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:

                                MobclickAgent.onEvent(mContext, "block_chapter_pay_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhangjieke + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_zhibo:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_live_source_close");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhibo + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_live_plan_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhibo + "ad_isClose_or_click_top3_study" + ExamApplication.subjectParentId, nowString);
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_live_daka_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhibo + "ad_isClose_or_click_top3_daka" + ExamApplication.subjectParentId, nowString);
                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_live_pay_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhibo + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    // SCENE_study has no STUDY case, so closing a STUDY banner here logs only the
                    // total event and stores no date.
                    case SCENE_study:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_plan_source_close");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_study + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_plan_daka_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_study + "ad_isClose_or_click_top3_daka" + ExamApplication.subjectParentId, nowString);
                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_plan_pay_close");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_study + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    // SCENE_jiexi does not look at type: every type closed in this scene logs the
                    // same event and writes the bare key with prefix 8.
                    case SCENE_jiexi:
                        MobclickAgent.onEvent(mContext, "block_analysis_vip_close");
                        Date date = new Date();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String nowString = format.format(date);
                        MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_jiexi + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                        break;
                }

                // off() only starts the exit animation, so onClose runs while the banner is still
                // on screen; the view becomes GONE when the animation ends.
                off();
                if (mListener1 != null) {
                    mListener1.onClose();
                }
            }
        });
        // Button handler. It logs the total out event and then per-scene events. Unlike closing,
        // STUDY and DAKA clicks only log and store no date, while ADD_WEIXIN and the seven product
        // types write the same keys the close handler uses. A second switch on type alone then
        // performs the action. The banner stays visible after a click, because only the close path
        // calls off().
        ad_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total counter fires for every click, before the scene-specific event.
                MobclickAgent.onEvent(mContext, "block_data_total_out");
                switch (scene) {
                    case SCENE_zuoti:
                        switch (type) {
                            // ADD_WEIXIN clicks and closes write the same key, so either one
                            // records the date for this scene.
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_report_source_out");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuoti + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            // No preference write for STUDY or DAKA clicks; only the close handler
                            // records a date for them.
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_report_plan_out");
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_report_daka_out");
                                break;
                            // Product-type clicks write the _top2 key, the same one their close
                            // writes.
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_report_pay_out");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuoti + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_zuojuan:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_report_source_out");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuojuan + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_report_plan_out");
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_report_daka_out");

                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_report_pay_out");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zuojuan + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_mokao:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_mock_source_out");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_mokao + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_zhangjieke:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_chapter_source_out");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhangjieke + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_chapter_plan_out");
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_chapter_daka_out");
                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_chapter_pay_out");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhangjieke + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_zhibo:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_live_source_out");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhibo + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case STUDY:
                                MobclickAgent.onEvent(mContext, "block_live_plan_out");
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_live_daka_out");
                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_live_pay_out");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_zhibo + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_study:
                        switch (type) {
                            case ADD_WEIXIN:
                                MobclickAgent.onEvent(mContext, "block_plan_source_out");
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_study + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                                break;
                            case DAKA:
                                MobclickAgent.onEvent(mContext, "block_plan_daka_out");
                                break;
                            case VIP:
                            case ONE_YUAN:
                            case LAST_PAPER:
                            case YUEHOU:
                            case MIYA:
                            case JIAOCAI:
                            case VIP_COURSE:
                                MobclickAgent.onEvent(mContext, "block_plan_pay_out");
                                date = new Date();
                                format = new SimpleDateFormat("yyyy-MM-dd");
                                nowString = format.format(date);
                                MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_study + "ad_isClose_or_click_top2" + ExamApplication.subjectParentId, nowString);
                                break;
                        }
                        break;
                    case SCENE_jiexi:
                        MobclickAgent.onEvent(mContext, "block_analysis_vip_out");
                        Date date = new Date();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String nowString = format.format(date);
                        MySharedPreferences.getMySharedPreferences(mContext).setValue(SCENE_jiexi + "ad_isClose_or_click" + ExamApplication.subjectParentId, nowString);
                        break;
                }
                // Runs after the analytics switch whatever the scene was, so the action happens
                // even for scenes with no case above. Type 0 or any unlisted type does nothing.
                switch (type) {
                    case ADD_WEIXIN:
                        // Delegates the action to the caller; with no Listener set, the click has
                        // no effect beyond analytics.
                        if (mListener != null) {
                            mListener.addWeixin();
                        }
                        break;
                    // Opens the WeChat mini program whose request is built in dakaMiniProgram.
                    case DAKA:
                        //打卡
                        dakaMiniProgram();
                        break;
                    // Opens StudyPlanActivity with no extras and submits no statistic.
                    case STUDY:
                        //学习计划
                        Intent StudyPlanIntent = new Intent(mContext, StudyPlanActivity.class);
                        // Started from this view's context, whichever kind the constructor
                        // received.
                        mContext.startActivity(StudyPlanIntent);
                        break;
                    // The cast inside requires mContext to be an Activity; the constant 21 is
                    // passed to MemberActivity.show unchanged.
                    case VIP:
                        //VIP
                        MemberActivity.show((Activity) mContext, 21);
                        break;
                    // ONE_YUAN puts NoticeId and SourceType directly on the intent, while the
                    // other product types wrap the same two keys in a Bundle.
                    case ONE_YUAN:
                        //1元秒杀
                        Intent oneyuanIntent = new Intent(mContext, OneYuanSpikeActivity.class);
                        oneyuanIntent.putExtra("NoticeId", -1);
                        // SourceType here comes from ExamApplication.sourceType, not from the
                        // scene-derived sourceType, which in this branch only reaches the
                        // statistic.
                        oneyuanIntent.putExtra("SourceType", ExamApplication.sourceType);
                        // Each product branch passes its own id, -1, 2 and the scene-derived
                        // sourceType to a StatisticRunnable handed to Utils.executeTask.
                        Utils.executeTask(new StatisticRunnable(mContext, 175, -1, 2, sourceType));
                        mContext.startActivity(oneyuanIntent);
                        break;
                    // The statistic is submitted after the extras are attached and before the
                    // activity starts.
                    case LAST_PAPER:
                        //精品押题冲刺
                        Intent LastNPaperintent = new Intent(mContext, LastNPaperActivity.class);
                        // putExtras copies the Bundle's entries into the intent, so NoticeId -1
                        // and SourceType arrive as top-level int extras, just like ONE_YUAN's
                        // putExtra calls.
                        Bundle LastNPBundle = new Bundle();
                        LastNPBundle.putInt("NoticeId", -1);
                        LastNPBundle.putInt("SourceType", sourceType);
                        LastNPaperintent.putExtras(LastNPBundle);
                        // Uses the scene-derived sourceType, so SCENE_mokao or SCENE_jiexi would
                        // send 0.
                        Utils.executeTask(new StatisticRunnable(mContext, 45, -1, 2, sourceType));
                        mContext.startActivity(LastNPaperintent);
                        break;
                    // YUEHOU opens ExamSprintIntroActivity with the same NoticeId and SourceType
                    // Bundle layout as LAST_PAPER.
                    case YUEHOU:
                        Intent yuehou = new Intent(mContext, ExamSprintIntroActivity.class);
                        Bundle yuehouBundle = new Bundle();
                        yuehouBundle.putInt("NoticeId", -1);
                        yuehouBundle.putInt("SourceType", sourceType);
                        yuehou.putExtras(yuehouBundle);
                        // Own statistic id; the other arguments match the other product branches.
                        Utils.executeTask(new StatisticRunnable(mContext, 20, -1, 2, sourceType));
                        mContext.startActivity(yuehou);
                        break;
                    // MIYA opens PassPaperActivity with the shared NoticeId and SourceType extras.
                    case MIYA:
                        //名师押题
                        Intent MingshimiyaIntent = new Intent(mContext, PassPaperActivity.class);
                        Bundle MingshiBundle = new Bundle();
                        MingshiBundle.putInt("NoticeId", -1);
                        MingshiBundle.putInt("SourceType", sourceType);
                        MingshimiyaIntent.putExtras(MingshiBundle);
                        Utils.executeTask(new StatisticRunnable(mContext, 170, -1, 2, sourceType));
                        mContext.startActivity(MingshimiyaIntent);
                        break;
                    // JIAOCAI submits its statistic before building the intent, while the other
                    // product branches do it just before startActivity.
                    case JIAOCAI:
                        Utils.executeTask(new StatisticRunnable(mContext, 10, -1, 2, sourceType));
                        Intent jiaocai = new Intent(mContext, SyncBookActivity.class);
                        Bundle jiaocaiBundle = new Bundle();
                        jiaocaiBundle.putInt("NoticeId", -1);
                        jiaocaiBundle.putInt("SourceType", sourceType);
                        jiaocai.putExtras(jiaocaiBundle);
                        mContext.startActivity(jiaocai);
                        break;
                    // VIP_COURSE opens LiveVodMainActivity with no extras and submits no
                    // statistic, so sourceType is not used for it.
                    case VIP_COURSE:
                        mContext.startActivity(new Intent(mContext, LiveVodMainActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Public entry point: configures the banner via setAd1 and then plays the entry animation.
     * Calling setAd1 alone restyles the banner without showing it.
     */
    public void setAd(int scene, int type, Ad2Info ad2Info, double ruleValue, Listener listener) {
        // Must run before in(), so the banner already has its new content when it appears.
        setAd1(scene, type, ad2Info, ruleValue, listener);
        in();
    }

    /**
     * Sets VISIBLE before attaching the entry animation, so a banner hidden by off() can be shown
     * again.
     */
    public void in() {
        setVisibility(VISIBLE);
        // loadAnimation returns a new Animation instance each time, so repeated calls do not share
        // animation state.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ad_anim_in);
        setAnimation(animation);
    }

    /**
     * Plays the exit animation and hides the view only when it finishes. Setting GONE immediately
     * would remove the view before the animation could be seen.
     */
    public void off() {

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ad_anim_out);
        // Only onAnimationEnd acts; the start and repeat callbacks are empty.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE frees the banner's space in the parent layout once the exit animation is
                // over.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the animation at once, while in() attaches its animation with setAnimation.
        startAnimation(animation);
    }

    /**
     * Close callback registered through setOnClose; it is called once per close click, after off()
     * has started the exit animation.
     */
    public interface Listener1 {
        void onClose();
    }



    /**
     * Builds a WeChat mini-program launch request and sends it. Its path query carries the login
     * token for non-tourist accounts, subject ids and names, and area ids chosen by the subject
     * parent id.
     */
    public void dakaMiniProgram() {
        // Defaults for every subjectParentId other than the two checked below: UserAreaId 0 and
        // InstitutionAreaId "0".
        int UserAreaId = 0;
        String shiyedanwei = "0";
        // Only these two parent ids fill in an area. 432 takes the province id as UserAreaId, and
        // 715 takes getShiYeDWAreID as InstitutionAreaId. Each leaves the other value at its
        // default.
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            // Reassigning the default keeps UserAreaId 0 for this parent id.
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        // The app id is the third entry of VersionConfig.getShareIds(); an array shorter than
        // three throws here.
        String APP_ID = VersionConfig.getShareIds()[2];
        // A new IWXAPI is created on each call from this view's context.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
        // Mini-program launch request from the WeChat SDK; userName, path and miniprogramType are
        // filled in below.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "gh_xxxxxxxxxxxx";

        // The query starts with IsShare=1, and each later parameter is appended with & in a fixed
        // order.
        String path = "packageClock/pages/clockThemeList/clockThemeList?IsShare=1";
        // Tourist accounts get no Token parameter, so SubjectParentId then follows IsShare=1
        // directly.
        if (!ExamApplication.getAccountInfo().isTourist) {
            path = path + "&Token=" + ExamApplication.Token;
        }
        // Example: a tourist with subjectParentId 715 gets
        // ...?IsShare=1&SubjectParentId=715&SubjectLevel=... and ends with
        // &UserAreaId=0&InstitutionAreaId= plus the getShiYeDWAreID value.
        path = path + "&SubjectParentId=" + ExamApplication.subjectParentId;
        path = path + "&SubjectLevel=" + ExamApplication.getSubjectLevel();
        path = path + "&SubjectId=" + ExamApplication.getSubjectID();
        // Names are appended as returned by ExamApplication, alongside the numeric ids.
        path = path + "&SubjectParentName=" + ExamApplication.subjectParentName;
        path = path + "&SubjectName=" + ExamApplication.getExamSubjectName();
        path = path + "&UserAreaId=" + UserAreaId;
        path = path + "&InstitutionAreaId=" + shiyedanwei;
        // the user token is masked before logging
        LogUtil.print("FindNewFragment ", path.replaceAll("Token=[^&]*", "Token=***"));
        // req.path keeps the real token; only the logged copy had Token=[^&]* replaced. That
        // pattern stops at the next &, so Token=abc&SubjectParentId=5 is logged as
        // Token=***&SubjectParentId=5.
        req.path = path;
        // The release build of the mini program; the constant's spelling is the SDK's.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // Hands the request to WeChat through the SDK; the boolean result of sendReq is not used.
        api.sendReq(req);
    }
}
