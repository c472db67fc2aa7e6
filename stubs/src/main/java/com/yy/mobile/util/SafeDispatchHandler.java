// Stand-in for the host app's handler that catches what its messages throw: a Handler on the given
// looper whose dispatch logs an exception instead of crashing.
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

public class SafeDispatchHandler extends Handler {
    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            MLog.error("SafeDispatchHandler", e);
        }
    }
}
