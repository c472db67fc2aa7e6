package com.teldafen.mobile.meipai.gift.animation.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/** Loads pictures from the network with Glide, tied to the asking screen's life. */
public final class GlideUtil {
    private GlideUtil() {
    }

    public static void loadImage(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    public static void loadImage(View view, String url, Target<Drawable> target) {
        Glide.with(view).load(url).into(target);
    }

    /** Loads the url's image into a target, e.g. as a view's background. */
    public static void loadImage(Context context, String url, Target<Drawable> target) {
        Glide.with(context).load(url).into(target);
    }

    /** Loads the url's image into an image view, tied to the given view's lifetime. */
    public static void loadImage(View owner, String url, ImageView imageView, RequestOptions options) {
        Glide.with(owner).load(url).apply(options).into(imageView);
    }

    /** Loads the url cut round into the view; nothing without a view. */
    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        if (imageView != null) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
