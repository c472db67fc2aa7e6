/*
 * Shows a tip in a popup whose bottom edge sits on the anchor view's top. The constructor fills
 * the text and marks whether this is the first-earned-gift tip; dismiss clears that mark before
 * closing.
 */
package com.teldafen.mobile.meipai.popularity.view;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.popularity.control.CallTipsController;

/**
 * One tip of the popularity gift, shown above its view. The tip of a newly earned gift is the
 * "rising" tip: isUpTipsPopShowing tells it is up.
 */
public class CallTipsPopWindow extends PopupWindow {
    private final View anchor;
    public boolean isUpTipsPopShowing;

    public CallTipsPopWindow(FragmentActivity activity, View anchor, int index, String tips) {
        super(LayoutInflater.from(activity).inflate(R.layout.meipai_popularity_tips_pop, null),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        ((TextView) getContentView().findViewById(R.id.tv_popularity_tips)).setText(tips);
        isUpTipsPopShowing = index == CallTipsController.INDEX_FIRST_POPULARITY_GET_TIPS;
    }

    public void pop() {
        // showAtLocation needs the anchor's window token; while the anchor is not attached to a
        // window, the tip is not shown.
        if (anchor.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Measuring first gives the tip's height, which is taken from the anchor's y to place the
        // tip above it; an anchor at y 800 and a tip 60 high gives y 740.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - getContentView().getMeasuredHeight());
    }

    @Override
    public void dismiss() {
        isUpTipsPopShowing = false;
        super.dismiss();
    }
}
