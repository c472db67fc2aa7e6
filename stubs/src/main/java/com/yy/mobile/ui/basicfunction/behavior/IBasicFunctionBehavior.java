// Stand-in for the host app's room functions: a view that fades in as the room is swiped clear.
package com.yy.mobile.ui.basicfunction.behavior;

public interface IBasicFunctionBehavior {
    /** swipeDistance: how far the clearing swipe has gone, 0 to 1. */
    void transformSwipeAlpha(float swipeDistance);
}
