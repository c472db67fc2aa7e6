// Stand-in for the host app's pull-to-refresh layout interface.
package com.yy.mobile.smartrefresh.layout.api;

public interface RefreshLayout {
}
