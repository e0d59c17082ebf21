/*
 * Shows a two-page pager of today's and near-term live-class lists, plus a draggable floating
 * short-video window and a draggable consult icon on the same screen. onCreateView inflates the
 * layout, then onActivityCreated wires the views, builds the pager, measures the display and
 * starts a background fetch of the floating-video config. The fetched fields are shared by
 * refreshLive, surfaceCreated and the message handler, which each decide whether the window shows
 * and whether the single player is resumed, paused, built or released. The tab buttons, swipe
 * listener and setMode keep currentTag, the tab styling and the visible page in step.
 */
package com.solvito.newer.tiku.test_fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.colorUi.widget.ColorButton;
import com.solvito.newer.tiku.colorUi.widget.ColorTextView;
import com.solvito.newer.tiku.inter.OnDialogListener;
import com.solvito.newer.tiku.live_fragment.NearLiveFrament;
import com.solvito.newer.tiku.live_fragment.TodayLiveFrament;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.PermissionsActivity;
import com.solvito.newer.tiku.test_activity.PlaybackActivity;
import com.solvito.newer.tiku.test_activity.WebviewActivity;
import com.solvito.newer.tiku.test_activity.WebviewActivityTest;
import com.solvito.newer.tiku.tools.DialogUtils;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.newer.tiku.wanneng.WanNengHomeActivity;
import com.solvito.tiku.activity.CCPlayCommentActivity2;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.live.SecureOnePayChoiceActivity;
import com.solvito.tiku.live.vod.LiveCourseDetailDialog;
import com.solvito.tiku.live.vod.LiveVodMainActivity;
import com.solvito.tiku.util.HttpUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.PermissionsChecker;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.XNConfig;
import com.solvito.tiku.view.MoveLayout1;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveFragment extends BaseFragment implements View.OnClickListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    private ViewPager mViewPager;
    private int currentTag = 0;// 切换的标记
    /**
     * Backing list for MyPagerAdapter, filled by initData; a page's position is its index here.
     */
    private ArrayList<Fragment> list = null;
    private NearLiveFrament mNearLiveFrament;
    private TodayLiveFrament mTodayLiveFrament;
    private View mainView;
    private Button mBtnVip;

    private ColorButton mBtnTodayLive, mBtnNearLive;
    private ColorTextView mTvTodayLive, mTvNearLive;
    private View mLiveInclude;// 直播展示整个布局
    private ImageView im_xiaoneng_zhixun;
    private RelativeLayout history_layout;
    /**
     * Stored but not read by the code shown here.
     */
    private LivePlayInfo mLivePlayInfo;
    private Activity mainActivity;
    private MyDialog mMyDialog;
    private PermissionsChecker mChecker; // 权限检测器
    private String ShortVideo;// 悬浮窗播放的短视频
    private String MainVideo;// 点击悬浮窗后播放的视频
    private int FloatingVideoConfigId;// 悬浮视频配置ID
    private boolean CloseButton;// 是否显示关闭按钮
    private boolean Status;// 开关
    private int TotalCount;// 评论总数
    private int PraiseCount;
    private int EvalRatio;
    private boolean canEval;// 当前用户是否可以评论

    /**
     * Floating window that holds surfaceView and the close button; its tap callback is set each
     * time the window is shown.
     */
    private MoveLayout1 vod_layout;
    /**
     * The single floating-clip player shared by every play, pause and release path; null means a
     * new one must be built through NetWorkOnStart.
     */
    private DWIjkMediaPlayer player;
    /**
     * Becomes true only in onPrepared and is cleared whenever a player is built or released;
     * refreshLive resumes an existing player only when this is set.
     */
    private boolean isPrepared;
    private ImageView mClose;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Copied from ExamApplication each time a player is built, then handed to the player before
     * the clip is set.
     */
    private int drmServerPort;

    /**
     * Message codes sent from GetFloatingVideoConfigRunnable to FloatingVideoConfigHandler.
     */
    private static final int Floating_Success = 1;
    private static final int Floating_Failed = 2;
    /**
     * Holds "mIsCloseSet" plus a subject parent id for each subject whose window the user closed;
     * while the key is present, every show path keeps the window hidden for that subject for the
     * life of this fragment.
     */
    private HashSet<String> mIsCloseSet = new HashSet<String>();
    /**
     * Written only by the today-page listener, so the window stays hidden until that page reports
     * that it may show.
     */
    private boolean mIsShowLiveDialog = false;

    private DisplayMetrics dm;

    /* 手指按下X的坐标 */
    private int lastX;
    /* 手指按下Y的坐标 */
    private int lastY;
    // 保存屏幕的宽和高
    private int screenWidth = 0;
    /**
     * Stays 0 until initXNzhixun runs; the drag clamps in initDragBtn use it as the right and
     * bottom bounds.
     */
    private int screenHeight = 0;
    /* 小悬浮窗的初始距离屏幕顶部高度 */
    private final int INIT_NUM = 0;
    /**
     * Bottom margin subtracted from the display height in initXNzhixun.
     */
    private final int INIT_HEIGHT_NUM = 50;

    /**
     * Return value of the touch listener: true only after the latest move event actually moved the
     * icon.
     */
    private boolean isMoved = false;
    /**
     * Last clamped bounds written by a move event, which ACTION_UP uses to snap the icon to a
     * side; they are 0 until the first move and keep their values across later gestures.
     */
    private int mleft, mtop, mright, mbottom;
    private LayoutInflater inflater;
    private int newX, newY;
    /**
     * Raw press position from ACTION_DOWN, kept unchanged through the drag so ACTION_UP can
     * measure total travel and tell a tap from a drag.
     */
    private int oldX, oldY;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order below matters: findViewById must run before initData, which needs mViewPager,
        // and initXNzhixun must set the screen bounds before the drag listener can clamp against
        // them.
        super.onActivityCreated(savedInstanceState);
        // mainActivity is set only for these two package names; for any other value it stays null.
        String pageName = Utils.getPackageName();
        if ("wannengku".equalsIgnoreCase(pageName)) {
            mainActivity = (WanNengHomeActivity) getActivity();
        } else if ("wantiku".equalsIgnoreCase(pageName)) {
            mainActivity = (HomeActivity) getActivity();
        }
        mChecker = new PermissionsChecker(getActivity());
        // Loads the saved "is_live_dialog_show" flag, defaulting to true, into the global switch
        // that every window-show path checks.
        ExamApplication.mIsChecked = MySharedPreferences.getMySharedPreferences(getActivity()).getbooleanValue("is_live_dialog_show", true);
        findViewById();
        initData();
        initXNzhixun();
        initDragBtn();
        mBtnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // With no URL set, the click goes through TouristManager, whose callback logs an
                // event and opens LiveVodMainActivity; otherwise a web page opens with source
                // "w_a_lvb", and a tourist's token is cleared first.
                if (TextUtils.isEmpty(ExamApplication.sMingtianUrl)) {
                    TouristManager.onClick(getActivity(), 2, 8, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(getActivity(), "V3_live_btn_openvip");
                            startActivity(new Intent(mainActivity, LiveVodMainActivity.class));
                        }
                    }, -1);
                } else {
                    if (ExamApplication.getAccountInfo().isTourist) {
                        ExamApplication.sMingtianToken = "";
                    }
                    Intent intent = new Intent(getActivity(), WebviewActivityTest.class);
                    intent.putExtra("source", "w_a_lvb");
                    startActivity(intent);
                }
            }
        });
        // Fetches the floating config on a worker thread; the outcome comes back through
        // FloatingVideoConfigHandler.
        Utils.executeTask(new GetFloatingVideoConfigRunnable());
    }

    /**
     * With the switch off, no short video, or a config id of -1, any player is released and the
     * window hidden before the visibility rules are checked.
     */
    public void refreshLive(boolean play) {
        if (!Status || TextUtils.isEmpty(ShortVideo) || FloatingVideoConfigId == -1) {
            if (player != null) {
                player.release();
                player = null;
            }
            isPrepared = false;
            vod_layout.setVisibility(View.GONE);
            return;
        }
        // The window shows only when the today page allowed it, the global switch is on and the
        // user has not closed it for the current subject.
        if (mIsShowLiveDialog && ExamApplication.mIsChecked && !mIsCloseSet.contains("mIsCloseSet" + ExamApplication.subjectParentId)) {
            MobclickAgent.onEvent(getActivity(), "Livebroadcast_Floatingwindow_pageview");
            vod_layout.setVisibility(View.VISIBLE);
            if (CloseButton) {
                mClose.setVisibility(View.VISIBLE);
            } else {
                mClose.setVisibility(View.GONE);
            }
            // Tapping the window opens the comment player with the main video, eval flag and
            // config id in a bundle, and the total count as a separate extra; putExtras merges
            // both into one extras set.
            vod_layout.setListener(new MoveLayout1.Listener() {
                @Override
                public void goPlay() {
                    MobclickAgent.onEvent(getActivity(), "Livebroadcast_Floatingwindow_click");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CCPlayCommentActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MainVideo", MainVideo);
                    bundle.putBoolean("canEval", canEval);
                    bundle.putInt("FloatingVideoConfigId", FloatingVideoConfigId);
                    intent.putExtra("TotalCount", TotalCount);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
            // play = true resumes a prepared player or builds a new one. play = false pauses a
            // playing player and otherwise releases it, so the next resume prepares from scratch.
            if (play) {
                if (player != null) {
                    // A player that exists but has not prepared is left alone here; onPrepared
                    // starts it once preparation finishes.
                    if (isPrepared) {
                        try {
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDisplay(surfaceHolder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.setOnBufferingUpdateListener(this);
                        player.setOnPreparedListener(this);
                        player.start();
                    }
                } else {
                    NetWorkOnStart();
                }
            } else {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.release();
                        isPrepared = false;
                        player = null;
                    }
                }
            }
        } else {
            // Failing the visibility rule hides the window and drops the player, so the next show
            // prepares from scratch.
            vod_layout.setVisibility(View.GONE);
            if (player != null) {
                player.release();
                isPrepared = false;
                player = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mBtnVip is looked up here because onActivityCreated attaches its listener right after
        // this view is returned.
        mainView = inflater.inflate(R.layout.new_fragment_live, null);
        this.inflater = inflater;
        mBtnVip = (Button) mainView.findViewById(R.id.btn_openvip);
        return mainView;
    }

    private void initData() {
        list = new ArrayList<Fragment>();
        mTodayLiveFrament = new TodayLiveFrament();
        // The today page reports whether the window may show; the clip plays only when the host's
        // currentPage is 1, and otherwise it is paused or released.
        mTodayLiveFrament.setListener(new TodayLiveFrament.Listener() {
            @Override
            public void refresh(boolean isShow) {
                mIsShowLiveDialog = isShow;
                // Casts to HomeActivity regardless of which branch set mainActivity in
                // onActivityCreated.
                if (((HomeActivity) mainActivity).currentPage == 1) {
                    refreshLive(true);
                } else {
                    refreshLive(false);
                }
            }
        });
        mNearLiveFrament = new NearLiveFrament();
        // List order fixes the page indexes: 0 is today and 1 is near. currentTag, setMode and
        // setCurrentItem all rely on that.
        list.add(mTodayLiveFrament);
        list.add(mNearLiveFrament);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // A limit of 2 keeps both pages alive, so swiping does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // A swipe updates currentTag and refreshes the new page before setMode restyles
                // the tabs.
                if (arg0 == 0) {
                    MobclickAgent.onEvent(getActivity(), "V3_slide_btn_first");
                    currentTag = 0;
                    if (mTodayLiveFrament != null) {
                        mTodayLiveFrament.refreshDataNull();
                    }
                } else if (arg0 == 1) {
                    MobclickAgent.onEvent(getActivity(), "V3_slide_btn_second");
                    currentTag = 1;
                    if (mNearLiveFrament != null) {
                        mNearLiveFrament.refreshDataNull();
                    }
                }
                setMode();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public String getFirstCourseMsg() {
        // Returns an empty string when the today page does not exist.
        String CourseName = "";
        if (mTodayLiveFrament != null) {
            CourseName = mTodayLiveFrament.getFirstCourseMsg();
        }
        return CourseName;
    }

    public String getFirstCoureTitcherName() {
        String FirstCoureTitcher = "";
        if (mTodayLiveFrament != null) {
            FirstCoureTitcher = mTodayLiveFrament.getFirstCoureTitcherName();
        }
        return FirstCoureTitcher;
    }

    private void findViewById() {
        mClose = (ImageView) mainView.findViewById(R.id.close);
        // Closing hides the window, releases the player and records the subject key, so later show
        // paths keep the window hidden for this subject.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "Livebroadcast_Floatingwindow_close");
                vod_layout.setVisibility(View.GONE);
                if (player != null) {
                    player.release();
                    player = null;
                }
                mIsCloseSet.add("mIsCloseSet" + ExamApplication.subjectParentId);
            }
        });
        vod_layout = (MoveLayout1) mainView.findViewById(R.id.vod_layout);
        surfaceView = (SurfaceView) mainView.findViewById(R.id.surfaceView1);
        surfaceHolder = surfaceView.getHolder();
        // Registers this fragment for surface events, so the player is attached, resumed or paused
        // as the surface comes and goes.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        history_layout = (RelativeLayout) mainView.findViewById(R.id.history_layout);
        history_layout.setOnClickListener(this);
        // The playback-history entry is visible only when the VIP privilege list includes live
        // playback.
        if (confirmReplayVideoVip()) {
            history_layout.setVisibility(View.VISIBLE);
        } else {
            history_layout.setVisibility(View.GONE);
        }
        mBtnTodayLive = (ColorButton) mainView.findViewById(R.id.btn_first);
        mBtnNearLive = (ColorButton) mainView.findViewById(R.id.btn_second);
        mTvTodayLive = (ColorTextView) mainView.findViewById(R.id.tv_first);
        mTvNearLive = (ColorTextView) mainView.findViewById(R.id.tv_second);
        mBtnTodayLive.setText("今日公开课");
        mBtnNearLive.setText("近期公开课");
        mLiveInclude = mainView.findViewById(R.id.live_inclle);
        im_xiaoneng_zhixun = (ImageView) mainView.findViewById(R.id.im_xiaoneng_zhixun);
        mViewPager = (ViewPager) mainView.findViewById(R.id.pager);
        mBtnTodayLive.setOnClickListener(this);
        mBtnNearLive.setOnClickListener(this);
        im_xiaoneng_zhixun.setOnClickListener(this);
        // The consult icon's visibility follows the global flag.
        if (ExamApplication.RapeXiaoNeng) {
            im_xiaoneng_zhixun.setVisibility(View.VISIBLE);
        } else {
            im_xiaoneng_zhixun.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_layout:
                Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_first:
                MobclickAgent.onEvent(getActivity(), "V3_live_btn_first");
                // The button path sets currentTag and restyles the tabs itself, then moves the
                // pager.
                currentTag = 0;
                setMode();
                setCurrentItem(currentTag);
                break;
            case R.id.btn_second:
                MobclickAgent.onEvent(getActivity(), "V3_live_btn_second");
                currentTag = 1;
                setMode();
                setCurrentItem(currentTag);
                break;
            case R.id.reLoading:
                // Rebuilds the page list, the adapter and the page-change listener from scratch.
                initData();
                break;
            default:
                break;
        }
    }

    private void setCurrentItem(int current) {
        // Any value other than 0 is treated as the near page. If the page actually changes,
        // onPageSelected also fires and calls refreshDataNull again.
        mViewPager.setCurrentItem(current);
        if (current == 0) {
            if (mTodayLiveFrament != null) {
                mTodayLiveFrament.refreshDataNull();
            }
        } else {
            if (mNearLiveFrament != null) {
                mNearLiveFrament.refreshDataNull();
            }
        }
    }

    private void startWebLive(LivePlayInfo playInfo) {
        String studentName = ExamApplication.getAccountInfo().nickName;
        // Falls back to the user name when the nickname is an empty string.
        if ("".equals(studentName)) {
            studentName = ExamApplication.getAccountInfo().userName;
        }

        // For a phone-number name, the middle digits are masked: "13812345678" gives "138" +
        // "****" + "5678". A name shorter than 11 characters throws here, is caught, and goes out
        // unmasked.
        boolean isphone = Utils.isPhone1(studentName);
        if (isphone) {
            try {
                String before = studentName.substring(0, 3);
                String after = studentName.substring(7, 11);
                studentName = before + "****" + after;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("Type", "Live");
        intent.putExtra("Title", playInfo.getShortSlogan());
        // The name is appended to the URL as it is, with no encoding.
        intent.putExtra("Url", playInfo.getLiveUrl() + "?nickName=" + studentName);
        intent.setClass(mainActivity, WebviewActivity.class);
        // Request code 273 is shared with the other launches in this class and checked in
        // onActivityResult.
        startActivityForResult(intent, 273);
    }

    private void setMode() {
        // The active tab gets the highlight colour on both its text and its underline, and the
        // other tab gets the plain text colour and the divider colour; a currentTag other than 0
        // or 1 leaves the styling as it was.
        if (currentTag == 0) {
            mBtnNearLive.setTextColorResource(R.attr.new_wenzi_shen);
            mBtnTodayLive.setTextColorResource(R.attr.new_wenzi_cheng);
            mTvTodayLive.setBackResource(R.attr.new_wenzi_cheng);
            mTvNearLive.setBackResource(R.attr.new_fenge_line);
        } else if (currentTag == 1) {
            mBtnNearLive.setTextColorResource(R.attr.new_wenzi_cheng);
            mBtnTodayLive.setTextColorResource(R.attr.new_wenzi_shen);
            mTvTodayLive.setBackResource(R.attr.new_fenge_line);
            mTvNearLive.setBackResource(R.attr.new_wenzi_cheng);
        }
    }

    /**
     * Reads the outer list on every call, so a rebuilt list is what the pager sees; the count is 2
     * after initData.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    /**
     * Same steps as the near-tab button, without the analytics event.
     */
    public void onLookNearLive() {
        currentTag = 1;
        setMode();
        setCurrentItem(currentTag);
    }


    private void initXNzhixun() {
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The drag area's bottom bound is the display height minus INIT_HEIGHT_NUM, so on a 1920
        // px tall display the icon cannot go below 1870.
        screenHeight = dm.heightPixels - INIT_HEIGHT_NUM;
    }

    /**
     * 刷新小能入口图标
     */
    public void refreshXiaoNeng() {
        // Guarded because this can be called before findViewById has run.
        if (im_xiaoneng_zhixun != null) {
            ExamApplication.imageLoader.displayImage(ExamApplication.ImgUrlXiaoNeng, im_xiaoneng_zhixun, Utils.optionXiaoNeng);
        }
    }

    private void initDragBtn() {
        refreshXiaoNeng();
        im_xiaoneng_zhixun.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point starts both the per-move reference and the fixed
                        // tap-detection origin.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        oldX = lastX;
                        oldY = lastY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // A move event with no position change clears isMoved and leaves the icon
                        // where it is.
                        if (x == lastX && y == lastY) {
                            isMoved = false;
                            break;
                        } else {
                            int dx = x - lastX;
                            int dy = y - lastY;
                            // v.偏移量
                            int l = v.getLeft() + dx;
                            int t = v.getTop() + dy;
                            int r = v.getRight() + dx;
                            int b = v.getBottom() + dy;
                            // 下面判断移动是否超出屏幕
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }
                            if (t < INIT_NUM) {
                                t = INIT_NUM;
                                b = t + v.getHeight();
                            }
                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - v.getHeight();
                            }
                            mleft = l;
                            mright = r;
                            mbottom = b;
                            mtop = t;
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            // Moves the view directly with layout rather than by changing its
                            // layout parameters.
                            v.layout(l, t, r, b);
                            isMoved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Snaps to the nearer side: on a 1080 px screen the midpoint is 540, so
                        // mright = 700 moves the icon to the right edge (930 to 1080 for a 150 px
                        // icon), while mright = 400 moves it to left 0.
                        if (mright != 0 || mleft != 0) {
                            if (mright > screenWidth / 2) {
                                mright = screenWidth;
                                mleft = screenWidth - v.getWidth();
                            } else {
                                mleft = 0;
                                mright = v.getWidth();
                            }
                            v.layout(mleft, mtop, mright, mbottom);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        newX = (int) event.getRawX();
                        newY = (int) event.getRawY();
                        Log.v("MoveXiaoNeng", "dx = " + (newX - oldX) + " ,dy = " + (newY - oldY));
                        // A travel of under 10 px on both axes counts as a tap: a movement of 4
                        // and 6 opens the consult screen, while a movement of 12 and 3 does not.
                        if ((Math.abs(newX - oldX) < 10 && (Math.abs(newY - oldY) < 10))) {
                            Log.v("MoveXiaoNeng", "start :: success");
                            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // Without storage permission it asks for it through
                            // PermissionsActivity instead; otherwise it logs two events and opens
                            // the consult screen.
                            if (mChecker.lacksPermissions(PERMISSIONS)) {
                                PermissionsActivity.startActivityForResult(getActivity(), 0, PERMISSIONS);
                            } else {
                                MobclickAgent.onEvent(getActivity(), "CCPlay_chapter_zhixun");
                                MobclickAgent.onEvent(getActivity(), "xiaoneng_zhixun");
                                XNConfig.StartXNActivity(getActivity());
                            }

                        }
                        break;

                    default:
                        break;
                }
                // Returning true after a real move consumes the gesture, so a drag does not also
                // fire the click listener. A move event with no change resets isMoved to false.
                return isMoved;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs when a launch using request code 273 returns RESULT_OK.
        if (requestCode == 273) {
            if (resultCode == Activity.RESULT_OK) {
                // 观看直播完以后
                Log.v("onActivityResult", "Success--onActivityResult--LivePlayMain");
            }
        }
    }

    public void showCancelDialog(final LivePlayInfo playInfo) {
        // The right button opens the course detail screen with the course id as a string, type 1
        // and flag 3; the left button only closes the dialog.
        new DialogUtils(mainActivity, 2, "您未预约此课程,现在预约马上可观看直播!", new String[]{"遗憾错过", "立即观看"}, false, new OnDialogListener() {
            @Override
            public void onLeftButton() {
                super.onLeftButton();
            }

            @Override
            public void onRightButton() {
                super.onRightButton();

                Intent intent = new Intent(mainActivity, LiveCourseDetailDialog.class);
                intent.putExtra("vip_course_id", "" + playInfo.getCourseID());
                intent.putExtra("type", 1);
                intent.putExtra("flag", 3);
                startActivityForResult(intent, 273);
            }
        });
    }

    public void switchNearLive() {
        // Unlike onLookNearLive, this does not set currentTag or restyle the tabs directly; those
        // change only through onPageSelected, when the page actually changes.
        if (mViewPager != null) {
            setCurrentItem(1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private child-manager field through reflection, so this
        // fragment does not keep the old child manager after detaching; any reflection failure is
        // rethrown as a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void refresh() {
        // Asks both pages to reload their data; each one is skipped if it has not been created.
        if (mNearLiveFrament != null) {
            mNearLiveFrament.initRefresh();
        }

        if (mTodayLiveFrament != null) {
            mTodayLiveFrament.initRefresh();
        }
    }

    public void refreshView() {

        // Applies the same privilege rule as findViewById; the null check covers calls made before
        // the views exist.
        if (history_layout != null) {
            if (confirmReplayVideoVip()) {
                history_layout.setVisibility(View.VISIBLE);
            } else {
                history_layout.setVisibility(View.GONE);
            }
        }
    }

    public boolean confirmReplayVideoVip() {
        VipPrivilegeRes vipPrivilegeRes = ExamApplication.VipPrivilege;
        // No privilege data at all is treated as lacking the playback privilege.
        if (vipPrivilegeRes == null) {
            return false;
        }

        if (vipPrivilegeRes.getPris().contains(VipPrivilegeRes.VipPrivilege.LivePlayback.value())) {
            return true;
        } else {
            return false;
        }
    }

    private void NetWorkOnStart() {
        // Builds and starts preparing a fresh player, then attaches the loop and error listeners
        // to it. The player field is overwritten without releasing the old one, so callers release
        // it first or call this only when it is null.
        initPlayInfo();
        playMonitor();
        playExceptionListener();
    }

    private void initPlayInfo() {
        drmServerPort = ExamApplication.drmServerPort;
        // A new player is not prepared until onPrepared fires.
        isPrepared = false;
        player = new DWIjkMediaPlayer();
        player.reset();

        try {
            // A failure to attach the display or set the stream type is only logged, and
            // preparation continues.
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        // The DRM port is set before the clip is given to the player in playDRMVideo.
        player.setDRMServerPort(drmServerPort);
        playDRMVideo();
    }

    private void playDRMVideo() {
        try {
            // With no short video, nothing is prepared, so onPrepared never fires and the player
            // never starts.
            if (!TextUtils.isEmpty(ShortVideo)) {
                player.setVideoPlayInfo(ShortVideo, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", "", getActivity());
                // Preparation runs asynchronously, and onPrepared starts playback when it
                // finishes.
                player.prepareAsync();
            }
        } catch (IllegalArgumentException e) {
            Log.e("player error", e.getMessage());
        } catch (SecurityException e) {
            Log.e("player error", e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("player error", "", e);
        }
    }

    private void playMonitor() {
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                try {
                    // Once prepared, the clip loops: on completion it seeks back to 0 and starts
                    // again.
                    if (!isPrepared) {
                        Log.v("isPrepared", "isPrepared");
                    } else {
                        player.seekTo(0);
                        player.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void playExceptionListener() {
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.v("DownloadChapterService", "what :: " + what);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // Returning false reports the error as not handled by this listener.
                return false;
            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Starts only if a player still exists, since a release can null the field while
        // preparation is still running.
        if (player != null) {
            isPrepared = true;
            player.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Applies the same config guard as refreshLive, so a new surface never builds a player for
        // a disabled or empty config.
        if (!Status || TextUtils.isEmpty(ShortVideo) || FloatingVideoConfigId == -1) {
            return;
        }
        if (player != null) {
            // An existing player is re-attached to the new surface and resumed only when the
            // window rules hold and the host's currentPage is 1.
            if (mIsShowLiveDialog && ExamApplication.mIsChecked && ((HomeActivity) mainActivity).currentPage == 1 && !mIsCloseSet.contains("mIsCloseSet" + ExamApplication.subjectParentId)) {
                try {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDisplay(surfaceHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                player.setOnBufferingUpdateListener(this);
                player.setOnPreparedListener(this);
                player.start();
            }
        } else {
            // With no player, one is built under the same rules; otherwise the surface is left
            // empty.
            if (mIsShowLiveDialog && ExamApplication.mIsChecked && ((HomeActivity) mainActivity).currentPage == 1 && !mIsCloseSet.contains("mIsCloseSet" + ExamApplication.subjectParentId)) {
                NetWorkOnStart();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.v("surfaceCreated", "surfaceDestroyed :: surfaceDestroyed");
        // A playing clip is paused, and a stopped one is released; on other pages, or after the
        // user closed the window, the player is left untouched.
        if (((HomeActivity) mainActivity).currentPage == 1 && !mIsCloseSet.contains("mIsCloseSet" + ExamApplication.subjectParentId)) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.release();
                    player = null;
                    isPrepared = false;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player together with the fragment.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void refreshFloat() {
        // Drops the current player before refetching, so the handler can rebuild from the new
        // config.
        if (player != null) {
            player.release();
            isPrepared = false;
            player = null;
        }
        Utils.executeTask(new GetFloatingVideoConfigRunnable());
    }

    /** 小悬浮窗 配置信息 */
    class GetFloatingVideoConfigRunnable implements Runnable {

        /**
         * Writes the config fields on the worker thread, then posts a message for the main thread
         * to act on.
         */
        @Override
        public void run() {

            try {
                String url = getStringURL();
                HttpDownload httpDownload = new HttpDownload(url);
                String strMsg = httpDownload.getContent();
                JSONObject jsonObject = new JSONObject(strMsg);
                Log.e("msg", "getFloating: " + strMsg);
                // When MsgCode is not 1, no message is sent, and both the fields and the window
                // keep their previous state.
                if (jsonObject.optInt("MsgCode") == 1) {
                    FloatingVideoConfigId = jsonObject.optInt("FloatingVideoConfigId");
                    Status = jsonObject.optBoolean("Status");
                    CloseButton = jsonObject.optBoolean("CloseButton");
                    ShortVideo = jsonObject.optString("ShortVideo");
                    MainVideo = jsonObject.optString("MainVideo");
                    // A missing number reads as 0 and a missing string as empty, through the opt
                    // getters.
                    TotalCount = jsonObject.optInt("TotalCount");
                    PraiseCount = jsonObject.optInt("PraiseCount");
                    EvalRatio = jsonObject.optInt("EvalRatio");
                    // canEval keeps its previous value when the key is absent.
                    if (jsonObject.has("CanEval")) {
                        canEval = jsonObject.optBoolean("CanEval");
                    }

                    // Uses the same three conditions as refreshLive, so the success message means
                    // a usable clip.
                    if (Status && !TextUtils.isEmpty(ShortVideo) && FloatingVideoConfigId != -1) {
                        FloatingVideoConfigHandler.sendEmptyMessage(Floating_Success);
                    } else {
                        FloatingVideoConfigHandler.sendEmptyMessage(Floating_Failed);
                    }
                }
            } catch (Exception e) {
                // Any network, parse or resource failure tears the window down through the failed
                // branch.
                FloatingVideoConfigHandler.sendEmptyMessage(Floating_Failed);
                e.printStackTrace();
            }
        }

        private String getStringURL() {
            // getString throws if the fragment is no longer attached, and the run method's catch
            // handles that.
            return getString(R.string.url_GetFloatingVideoConfig);
        }
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment.
     */
    Handler FloatingVideoConfigHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Floating_Success:
                    // Same visibility rules as refreshLive, except that the player is built only
                    // when the host's currentPage is 1.
                    if (mIsShowLiveDialog && ExamApplication.mIsChecked) {
                        if (mIsCloseSet.contains("mIsCloseSet" + ExamApplication.subjectParentId)) {
                            vod_layout.setVisibility(View.GONE);
                            return;
                        }
                        MobclickAgent.onEvent(getActivity(), "Livebroadcast_Floatingwindow_pageview");
                        vod_layout.setVisibility(View.VISIBLE);
                        if (CloseButton) {
                            mClose.setVisibility(View.VISIBLE);
                        } else {
                            mClose.setVisibility(View.GONE);
                        }
                        vod_layout.setListener(new MoveLayout1.Listener() {
                            @Override
                            public void goPlay() {
                                MobclickAgent.onEvent(getActivity(), "Livebroadcast_Floatingwindow_click");
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), CCPlayCommentActivity2.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("MainVideo", MainVideo);
                                bundle.putBoolean("canEval", canEval);
                                bundle.putInt("FloatingVideoConfigId", FloatingVideoConfigId);
                                intent.putExtra("TotalCount", TotalCount);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                        });

                        if (((HomeActivity) mainActivity).currentPage == 1) {
                            // A player that refreshLive or surfaceCreated built first is released,
                            // so that the new one does not leave it running.
                            if (player != null) {
                                player.release();
                            }
                            NetWorkOnStart();
                        }

                    } else {
                        vod_layout.setVisibility(View.GONE);
                    }
                    break;
                case Floating_Failed:
                    // A failed, empty or switched-off config always tears down any running
                    // player, so a stale clip cannot keep playing.
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    isPrepared = false;
                    vod_layout.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /** 获取订单 */
    class OrderConfirmRunnable implements Runnable {
        /**
         * Course id that is posted to the order-confirm URL.
         */
        int WebcastCourseId;
        String shortTitle;

        public OrderConfirmRunnable(int WebcastCourseId, String shortTitle) {
            this.WebcastCourseId = WebcastCourseId;
            this.shortTitle = shortTitle;
        }

        @Override
        public void run() {
            // The request body is a list of key/value maps; here it holds one pair, ZhiboCourseId
            // set to the course id.
            List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> WebcastCourseIdMap = new HashMap<String, String>();
            WebcastCourseIdMap.put("key", "ZhiboCourseId");
            WebcastCourseIdMap.put("value", "" + WebcastCourseId);
            mapList.add(WebcastCourseIdMap);
            try {
                final String result = HttpUtil.post(getString(R.string.url_Zhibo_ZhiboOrderConfirm), mapList);
                Log.v("OrderConfirmRunnable", "result::" + result);

                final JSONObject jsonObject = new JSONObject(result);
                // Switches to the UI thread to close the dialog and show the result.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMyDialog.dismiss();
                        // On success the amount is formatted to two decimals, so 99.5 becomes
                        // "99.50", and the raw response goes to the pay-choice screen as "post";
                        // otherwise the server's Msg is shown.
                        if (jsonObject.optInt("MsgCode") == 1) {
                            MyToast.show(mainActivity, "订单生成成功", 1000);
                            String OrderName = jsonObject.optString("OrderName");
                            String ExpireDesc = jsonObject.optString("ExpireDesc");
                            String ExpireDate = jsonObject.optString("ExpireDate");
                            double zhifumoney = jsonObject.optDouble("OrderPaymentAmount");

                            Intent intent = new Intent(mainActivity, SecureOnePayChoiceActivity.class);
                            DecimalFormat df = new DecimalFormat("0.00");
                            intent.putExtra("money", df.format(zhifumoney));
                            intent.putExtra("post", result);
                            intent.putExtra("shortTitle", shortTitle);
                            startActivityForResult(intent, 273);
                        } else {
                            MyToast.show(mainActivity, jsonObject.optString("Msg"), 1000);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Any request or parse failure shows an error toast and closes the dialog.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.show(mainActivity, "订单生成异常", 1000);
                        mMyDialog.dismiss();
                    }
                });
            }
        }
    }

}
