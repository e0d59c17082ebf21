/*
 * A live list page whose courses come from the url_GetNearLive string resource.
 */
package com.solvito.newer.tiku.live_fragment;

import com.solvito.kuaiji.R;

/**
 * 近期公开课
 */
public class NearLiveFrament extends LiveListFrament {

    @Override
    protected int getUrlRes() {
        return R.string.url_GetNearLive;
    }
}
