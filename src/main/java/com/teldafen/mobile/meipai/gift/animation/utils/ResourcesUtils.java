package com.teldafen.mobile.meipai.gift.animation.utils;

import android.content.res.Resources;

import com.yy.mobile.config.BasicConfig;

/** The app's resources, for code that holds no context. */
public final class ResourcesUtils {
    private ResourcesUtils() {
    }

    public static Resources getResources() {
        return BasicConfig.getInstance().getAppContext().getResources();
    }
}
