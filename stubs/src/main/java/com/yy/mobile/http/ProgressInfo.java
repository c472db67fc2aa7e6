// Stand-in for the host app's HTTP layer: bytes moved so far of the whole (-1 while unknown).
package com.yy.mobile.http;

public class ProgressInfo {
    private final long progress;
    private final long total;

    public ProgressInfo(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }
}
