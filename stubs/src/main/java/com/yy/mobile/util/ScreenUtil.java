// Stand-in for the host app's screen helper: the screen size and dp in pixels of the app's display.
package com.yy.mobile.util;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DensityUtil;

public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public int getWidthPixels() {
        return ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());
    }

    public int dip2px(float dp) {
        return DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), dp);
    }
}
