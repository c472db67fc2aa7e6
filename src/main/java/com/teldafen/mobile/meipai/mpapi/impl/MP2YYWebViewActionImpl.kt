/*
 * Supplies web content for fans rank: a URL built by the registered IMPFanlistCore, and a Fragment
 * that WebViewFragmentApi creates for any URL.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.support.v4.app.Fragment
import com.teldafen.mobile.meipai.api.MP2YYWebViewAction
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.CoreManager

class MP2YYWebViewActionImpl:MP2YYWebViewAction{
    override fun fansRankUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean):String {
        // This throws if no IMPFanlistCore is registered. The same arguments, with last value 1,
        // match the URL that toFansRankPage builds.
        var fansListCore =  CoreManager.getCore(IMPFanlistCore::class.java)!!
        var url:String = fansListCore.constructEntranceUrl(liveId,anchorId,isFromPersonalPage, 1);
        return  url
    }
    override fun yyWebViewFragment(url: String): Fragment {
        return CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).createWebViewFragment(url,true,false)
    }
}
