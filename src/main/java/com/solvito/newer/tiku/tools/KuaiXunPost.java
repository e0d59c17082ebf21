/*
 * Records share actions with the backend in two steps. CreatNewShareJson wraps a share type in a
 * JSON object with one ShareType field. setNewsShareJson posts that string as a single form field
 * named json on a background thread, ignoring the response.
 */
package com.solvito.newer.tiku.tools;

import com.solvito.kuaiji.R;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.HttpUtil;
import com.solvito.tiku.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Records share actions with the backend.
 */
public class KuaiXunPost {
    /**
     * The share type for a download, passed to CreatNewShareJson.
     */
    public static final int NEWS_SHARE_xiazai = 3;// 下载

    public static String CreatNewShareJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("ShareType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Sends the share record in the background.
     */
    public static void setNewsShareJson(String json) {
        // Resolved through the application on the caller's thread, so ExamApplication.onCreate
        // must already have run.
        final String url = ExamApplication.getInstance().getString(R.string.url_NewsShare);
        final List<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("key", "json");
        param.put("value", json);
        params.add(param);
        Utils.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures are only logged, and the caller is never told whether the record
                    // arrived.
                    HttpUtil.post(url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
