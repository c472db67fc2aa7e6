/*
 * Queries the hourly ranking status of an anchor over the entertainment protocol channel. It
 * caches the latest successful result for later reads and clears that cache when a channel join
 * succeeds. Construction registers the protocol types first, then binds bus events and subscribes
 * to two ranking broadcasts. The callback overload sends the request and subscribes to the
 * matching response stream on the main thread. Each successful reply is turned into an event,
 * which is stored and also handed to the callback.
 */
package com.teldafen.mobile.meipai.entrance.hourlist.core

import android.annotation.SuppressLint

import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistStatusRspEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.DefaultEntRetryPolicy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

@DartsRegister(dependent = IMPHourlistCore::class)
class MPHourlistCoreImpl : AbstractBaseCore(), IMPHourlistCore {
    companion object {
        val TAG = "MPHourlistCoreImpl"
    }

    /**
     * Holds the result of the last successful query. It is null before any reply arrives and after
     * each successful channel join.
     */
    var event: HourlistStatusRspEvent? = null

    // Declared before init so the binder created in onEventBind() is not reset afterwards
    private var mMPHourlistCoreImplSniperEventBinder: EventBinder<MPHourlistCoreImpl>? = null

    /**
     * The protocols are registered before initBC subscribes to broadcast types from the same
     * protocol set.
     */
    init {
        MPHourlistProtocol.registerProtocols()
        onEventBind()
        initBC()
    }

    /**
     * This form only fills the cache readable through getHourlistRsp, because its callback does
     * nothing.
     */
    override fun queryHourListStatus(uid: Long, channelId: Long, ver: String) {
        queryHourListStatus(uid, channelId, ver) {}
    }

    @SuppressLint("CheckResult")
    override fun queryHourListStatus(uid: Long, channelId: Long, ver: String, callback: (HourlistStatusRspEvent) -> Unit) {
        MPHourlistProtocol.PAnchorRankReqMob().apply {
            this.uid = Uint32.toUInt(uid)
            this.channelId = Uint32.toUInt(channelId)
            this.version = ver
            ICoreManagerBase.getEntCore().send(this)
            MLog.info(TAG, "queryHourListStatus:" + this)
        }.run {
            // The response flowable uses DefaultEntRetryPolicy. Results are observed on the main
            // thread, so the callback and the cache update run there.
            ICoreManagerBase.getEntCore().sendAsFlowable(
                    MPHourlistProtocol.PAnchorRankRspMob::class.java,
                    this,
                    DefaultEntRetryPolicy()
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            object : Consumer<MPHourlistProtocol.PAnchorRankRspMob> {
                                override fun accept(rsp: MPHourlistProtocol.PAnchorRankRspMob) {
                                    MLog.info(TAG, "queryHourListStatusRsp accept" + rsp)
                                    // Only code 0 reaches handleRsp and the callback. Any other
                                    // code is logged and then dropped.
                                    if (rsp.code == 0) {
                                        callback.invoke(handleRsp(rsp))
                                    }
                                }
                            }, Consumer<Throwable> { MLog.error(TAG, "queryHourListStatus error: $it") }
                    )
        }
    }

    /**
     * The keys "rank" and "show" must be present, because a missing value makes !! throw. RxJava
     * then routes that throw to the error consumer, which logs it. The switch flag is true only
     * when "rankSwitch" equals 1. For example, rank=3, show=1, rankSwitch=0 gives an event of (3,
     * 1, false). The cached event and the returned event are separate instances with equal values.
     */
    private fun handleRsp(rsp: MPHourlistProtocol.PAnchorRankRspMob): HourlistStatusRspEvent {
        val rank = rsp.data["rank"] as Int?
        val show = rsp.data["show"] as Int?
        val switch = rsp.data["rankSwitch"] as Int?
        event = HourlistStatusRspEvent(rank!!, show!!, switch == 1)
        return HourlistStatusRspEvent(rank, show, switch == 1)
    }

    @SuppressLint("CheckResult")
    private fun initBC() {
        // Both broadcast subscriptions only log what they receive and what fails. They change no
        // state.
        ICoreManagerBase.getEntCore().registerBroadcast(MPHourlistProtocol.PAnchorRankBC::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<MPHourlistProtocol.PAnchorRankBC> { MLog.info(TAG, "PAnchorRankBC:$it") },
                        Consumer<Throwable> { MLog.error(TAG, "PAnchorRankBC error: $it") }
                )
        ICoreManagerBase.getEntCore().registerBroadcast(MPHourlistProtocol.PAnchorRankSwitchBC::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<MPHourlistProtocol.PAnchorRankSwitchBC> { MLog.info(TAG, "PAnchorRankSwitchBC:$it") },
                        Consumer<Throwable> { MLog.error(TAG, "PAnchorRankSwitchBC error: $it") }
                )
    }

    override fun getHourlistRsp(): HourlistStatusRspEvent? {
        return event
    }

    /**
     * Clearing the cache on each channel join stops a result from the previous channel from being
     * returned by getHourlistRsp.
     */
    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs){
        event = null
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created only once and then reused on later bind calls. Binding it connects
        // onJoinChannelSuccess to the event bus.
        if (mMPHourlistCoreImplSniperEventBinder == null) {
            mMPHourlistCoreImplSniperEventBinder = `MPHourlistCoreImpl$$EventBinder`()
        }
        mMPHourlistCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The safe call does nothing if the binder was never created.
        mMPHourlistCoreImplSniperEventBinder?.unBindEvent()
    }

}
