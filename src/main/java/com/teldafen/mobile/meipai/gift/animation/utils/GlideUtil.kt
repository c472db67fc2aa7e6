package com.teldafen.mobile.meipai.gift.animation.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Image loading shorthands. */
object GlideUtil {
    /** Loads the url cut round into the view; nothing without a view. */
    @JvmStatic
    fun loadCircleImage(context: Context, view: ImageView?, url: String?) {
        view ?: return
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }
}
