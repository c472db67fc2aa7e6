// Stand-in for the host app's ARouter: a route on its way, made by ARouter.build.
package com.yy.mobile.android.arouter.facade;

import android.content.Context;
import android.net.Uri;

import com.yy.mobile.android.arouter.launcher.ARouter;

public class Postcard {
    private final String path;
    private final Uri uri;

    public Postcard(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    /** The first segment of the path. */
    public String getGroup() {
        String[] parts = path.split("/");
        return parts.length > 1 ? parts[1] : "";
    }

    public Uri getUri() {
        return uri;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
