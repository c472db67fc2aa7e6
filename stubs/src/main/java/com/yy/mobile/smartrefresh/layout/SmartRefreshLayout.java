// Stand-in for the host app's pull-to-refresh layout: a frame that holds the list, no pulling; a
// load-more asked for through performLoadmore reaches the listener.
package com.yy.mobile.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.mobile.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader;
import com.yy.mobile.smartrefresh.layout.api.RefreshLayout;
import com.yy.mobile.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return this;
    }

    private OnLoadmoreListener loadmoreListener;
    private boolean loading;

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /** What the user's pull past the list's end does. */
    public void performLoadmore() {
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> loading = false, delayed);
        return this;
    }

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private RefreshHeader refreshHeader;

    /** The header every layout makes for itself, unless it is given one. */
    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    /** The header shown over the list while pulling: made by the default creator on first use. */
    public RefreshHeader getRefreshHeader() {
        if (refreshHeader == null && sHeaderCreater != null) {
            refreshHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
        }
        return refreshHeader;
    }
}
