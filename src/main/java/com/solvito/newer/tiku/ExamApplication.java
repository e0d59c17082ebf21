/*
 * Holds process-wide state in static fields. onCreate stores the single Application instance and
 * initialises a shared ImageLoader once. A single account object and a set of flags and URLs are
 * read and written directly by other screens.
 */
package com.solvito.newer.tiku;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;

public class ExamApplication extends Application {
    public static boolean mIsChecked = true;// 直播悬浮窗开关
    public static int subjectParentId;
    public static String sMingtianUrl;
    public static String sMingtianToken;
    public static boolean RapeXiaoNeng;// 是否显示小能咨询入口
    public static String ImgUrlXiaoNeng;// 小能咨询入口图标
    public static int drmServerPort;
    public static ImageLoader imageLoader;
    // The user's VIP privileges: null until they are loaded.
    public static VipPrivilegeRes VipPrivilege;
    /**
     * The same object is returned by getAccountInfo for the whole process, so callers change it in
     * place rather than replacing it.
     */
    private static AccountInfo sAccountInfo = new AccountInfo();
    private static ExamApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the only place sInstance is set, so getInstance returns null until the framework
        // has called onCreate.
        sInstance = this;
        imageLoader = ImageLoader.getInstance();
        // The shared loader has to be initialised before any display call on it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    public static ExamApplication getInstance() {
        return sInstance;
    }

    public static AccountInfo getAccountInfo() {
        return sAccountInfo;
    }

    /**
     * The signed-in account; a tourist until the user signs in.
     */
    public static class AccountInfo {
        public boolean isTourist = true;
        public String nickName = "";
        public String userName = "";
    }
}
