// Stand-in for the host's live kit: no media engine; settings are only kept.
package com.yy.yylivekit;

import java.util.HashMap;
import java.util.Map;

public class YLKLive {
    private static final YLKLive INSTANCE = new YLKLive();
    private final Map<Integer, Map<Integer, Integer>> configs = new HashMap<>();

    public static YLKLive instance() {
        return INSTANCE;
    }

    public void setConfigs(int appId, Map<Integer, Integer> configs) {
        this.configs.put(appId, configs);
    }
}
