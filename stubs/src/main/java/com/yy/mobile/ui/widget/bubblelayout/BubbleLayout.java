// Stand-in for the host app's bubble layout: a frame drawn as a speech bubble around its content.
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public BubbleLayout(Context context) {
        super(context);
    }
}
