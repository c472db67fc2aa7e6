/*
 * Fills the fan list entrance from IMPFanlistCore. onViewCreated shows any cached count at once,
 * subscribes to FanlistEntranceData posts, asks for the count, and asks again on each channel
 * join. Every ask first fetches the current video info to learn the live id. liveId is shared by
 * query and the tap handler, and all subscriptions stay in disposables until the view is
 * destroyed.
 */
package com.teldafen.mobile.meipai.entrance.fanlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.teldafen.mobile.meipai.entrance.fanlist.event.FanlistEntranceData
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The fan list (diamond contribution) entrance: the anchor's diamond count, asked when the view is
 * made and on each join, and then followed by the core's answers and broadcasts; a tap opens the fan list page.
 */
class FanlistEntranceComponent : Fragment() {
    private val disposables = CompositeDisposable()
    /**
     * Empty until the first video info answer, so a tap before then builds the page url with an
     * empty live id.
     */
    private var liveId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_fragment_fanlist_entrance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val core = ICoreManagerBase.getCore(IMPFanlistCore::class.java)
        // Null before the first answer; the count then stays as the layout has it until a post
        // arrives.
        core.getEntranceData()?.let { show(it) }
        disposables.add(RxBus.getDefault().register(FanlistEntranceData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, RxUtils.errorConsumer(TAG)))
        // This three-argument query takes no callback, so its result reaches the view only through
        // the subscription above.
        query(core)
        disposables.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ query(core) }, RxUtils.errorConsumer(TAG)))
        view.setOnClickListener {
            val url = core.constructEntranceUrl(liveId, anchorId(), false, 1)
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, url, "粉丝榜")
        }
    }

    private fun query(core: IMPFanlistCore) {
        disposables.add(MPVideoInfoMgr.queryCurrentVideoInfo().subscribe({ info ->
            liveId = info.actid ?: ""
            core.queryDiamonCount(anchorId(), liveId, VersionUtil.getLocalName(context))
        }, RxUtils.errorConsumer(TAG)))
    }

    private fun anchorId() = ICoreManagerBase.getChannelLinkCore().currentTopMicId

    private fun show(data: FanlistEntranceData) {
        // view is null once the view is destroyed, so a late post changes nothing.
        view?.findViewById<TextView>(R.id.tv_diamond_count)?.text = data.count.toString()
    }

    override fun onDestroyView() {
        // clear is used rather than dispose, so the same CompositeDisposable accepts new
        // subscriptions if the view is made again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "FanlistEntranceComponent"

        fun createComponent(): Fragment = FanlistEntranceComponent()
    }
}
