// Stand-in for the host app's GSLB DNS: whether it resolves IPv6, which the IPv6 experiment and the
// current stack decide.
package com.yy.mobile.http.dns;

public class GslbDns {
    private static final GslbDns INSTANCE = new GslbDns();
    private volatile boolean enableIpv6;

    public static GslbDns inst() {
        return INSTANCE;
    }

    /** IPv6 is only worth enabling when the experiment asks for it and the machine has an IPv6 stack. */
    public static boolean canEnableGslbIpv6(boolean abConfig) {
        return abConfig && hasIpv6(CommonUtilsKt.INSTANCE.localStack());
    }

    private static boolean hasIpv6(CommonUtilsKt.IP ip) {
        return ip == CommonUtilsKt.IP.IPV6 || ip == CommonUtilsKt.IP.DUAL;
    }

    public void setEnableIpv6(boolean enable) {
        enableIpv6 = enable;
    }

    public boolean isEnableIpv6() {
        return enableIpv6;
    }

    public void updateIpv6ConfigAsync(boolean abConfig, CommonUtilsKt.IP ip) {
        enableIpv6 = abConfig && hasIpv6(ip);
    }
}
