// Stand-in for the host app's domain settings: the hosts (host[:port]) of the union channel and web
// servers, from the system properties yy.domain.wunionchannel, yy.domain.wunionchannel.test and
// yy.domain.web (default localhost), so a run points them at a server on this machine.
package com.yymobile.core.domain;

public final class DomainManager {
    private DomainManager() {
    }

    public static String getWUnionChannelYyCom() {
        return System.getProperty("yy.domain.wunionchannel", "localhost");
    }

    public static String getWUnionChannelTestYyCom() {
        return System.getProperty("yy.domain.wunionchannel.test", getWUnionChannelYyCom());
    }

    public static String getWebYYCom() {
        return System.getProperty("yy.domain.web", "localhost");
    }
}
