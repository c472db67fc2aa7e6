/*
 * A tap on the inflated entrance view gathers the current live id and the top-mic anchor uid, asks
 * IMPFanlistCore to build the entrance URL from them, and opens that URL through
 * NavigationUtilApi.toJSSupportedWebView with the week list string as title. The companion holds
 * the component's extensible config and a factory, so both can be read without an instance.
 */
package com.teldafen.mobile.meipai.entrance.weeklist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase

/**
 * The week-star list entrance, shown while the anchor's channel takes part in the week list; a tap
 * opens the week list page (#/wk_list) of the anchor's live.
 */
class WeeklistEntranceComponent : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_fragment_weeklist_entrance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener {
            // Read at tap time, not when the view is created, so the ids follow the live and
            // anchor current when the user taps; with no cached video info an empty live id is
            // passed.
            val liveId = MPVideoInfoMgr.getCacheCurrentInfo()?.actid ?: ""
            val anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
            val url = ICoreManagerBase.getCore(IMPFanlistCore::class.java).constructEntranceUrl(liveId, anchorId, true, 1)
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, url, getString(R.string.meipai_weeklist))
        }
    }

    companion object {
        val extensibleConfig = MPExtensibleComponentConfig(1005, "Weeklist", position = 1, showTarget = 3, showType = 4, priority = 550)

        fun createComponent(): Fragment = WeeklistEntranceComponent()
    }
}
