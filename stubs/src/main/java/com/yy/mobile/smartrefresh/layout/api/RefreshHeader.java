// Stand-in for the host app's pull-to-refresh layout: the header shown while pulling (a view).
package com.yy.mobile.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
