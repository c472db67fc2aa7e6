package com.teldafen.mobile.meipai.pk.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import com.yy.mobile.config.BasicConfig

object AvatarRoundUtil {
    /** The avatar drawable cut round; a drawable that is no bitmap is given as it is. */
    @JvmStatic
    fun getRoundAvatar(context: Context?, resId: Int): Drawable? {
        val resources = (context ?: BasicConfig.getInstance().appContext).resources
        val bitmap = BitmapFactory.decodeResource(resources, resId)
            ?: return resources.getDrawable(resId)
        return RoundedBitmapDrawableFactory.create(resources, bitmap).apply { isCircular = true }
    }
}
