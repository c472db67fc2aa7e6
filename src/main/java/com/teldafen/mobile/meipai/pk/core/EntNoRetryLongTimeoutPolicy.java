package com.teldafen.mobile.meipai.pk.core;

import com.yymobile.core.ent.DefaultEntRetryPolicy;

/**
 * For the list requests: the answer may be long in coming, and the request is not sent again.
 */
public class EntNoRetryLongTimeoutPolicy extends DefaultEntRetryPolicy {
    @Override
    public long getTimeoutMillis() {
        return 30_000L;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }
}
