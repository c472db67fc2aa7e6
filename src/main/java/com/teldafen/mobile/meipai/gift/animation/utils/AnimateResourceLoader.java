package com.teldafen.mobile.meipai.gift.animation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.yy.mobile.imageloader.ImageLoader;

import java.io.File;

/** Reads gift images from the resource folders on storage, keeping the recent ones in memory. */
public class AnimateResourceLoader {

    private static final AnimateResourceLoader INSTANCE = new AnimateResourceLoader();

    /** Holds up to an eighth of the heap of decoded images, counted in bytes. */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(1, value.getByteCount());
        }
    };

    public static AnimateResourceLoader getInstance() {
        return INSTANCE;
    }

    /** The image at path, decoded on this thread; null when it is missing or cannot be read. */
    public Bitmap synLoadSdCardImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = mCache.get(path);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            mCache.put(path, bitmap);
        }
        return bitmap;
    }

    /** Width and height of the image at path without decoding it, or null when it cannot be read. */
    public int[] decodeBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /** Loads the image at path and answers the listener before returning. */
    public void loadBitmap(String path, ImageLoader.BitmapLoadListener listener) {
        Bitmap bitmap = synLoadSdCardImage(path);
        if (bitmap != null) {
            listener.onResourceReady(bitmap);
        } else {
            listener.onLoadFailed(new IllegalStateException("cannot read " + path));
        }
    }
}
