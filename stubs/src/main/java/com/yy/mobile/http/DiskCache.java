// Stand-in for the host app's HTTP layer: a named folder in the app's cache.
package com.yy.mobile.http;

import android.content.Context;

import java.io.File;

public final class DiskCache {
    private DiskCache() {
    }

    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
