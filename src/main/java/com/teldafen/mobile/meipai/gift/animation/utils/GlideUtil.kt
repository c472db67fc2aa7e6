package com.teldafen.mobile.meipai.gift.animation.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/** Glide loads of the live room's images. */
object GlideUtil {
    /** Loads the url cut round into the view; nothing without a view. */
    @JvmStatic
    fun loadCircleImage(context: Context, view: ImageView?, url: String?) {
        view ?: return
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }

    /** Loads the url's image into a target, e.g. as a view's background. */
    @JvmStatic
    fun loadImage(context: Context, url: String, target: Target<Drawable>) {
        Glide.with(context).load(url).into(target)
    }

    /** Loads the url's image into an image view, tied to the given view's lifetime. */
    @JvmStatic
    fun loadImage(owner: View, url: String, imageView: ImageView, options: RequestOptions) {
        Glide.with(owner).load(url).apply(options).into(imageView)
    }
}
