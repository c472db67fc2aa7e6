// Stand-in for the host app's room swipe: where the room's layer sits or goes.
package com.duowan.mobile.basemedia.swipe;

public enum SwipeDirection {
    CENTER, LEFT, RIGHT, TOP, BOTTOM
}
