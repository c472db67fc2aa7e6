// Stand-in for the host app's pull-to-refresh layout: makes the header of a layout that has none.
package com.yy.mobile.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
