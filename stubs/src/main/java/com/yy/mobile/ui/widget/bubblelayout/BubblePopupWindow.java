// Stand-in for the host app's bubble popup: a plain popup window holding the bubble's view, shown
// at a gravity and offset of its anchor.
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    public BubblePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setBubbleView(View view) {
        setContentView(view);
    }

    public void show(View parent, int gravity, int xoff, int yoff) {
        showAtLocation(parent, gravity, xoff, yoff);
    }
}
