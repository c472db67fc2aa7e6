// Stand-in for the host app's image loader: only the callback a bitmap load answers through.
package com.yy.mobile.imageloader;

import android.graphics.Bitmap;

public class ImageLoader {
    public interface BitmapLoadListener {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }
}
