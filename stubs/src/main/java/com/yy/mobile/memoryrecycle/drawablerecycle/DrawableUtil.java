// Stand-in for the host app's drawable cache: loads the drawable from the app's resources.
package com.yy.mobile.memoryrecycle.drawablerecycle;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;

public class DrawableUtil {
    public static Drawable getDrawable(int resId) {
        return BasicConfig.getInstance().getAppContext().getResources().getDrawable(resId);
    }
}
