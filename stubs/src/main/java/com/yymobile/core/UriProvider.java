// Stand-in for the host app's server addresses: the BS2 file store's upload and download hosts as
// they follow a bucket name ("<bucket>" + BS2_SUB_HOST); under .localhost (this machine) by default,
// or the system properties yy.domain.bs2 and yy.domain.bs2.dl (host[:port]); a run may set them.
// The wallet pages are on the host's web domain.
package com.yymobile.core;

public class UriProvider {
    public static String BS2_SUB_HOST = "." + System.getProperty("yy.domain.bs2", "localhost");
    public static String BS2_DL_SUB_HOST = "." + System.getProperty("yy.domain.bs2.dl", "localhost");

    /** The wallet page and the MeiPai wallet's recharge list, on the host's web domain. */
    public static String WALLET_ENTRE = "https://" + com.yymobile.core.domain.DomainManager.getWebYYCom() + "/wallet/index.html";
    public static String MP_WALLET_LIST = "https://" + com.yymobile.core.domain.DomainManager.getWebYYCom() + "/mp_wallet/list.html";
}
