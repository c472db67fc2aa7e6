package com.teldafen.mobile.meipai.gift.animation.utils

import android.content.Context
import android.os.Build
import com.yy.mobile.config.BasicConfig

/**
 * 设备尺寸工具
 */
object DeviceUtils {
    /** dp to px with the app's display density, rounded to the nearest pixel. */
    @JvmStatic
    fun dip2px(dp: Float): Int {
        val density = BasicConfig.getInstance().appContext.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(): Int = BasicConfig.getInstance().appContext.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = getScreenHeight(BasicConfig.getInstance().appContext)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** AR gifts need the camera effects of Android 5 and later. */
    @JvmStatic
    fun canUseLiveARMode(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
