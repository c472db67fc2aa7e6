// Stand-in for the host app's room swipe: the cover that a vertical swipe drags in, standing for the
// next or previous room (the stand-in draws a plain colour, not the room's thumbnail).
package com.duowan.mobile.basemedia.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class SwipeSurfaceView extends View {
    public SwipeSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setVisibility(GONE);
    }

    public void showCover(String url) {
        setVisibility(VISIBLE);
    }

    public void hideCover() {
        setVisibility(GONE);
    }
}
