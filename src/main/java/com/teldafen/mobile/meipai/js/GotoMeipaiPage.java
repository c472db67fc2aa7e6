/*
 * JavaScript bridge method ui.openMeiPaiRouteUrl takes a JSON object holding a route URL and
 * forwards it to the live-room or personal-page API obtained from ApiBridge. invoke parses the
 * route, then tries the two static matchers in order, and a route matching neither is dropped
 * without a log. Every throwable, including bad JSON, is caught and logged, and nothing is sent
 * back to the page.
 */
package com.teldafen.mobile.meipai.js;

import android.content.Context;
import android.net.Uri;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.api.YY2MPGoToLiveRoom;
import com.teldafen.mobile.meipai.api.YY2MPGoToPersonalCenter;
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 跳转到美拍携带路由，支持直播间，跳转到个人主页
 */
public class GotoMeipaiPage {
    private static final String TAG = "GotoMeipaiPage";

    @JsMethod(module = "ui", methodName = "openMeiPaiRouteUrl", description = "跳转美拍的路由命令，目前只支持跳转美拍直播间和跳转美拍个人页")
    public void invoke(
            @Param(type = ParamType.JSON_PARAM) String jsonParam,
            @Param(type = ParamType.CONTEXT) Context context) {
        try {
            JSONObject data = new JSONObject(jsonParam);
            // A missing route becomes an empty string, which takes the error branch below.
            String url = data.optString("route", "");
            MLog.info(TAG, "openMeiPaiRouteUrl success: url = " + url, new Object[0]);
            if (url.length() > 0) {
                Uri mUri = Uri.parse(url);
                if (jumpToLiveRoom(mUri, url)) {
                    ApiBridge.INSTANCE.getApi(YY2MPGoToLiveRoom.class).jumpToLiveRoom(url, context);
                } else if (jumpToPersonalCenter(mUri, url)) {
                    ApiBridge.INSTANCE.getApi(YY2MPGoToPersonalCenter.class)
                            .jumpToPersonalCenter(context, url);
                }
            } else {
                MLog.error(TAG, "openMeiPaiRouteUrl failed: url = " + url, new Object[0]);
            }
        } catch (Throwable t) {
            MLog.error(TAG, "openMeiPaiRouteUrl failed:" + t, new Object[0]);
        }
    }


    /**
     * mtec://mtlive/lives
     */
    public static boolean jumpToLiveRoom(Uri mUri, String url) {
        // Matches only when scheme, authority and path are exactly mtec, mtlive and /lives; url is
        // not used, and a path such as /lives/ does not match.
        if (("mtec".equals(mUri.getScheme())) &&
                ("mtlive".equals(mUri.getAuthority())) &&
                ("/lives").equals(mUri.getPath())) {
            return true;
        }
        return false;
    }


    /**
     * mtmv://user/
     */
    public static boolean jumpToPersonalCenter(Uri mUri, String url) {
        // While a mic link is active, a user route is refused with a toast, and returning false
        // here makes invoke do nothing for that route.
        if(MPInviteeManager.INSTANCE.isLining() && ("mtmv".equals(mUri.getScheme())) && ("user".equals(mUri.getAuthority()))){
            MLog.info(TAG, "jumpToPersonalCenter: current is lining", new Object[0]);
            SingleToastUtil.showToast("当前正在连麦，无法查看别人的个人页");
            return false;
        }
        if (("mtmv".equals(mUri.getScheme())) && ("user".equals(mUri.getAuthority()))) {
            return true;
        }
        return false;
    }


}
