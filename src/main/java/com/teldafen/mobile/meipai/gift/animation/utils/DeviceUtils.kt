/*
 * Screen-size helpers for the gift code. Each call forwards to the shared screen or resolution
 * helper, so its value is whatever that helper reports.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import android.content.Context
import android.os.Build
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil

/**
 * 设备尺寸工具
 */
object DeviceUtils {
    @JvmStatic
    fun dip2px(dp: Float): Int = ScreenUtil.getInstance().dip2px(dp)

    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtil.getInstance().widthPixels

    /**
     * Uses the application context from the global config, so callers need no context; the result
     * matches the overload below given that context.
     */
    @JvmStatic
    fun getScreenHeight(): Int = getScreenHeight(BasicConfig.getInstance().appContext)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = ResolutionUtils.getScreenHeight(context)

    /** AR gifts need the camera effects of Android 5 and later. */
    @JvmStatic
    fun canUseLiveARMode(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
