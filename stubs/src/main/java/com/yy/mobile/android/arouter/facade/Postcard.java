// Stand-in for the host app's ARouter: a route on its way, made by ARouter.build, with its extras.
package com.yy.mobile.android.arouter.facade;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.launcher.ARouter;

public class Postcard {
    private final String path;
    private final Uri uri;
    private final Bundle extras = new Bundle();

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

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
