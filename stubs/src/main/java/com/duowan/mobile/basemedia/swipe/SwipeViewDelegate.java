// Stand-in for the host app's room swipe: what a swipe drags and who hears where it ends.
package com.duowan.mobile.basemedia.swipe;

import android.view.View;

public interface SwipeViewDelegate {
    View getDragView(SwipeDirection direction);

    void onFling(SwipeDirection fromDirection, SwipeDirection toDirection, int velocity);

    void onScroll(SwipeDirection fromPosition, SwipeDirection toPosition, int x, int y, float percent, boolean isVerticalScroll);

    void onScrollFinish(SwipeDirection fromDirection, SwipeDirection toDirection);
}
