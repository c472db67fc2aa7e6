// Stand-in for the host app's Rx helpers: an error consumer that writes the error to the log.
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public final class RxUtils {
    private RxUtils() {
    }

    public static Consumer<Throwable> errorConsumer(String tag) {
        return error -> MLog.error(tag, "rx error", error);
    }

    public static Consumer<Throwable> errorConsumer(String tag, String message) {
        return error -> MLog.error(tag, message, error);
    }
}
