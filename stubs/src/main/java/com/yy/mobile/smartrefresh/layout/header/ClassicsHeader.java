// Stand-in for the host app's pull-to-refresh layout: the classic header, a line of text that tells
// the user to pull.
package com.yy.mobile.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }
}
