// Stand-in for the host app's task executor: runs a task on the main looper.
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

public final class YYTaskExecutor {
    private YYTaskExecutor() {
    }

    public static void postToMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
