/*
 * Base for the fragments that list live courses. A subclass names the string resource holding the
 * URL. onCreateView reads that URL, builds a ListView on a string ArrayAdapter and starts a load.
 * initRefresh fetches JSON on a worker thread, parses its "List" array into LivePlayInfo objects
 * and posts the result to the main thread. There, mList and the adapter are replaced only on
 * success, and onLoaded is called either way.
 */
package com.solvito.newer.tiku.live_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvito.newer.tiku.BaseFragment;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of open live courses: loads them from the backend and lists them.
 */
public abstract class LiveListFrament extends BaseFragment {
    /**
     * Tied to the main looper, so load results touch the adapter and mList only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> mAdapter;
    /**
     * Set in onCreateView, so initRefresh needs that method to have run first.
     */
    private String mUrl;
    protected List<LivePlayInfo> mList = new ArrayList<LivePlayInfo>();

    /** The string resource that holds the list's URL. */
    protected abstract int getUrlRes();

    /** Called on the main thread after each load. */
    protected void onLoaded(boolean isSuccess) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUrl = getString(getUrlRes());
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        initRefresh();
        return listView;
    }

    /** Loads the list when nothing is loaded yet. */
    public void refreshDataNull() {
        // This check looks only at emptiness, so a successful load that returned zero courses also
        // triggers another load.
        if (mList.isEmpty()) {
            initRefresh();
        }
    }

    public void initRefresh() {
        // Copied to a final local so the worker thread uses the URL as it was when the load
        // started.
        final String url = mUrl;
        Utils.executeTask(new Runnable() {
            @Override
            public void run() {
                // A fresh list is used so a parse that fails halfway leaves mList and the adapter
                // untouched.
                final List<LivePlayInfo> list = new ArrayList<LivePlayInfo>();
                boolean isSuccess = false;
                try {
                    JSONArray array = new JSONObject(new HttpDownload(url).getContent()).getJSONArray("List");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new LivePlayInfo(array.getJSONObject(i)));
                    }
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean loaded = isSuccess;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            // Replaced rather than appended to. For example, a reload that returns
                            // 3 courses after an earlier 5 leaves exactly 3 rows.
                            mList = list;
                            mAdapter.clear();
                            for (LivePlayInfo info : list) {
                                // Each row shows the course name, then two spaces, then the
                                // teacher name.
                                mAdapter.add(info.getCourseName() + "  " + info.getTeacherName());
                            }
                        }
                        // Runs on failure too, with false, so subclasses always hear that a load
                        // ended.
                        onLoaded(loaded);
                    }
                });
            }
        });
    }
}
