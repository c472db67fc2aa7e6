// Stand-in for the host app's link URLs: the recommended channels one swipes through, on the data
// server named by the system property yy.domain.data (default localhost).
package com.yymobile.core;

public final class LinkUriProvider {
    public static final String SLIP_CHANNEL_RECOMMEND_URL =
            "http://" + System.getProperty("yy.domain.data", "localhost") + "/mobyy/slip/recommend";

    private LinkUriProvider() {
    }
}
