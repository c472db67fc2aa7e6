// Stand-in for the host app's view helpers: a view's clicks, a second within the window dropped.
package com.yy.mobile.ui.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class ViewUtils {
    public static Observable<Object> clicks(final View view, long windowMillis) {
        return ViewClicks.clicks(view).<Object>map(u -> view).throttleFirst(windowMillis, TimeUnit.MILLISECONDS);
    }
}
