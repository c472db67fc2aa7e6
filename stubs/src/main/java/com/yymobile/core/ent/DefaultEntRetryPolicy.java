// Stand-in for the host app's ent protocol: how long a request waits for its answer, and how many
// times it is sent again after a time-out.
package com.yymobile.core.ent;

public class DefaultEntRetryPolicy {
    public long getTimeoutMillis() {
        return 10_000L;
    }

    public int getRetryCount() {
        return 1;
    }
}
