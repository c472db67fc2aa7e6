// Stand-in for the host app's HTTP layer: follows a transfer's progress.
package com.yy.mobile.http;

public interface ProgressListener {
    void onProgress(ProgressInfo info);
}
