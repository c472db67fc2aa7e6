// Stand-in for the host app's domain settings: the hosts (host[:port]) of the union channel and web
// servers, from the system properties yy.domain.wunionchannel, yy.domain.wunionchannel.test and
// yy.domain.web (default localhost), so a run points them at a server on this machine; the config
// center's domain setting (keys wunionchannel, wunionchannel.test, web) overrides them.
package com.yymobile.core.domain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DomainManager {
    private static final Map<String, String> SETTING = new ConcurrentHashMap<>();

    private DomainManager() {
    }

    public static void updateSetting(Map<String, String> setting) {
        SETTING.putAll(setting);
    }

    private static String domain(String key, String fallback) {
        String host = SETTING.get(key);
        return host != null ? host : fallback;
    }

    public static String getWUnionChannelYyCom() {
        return domain("wunionchannel", System.getProperty("yy.domain.wunionchannel", "localhost"));
    }

    public static String getWUnionChannelTestYyCom() {
        return domain("wunionchannel.test", System.getProperty("yy.domain.wunionchannel.test", getWUnionChannelYyCom()));
    }

    public static String getWebYYCom() {
        return domain("web", System.getProperty("yy.domain.web", "localhost"));
    }
}
