// Stand-in for the host app's HTTP layer: a request's time-out and how often it is sent again.
package com.yy.mobile.http;

public class DefaultRetryPolicy {
    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
