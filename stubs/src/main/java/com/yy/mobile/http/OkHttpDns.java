// Stand-in for the host app's okhttp DNS: whether host names go through GSLB.
package com.yy.mobile.http;

public class OkHttpDns {
    public static volatile boolean useGslb;
}
