// Stand-in for the host app's ResolutionUtils: dp to pixels and the screen's size.
package com.yy.mobile.util;

import android.content.Context;

public final class ResolutionUtils {
    private ResolutionUtils() {
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
