// Stand-in for the host app's view helpers: a view's clicks as a stream, at most one per window.
package com.yy.mobile.ui.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Clicks on view; after one, others within windowMillis are dropped. */
    public static Observable<Object> clicks(View view, long windowMillis) {
        return ViewClicks.clicks(view).map(unit -> (Object) unit).throttleFirst(windowMillis, TimeUnit.MILLISECONDS);
    }
}
