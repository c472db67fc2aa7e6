// Stand-in for the host app's banner: one banner as an app's SpdtBannerBroadcast hands it over.
package com.yy.mobile.ui.banner;

public class BannerInfo {
    public long sid;
    public long ssid;
    public int uid;
    public String userName = "";
    public int anchorUid;
    public String anchorName = "";
    public int fullService;
    public String gainName = "";
    public int streamerType;
    public int gainNum;
    public String icon = "";
    public String url = "";
    public int align;
    public int rankNum;
    public String yyMobileUrl = "";
    public String fansClub = "";
    public int rankType;
}
