/*
 * Hosts a BarrageView in a channel component and drives it from bus events. Gift broadcast
 * entities are added to the view. A channel join re-reads the current anchor uid from the channel
 * link core and sets it as the barrage owner, and leaving a channel clears the view. The view is
 * inflated in onCreateView; only afterwards does onViewCreated subscribe to the anchor uid and
 * bind the events. onPause and onResume pause and resume a prepared view, and onDestroy unbinds
 * the events, releases the view and disposes the subscription.
 */
package com.teldafen.mobile.meipai.danmaku

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.danmaku.basic.BarrageView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class BarrageComponent : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {
    private var rootView: View? = null
    private var barrageView: BarrageView? = null
    /**
     * Holds the live anchor-uid subscription so that both a new subscription and onDestroy can
     * dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Created on the first bind and reused for later binds; while it is still null, unbinding does
     * nothing.
     */
    private var mBarrageComponentSniperEventBinder: EventBinder<BarrageComponent>? = null

    companion object {
        private const val TAG = "BarrageComponent"
        const val BULLETSCREEN_CONTEXT: String = "BULLETSCREEN_CONTEXT"
        const val BULLETSCREEN_STYLE: String = "BULLETSCREEN_STYLE"
        const val AVATAR_URL = "avatarURL"
    }

    override fun onEventBind() {
        if (mBarrageComponentSniperEventBinder == null) {
            mBarrageComponentSniperEventBinder = `BarrageComponent$$EventBinder`()
        }
        mBarrageComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mBarrageComponentSniperEventBinder?.unBindEvent()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_fragment_barrage, null)
        // The nullable cast turns a missing barrage_root into a null barrageView, and every later
        // call on it is then skipped by the safe calls.
        barrageView = rootView?.findViewById<View>(R.id.barrage_root) as BarrageView?
        barrageView?.setFragmentManager(fragmentManager)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateAnchorUid()
        onEventBind()
    }

    private fun updateAnchorUid() {
        // Disposing first keeps a single subscription, so after a rejoin an earlier stream no
        // longer sets the owner id.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        // Errors go to an empty handler, so a failed lookup leaves the view's previous owner id in
        // place.
        disposable = ICoreManagerBase.getChannelLinkCore().currentAnchorUid
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { anchorUid -> barrageView?.setBarrageOwnerId(anchorUid) },
                        {})
    }

    @BusEvent
    fun onJoinCurrentChannel(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinCurrentChannel: ${join.info.topSid},auid=${ICoreManagerBase.getChannelLinkCore().channelOwUid} ,topmic=${ICoreManagerBase.getChannelLinkCore().currentTopMicId}")
        updateAnchorUid()
    }

    @BusEvent
    fun onLeaveCurrentChannel(leave: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        // Leaving only clears the shown barrages; the owner id stays until the next join sets it.
        barrageView?.clear()
    }

    @BusEvent
    fun onReceiveGiftBroadcast(entity: BarrageEntity) {
        MLog.info(TAG, "onReceiveGiftBroadcast, entity:$entity")
        barrageView?.addBarrage(entity)
    }

    override fun onPause() {
        super.onPause()
        // Comparing to true treats a null view as not prepared, so pausing is skipped when no view
        // was found.
        if (barrageView?.isPrepared() == true) {
            barrageView?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a view that is both prepared and currently paused.
        if (barrageView?.isPrepared() == true) {
            if (barrageView?.isPaused() == true) {
                barrageView!!.resume()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding before release stops the bus handlers from calling into the view after it has
        // been released.
        onEventUnBind()
        barrageView?.release()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }
}
