// Stand-in for the host app's URL helper: an act page's size, in dp, from its URL's w and h query
// parameters (0 when absent).
package com.yy.mobile.ui.utils;

import android.net.Uri;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static class UrlEntity {
        public String url;
        public int width;
        public int height;
    }

    public static UrlEntity parserUrlConfig(String url) {
        Uri uri = Uri.parse(url);
        UrlEntity entity = new UrlEntity();
        entity.url = url;
        entity.width = size(uri.getQueryParameter("w"));
        entity.height = size(uri.getQueryParameter("h"));
        return entity;
    }

    private static int size(String value) {
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
