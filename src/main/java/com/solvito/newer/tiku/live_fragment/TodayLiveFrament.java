/*
 * A live list page loading from url_GetTodayLive. It forwards each load's outcome to an optional
 * listener and exposes the first course's name and teacher, returning empty strings while mList is
 * empty.
 */
package com.solvito.newer.tiku.live_fragment;

import com.solvito.kuaiji.R;

/**
 * 今日公开课
 */
public class TodayLiveFrament extends LiveListFrament {
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected int getUrlRes() {
        return R.string.url_GetTodayLive;
    }

    @Override
    protected void onLoaded(boolean isSuccess) {
        // With no listener set, the load result is simply dropped.
        if (mListener != null) {
            mListener.refresh(isSuccess);
        }
    }

    public String getFirstCourseMsg() {
        return mList.isEmpty() ? "" : mList.get(0).getCourseName();
    }

    public String getFirstCoureTitcherName() {
        return mList.isEmpty() ? "" : mList.get(0).getTeacherName();
    }

    public interface Listener {
        /** isShow: the list loaded. */
        void refresh(boolean isShow);
    }
}
