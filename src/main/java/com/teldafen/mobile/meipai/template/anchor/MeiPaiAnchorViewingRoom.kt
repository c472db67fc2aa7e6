/*
 * Anchor-side viewing room that extends DLViewingRoom and ties its lifecycle callbacks to helper
 * singletons. Construction registers the meipai component factory. onCreate binds two broadcast
 * proxies and starts the banner receiver and the inviter manager. onResume and onPause attach and
 * detach an RTT monitor on the current video publisher. onDestroy tears these down and clears the
 * shopping whitelist, and activity results are passed on to the share API.
 */
package com.teldafen.mobile.meipai.template.anchor

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.banner.model.BannerBroadcastReceiver
import com.teldafen.mobile.meipai.lianmai.establish.MPInviterManager
import com.teldafen.mobile.meipai.shopping.MeiPaiShoppingListCore
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.startlivecore.VideoPublishRttMonitor
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.ylink.ViewingRoomForbidTextBroadcastProxy
import com.yy.mobile.ui.ylink.ViewingRoomRolesBroadcastProxy

/**
 * <p> 主播房间
 *
 */
class MeiPaiAnchorViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom), EventCompat {
    companion object {
        private const val TAG = "MeiPaiAudienceViewingRoom"
    }

    /**
     * Binds every proxy in proxyRoom in list order; onEventUnBind undoes it in the same order.
     */
    override fun onEventBind() {
        for (item in proxyRoom) {
            item.onEventBind()
        }
    }

    override fun onEventUnBind() {
        for (item in proxyRoom) {
            item.onEventUnBind()
        }
    }

    /**
     * Both casts throw ClassCastException if the hosting activity is not a FragmentActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        BannerBroadcastReceiver.get(activity as FragmentActivity).start()
        MPInviterManager.init(activity as FragmentActivity)
    }

    override fun onResume() {
        super.onResume()
        // The publisher is looked up again on each resume and pause; if none exists, the ?. call
        // skips the listener change.
        VideoPublishHolder.getVideoPublisher()?.addPublishVideoParamsEventListener(rttMonitor)
    }

    override fun onPause() {
        VideoPublishHolder.getVideoPublisher()?.removePublishVideoParamsEventListener(rttMonitor)
        super.onPause()
    }

    override fun onDestroy() {
        // Teardown runs in reverse of onCreate for the inviter manager and proxies, and the
        // shopping whitelist is cleared only after super.onDestroy.
        MPInviterManager.unInit()
        onEventUnBind()
        super.onDestroy()
        MeiPaiShoppingListCore.clearShoppingWhiteList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded only when ApiBridge supplies a YY2MPShareAction implementation.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this list exists before
     * the factory is added, and rttMonitor is created after that.
     */
    private val proxyRoom = listOf<EventCompat>(
            ViewingRoomForbidTextBroadcastProxy(this),
            ViewingRoomRolesBroadcastProxy(this)
    )

    init {
        // Runs at construction, before any lifecycle callback, so the factory is registered before
        // onCreate.
        root.maker.addFactory(ComponentsFactoryIpml_meipai())
    }

    /**
     * A single instance is kept so that onPause removes the same listener object that onResume
     * added.
     */
    private val rttMonitor = VideoPublishRttMonitor()
}
