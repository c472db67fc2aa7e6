// Stand-in for the host app's pull-to-refresh layout: told when the list is pulled past its end.
package com.yy.mobile.smartrefresh.layout.listener;

import com.yy.mobile.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
