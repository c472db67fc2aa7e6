package com.teldafen.mobile.meipai.gift.animation.utils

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
}
