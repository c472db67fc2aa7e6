// Stand-in for the host app's banner v2: one banner for the curtain play, its text already made.
package com.yy.mobile.ui.bannerv2;

public class BannerInfo {
    public long sid;
    public long ssid;
    public int fullService;
    public String icon = "";
    public String url = "";
    public int align;
    public String yyMobileUrl = "";
    public int actionType;
    /** 1: a click follows yyMobileUrl. */
    public int clickType;
    public String content = "";
}
