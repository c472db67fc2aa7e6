// Stand-in for the host's live kit: no media engine, so settings are accepted and not kept.
package com.yy.yylivekit;

import java.util.Map;

public class YLKLive {
    private static final YLKLive INSTANCE = new YLKLive();

    public static YLKLive instance() {
        return INSTANCE;
    }

    public void setConfigs(int appId, Map<Integer, Integer> configs) {
    }
}
