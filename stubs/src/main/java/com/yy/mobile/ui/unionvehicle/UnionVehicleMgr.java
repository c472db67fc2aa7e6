// Stand-in for the host app's vehicle (mount) manager: the tip bubble pointing at the gem kingdom.
package com.yy.mobile.ui.unionvehicle;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;

public final class UnionVehicleMgr {
    private static final UnionVehicleMgr INSTANCE = new UnionVehicleMgr();

    public static UnionVehicleMgr getInstance() {
        return INSTANCE;
    }

    /** A bubble holding the tip's text. */
    public BubbleLayout createVehicleBubble(Context context, String tip) {
        BubbleLayout bubble = new BubbleLayout(context);
        bubble.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(context);
        text.setText(tip);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        bubble.addView(text);
        return bubble;
    }
}
