// Stand-in for the host app's ARouter: a route to a page (a path or a URL) with its extras; the
// page is opened as an Intent of ACTION_VIEW of the route from the given context.
package com.yy.mobile.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class Postcard {
    private final Uri uri;
    private final Bundle extras = new Bundle();

    public Postcard(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Object navigation(Context context) {
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).putExtras(extras);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return null;
    }
}
