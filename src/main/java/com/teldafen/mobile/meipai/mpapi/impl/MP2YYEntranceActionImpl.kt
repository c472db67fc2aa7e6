/*
 * Routes rank and schema entrances to YY screens: an hourly rank activity, a fans rank web page, a
 * week rank web page, and schema links. Each method builds an Intent or URL from the anchor and
 * live ids. It passes the result to startActivity or to NavigationUtilApi, which is fetched from
 * CoreApiManager on every call, and TAG labels the MLog lines.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.teldafen.mobile.meipai.api.MP2YYEntranceAction
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistMainActivity
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.BaseEnv.SvcSetting
import com.yymobile.core.CoreManager
import com.yymobile.core.Env
import com.yymobile.core.domain.DomainManager
import java.net.URLEncoder

class MP2YYEntranceActionImpl:MP2YYEntranceAction {
    companion object {
        val TAG = "MP2YYEntranceActionImpl"
    }
    override fun toHourRankMainPage(activity: Activity,anchorId: Long, liveId: String) {
        var intent = Intent(activity,HourlistMainActivity::class.java);
        var paramBundle = Bundle()
        paramBundle.putInt("mp",1)
        paramBundle.putLong("anchorId", anchorId)
        // The live id is URL-encoded as UTF-8 before it is stored, so "a b" arrives as "a+b". This
        // path sends mp 1, while the schema path sends mp 2.
        paramBundle.putString("liveId", URLEncoder.encode(liveId, "UTF-8"))
        intent.putExtras(paramBundle);
        activity.startActivity(intent)
    }

    @SuppressLint("CheckResult")
    override fun toFansRankPage(activity: Activity,isFromPersonalPage:Boolean, anchorId: Long, liveId: String) {
        // The !! throws if no IMPFanlistCore is registered. That core builds the URL, with 1 as
        // its last argument.
        var fansListCore =  CoreManager.getCore(IMPFanlistCore::class.java)!!
        var url:String = fansListCore.constructEntranceUrl(liveId,anchorId,isFromPersonalPage, 1);
        MLog.info(TAG,"toFansRankPage="+url)
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity,url,"粉丝榜")
    }

    override fun toWeekRankPage(activity: Activity, anchorId: Long, liveId: String) {
        val testUrl = "https://webtest.site.example/mp_wk_star/index.html?";
        val prodUrl = "https://" + DomainManager.getWebYYCom() + "/mp_wk_star/index.html?";
        // Only the Product service setting selects the production host, and every other setting
        // uses the test host.
        val url = if (Env.instance().svcSetting == SvcSetting.Product) StringBuffer(prodUrl) else StringBuffer(testUrl);
        // For anchorId 42 and liveId "x/y" this appends anchorId=42&liveId=x%2Fy&mp=1 after the
        // "?".
        url.append("anchorId="+anchorId+"&liveId=" + URLEncoder.encode(liveId, "UTF-8")+"&mp=1")
        MLog.info(TAG,"toWeekRankPage="+url.toString())
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity,url.toString())
    }

    override fun toYYPageBySchema(activity: Activity, schema: String) {
        MLog.info(TAG,"toYYPageBySchema="+schema)
        var uri = Uri.parse(schema)
        // Any other scheme, or a string with no scheme, returns without navigating.
        if (uri.scheme != "yymobile") return
        var code = uri.lastPathSegment;
        when(code) {
            "AnchorRank"->{
                var paramBundle = Bundle()
                paramBundle.putInt("mp",2)
                var intent = Intent(activity,HourlistMainActivity::class.java)
                intent.putExtras(paramBundle);
                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).slideStartActivity(activity,intent)
               return
            }
        }
        // Every other last segment is passed to the web view as its target.
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity,uri.lastPathSegment)
    }
}
