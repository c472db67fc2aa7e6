/*
 * Decides whether the scene-packet entrance should be shown in the current channel, and runs the
 * join and refresh timers behind that decision. Channel-info updates, login success and lottery
 * broadcasts all call queryScenePacketInfo. It fetches the activity status only when the user is
 * in a channel and not broadcasting live, and handleScenePacketInfo caches the result and picks
 * one of three paths. Outside the activity time the entrance is hidden. Once the user has joined,
 * the entrance is shown and a countdown schedules re-queries; otherwise a stay-time delay sends a
 * join request and re-queries if it succeeds.
 */
package com.teldafen.mobile.meipai.scenepacket.core

import android.annotation.SuppressLint

import com.teldafen.mobile.meipai.scenepacket.bean.MeiPaiUnionScenePacketInfo
import com.teldafen.mobile.meipai.scenepacket.bean.ScenePacketTest
import com.teldafen.mobile.meipai.scenepacket.event.ScenePacketShowPopWebDialog
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.lianyun.mp.frfp.domain.pb.nano.MeiPaiActStatus
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.mobilelive.IMobileLiveCore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
@DartsRegister(dependent = IMeiPaiUnionScenePacketCore::class, lazyLoad = false)
class MeiPaiUnionScenePacketCoreImpl : AbstractBaseCore(),
    IMeiPaiUnionScenePacketCore {

    /**
     * A BehaviorSubject replays its latest value to each new subscriber of showEntrance(), so a
     * late subscriber still gets the current state; it starts as false.
     */
    private val mShowEntranceObservable = BehaviorSubject.createDefault(false)
    /**
     * Holds the status-query subscriptions; clear() disposes them on leaving the channel, but the
     * container stays usable for later queries.
     */
    private val mDisposable = CompositeDisposable()
    /**
     * The countdown started by delayRefresh; each new countdown disposes the previous one first,
     * so only one countdown ticks at a time.
     */
    private var mRefreshDisposable: Disposable? = null
    /**
     * The pending delayed join; while it is not disposed, later delayJoinAct calls return early.
     */
    private var mJoinActDisposable: Disposable? = null
    /**
     * The last successful status, read by joinAct for the request type, by showActPopWebView for
     * the URL, and by hasJoinAct.
     */
    private var mScenePacketInfo: MeiPaiUnionScenePacketInfo? = null

    private var mMeiPaiUnionScenePacketCoreImplSniperEventBinder: EventBinder<MeiPaiUnionScenePacketCoreImpl>? =
        null

    companion object {
        const val TAG = "MeiPaiUnionScenePacketCoreImpl"
    }

    /**
     * Binding in init makes the bus handlers live as soon as the instance is constructed; the
     * broadcast subscription is not added to mDisposable, so clear() does not stop it.
     */
    init {
        onEventBind()
        ICoreManagerBase.getEntCore()
            .registerBroadcast(MeiPaiActStatus.LotteryBroadcast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, " 收到广播 LotteryBroadcast $it")
                queryScenePacketInfo()
            }, {
                MLog.error(TAG, "LotteryBroadcast ${it.message}", it)
            })
    }

    /**
     * The guards return silently when the channel or live core is missing, and with a debug log
     * when the user is outside a channel or is broadcasting live; a non-zero result code only
     * logs, so the cached info and the entrance state are left as they were.
     */
    private fun queryScenePacketInfo() {
        if (ICoreManagerBase.getChannelLinkCore() == null) {
            return
        }
        var channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        if (channelLinkCore?.channelState != ChannelState.In_Channel) {
            MLog.debug(TAG, "queryScenePacketInfo 不在频道内")
            return
        }
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java) == null) {
            return
        }
        var mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
        if (mobileLiveCore!!.isLoginUserMobileLive) {
            MLog.debug(TAG, "queryScenePacketInfo 正在开播")
            return
        }
        MLog.info(TAG, "queryScenePacketInfo")
        var req = MeiPaiActStatus.ActStatusReq()
        var d = sendEntRequest(
            MeiPaiActStatus.ActStatusResp::class.java,
            req
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "$it")
                if (it.result.code == 0) {
                    var info = MeiPaiUnionScenePacketInfo.from(it)
                    handleScenePacketInfo(info)
                } else {
                    MLog.warn(TAG, "queryScenePacketInfo ${it.result.message}")
                }
            }, {
                MLog.error(TAG, "queryScenePacketInfo error ${it.message}", it)
            })
        // Tracking the request lets onLeaveChannel cancel it in flight, so a late response cannot
        // re-show the entrance after the user has left.
        mDisposable.add(d)
    }

    private fun handleScenePacketInfo(info: MeiPaiUnionScenePacketInfo) {
        // The cache is overwritten before branching, so joinAct and showActPopWebView use this
        // response.
        mScenePacketInfo = info
        ScenePacketTest.forTest(info)
        if (!info.isActTime()) {
            showEntrance(false)
        } else if (info.hasJoinAct()) {
            RxBus.getDefault().post(info)
            showEntrance(true)
            delayRefresh(info)
        } else {
            showEntrance(false)
            // The entrance stays hidden until the join succeeds and the follow-up query reports
            // the user as joined.
            delayJoinAct(info)
        }
    }

    private fun showEntrance(show: Boolean) {
        MLog.info(TAG, "showEntrance=$show")
        mShowEntranceObservable.onNext(show)
    }

    private fun delayRefresh(info: MeiPaiUnionScenePacketInfo) {
        var reChargeLeftTime = info.getPassRechargeLeftTime()
        // The expiry is converted from milliseconds to whole seconds plus one; for example, 5500
        // ms gives 5 + 1 = 6 ticks (values 0 to 5). The recharge time is compared with the tick
        // value, so it counts in seconds elapsed.
        var actLeftTime = info.getPassExpiredTime() / 1000 + 1
        MLog.info(
            TAG,
            "delayRefresh reChargeLeftTime =$reChargeLeftTime, actLeftTime:$actLeftTime"
        )
        // When no time is left, no countdown is started.
        if (actLeftTime > 0L) {
            mRefreshDisposable?.dispose()
            // Ticks once per second until the activity ends; refreshes when the recharge window closes
            mRefreshDisposable = Observable.interval(0L, 1, TimeUnit.SECONDS, Schedulers.io())
                .take(actLeftTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Tick 0 never triggers a refresh because of the it > 0 check; a recharge time
                    // at or beyond actLeftTime never matches a tick. For example, with
                    // reChargeLeftTime 3 the re-query happens at tick 3, about three seconds in.
                    if (it != null && reChargeLeftTime == it && it > 0L) {
                        MLog.info(TAG, "首充时间结束，刷新数据")
                        ScenePacketTest.testActChange()
                        queryScenePacketInfo()
                    }
                }, {
                    MLog.error(TAG, "delayRefresh error ${it.message}", it)
                }, Action {
                    MLog.info(TAG, "活动时间结束，刷新数据")
                    ScenePacketTest.testActNotStart()
                    queryScenePacketInfo()
                })
        }
    }

    private fun delayJoinAct(info: MeiPaiUnionScenePacketInfo) {
        // The stay time is in seconds; for example, 30 sends the join request after 30 s, and zero
        // or less schedules nothing.
        val delay = info.getStayTime()
        MLog.info(TAG, "delayJoinAct=$delay actType=${info.actType}")
        if (hasDelayJoinAct()) {
            MLog.info(TAG, "已经有一个定时任务在运行")
            return
        }
        if (delay > 0L) {
            mJoinActDisposable = Observable.just(1)
                .delay(delay, TimeUnit.SECONDS, Schedulers.io())
                .flatMap {
                    joinAct()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a true result (code 0) shows the popup and re-queries, so the new join
                    // status is picked up.
                    if (it) {
                        showActPopWebView()
                        queryScenePacketInfo()
                    }
                }, {
                    MLog.error(TAG, "joinAct error ${it.message}", it)
                })
        }
    }

    /**
     * This is true from scheduling until the join completes, fails or is disposed; after that, a
     * new join can be scheduled.
     */
    private fun hasDelayJoinAct(): Boolean {
        return mJoinActDisposable != null && !mJoinActDisposable!!.isDisposed
    }

    /**
     * Falls back to type 0 when no status is cached, and emits true only for result code 0;
     * request errors reach delayJoinAct's error handler.
     */
    private fun joinAct(): Observable<Boolean> {
        var req = MeiPaiActStatus.ActJoinTimeReq()
        req.type = mScenePacketInfo?.actType ?: 0
        MLog.info(TAG, "joinAct ${req.type}")
        return sendEntRequest(
            MeiPaiActStatus.ActJoinTimeResp::class.java,
            req
        )
            .map {
                MLog.info(TAG, "ActJoinTimeResp=$it")
                ScenePacketTest.testHasJoinAct()
                it.result.code == 0
            }.toObservable()
    }

    /**
     * Does nothing until a status has been cached.
     */
    override fun showActPopWebView() {
        MLog.info(TAG, "showActPopWebView")
        mScenePacketInfo?.let {
            RxBus.getDefault().post(ScenePacketShowPopWebDialog(it.getPopUpUrl()))
        }
    }

    override fun showEntrance(): Observable<Boolean> {
        return mShowEntranceObservable
    }

    override val scenePacketInfo: MeiPaiUnionScenePacketInfo?
        get() = mScenePacketInfo

    /**
     * Returns false when no status is cached.
     */
    override fun hasJoinAct(): Boolean {
        return mScenePacketInfo?.let {
            it.hasJoinAct()
        } ?: false
    }

    @SuppressLint("CheckResult")
    @BusEvent(sync = true)
    fun onUpdateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        // This runs on every channel-info update, before the login check.
        ScenePacketTest.testActStartNotJoin()
        if (LoginUtil.isLogined()) {
            MLog.info(TAG, "onUpdateCurrentChannelInfo")
            var channelLinkCore = ICoreManagerBase.getChannelLinkCore()
            // Uses the top mic id, falling back to the channel's sitOwner when it is 0; the query
            // runs only if the result is positive.
            var aid = channelLinkCore.currentTopMicId
            if (aid == 0L) {
                aid = args.channelInfo.sitOwner
            }
            if (aid > 0) {
                queryScenePacketInfo()
            } else {
                MLog.info(TAG, "aid is zero")
            }
        } else {
            MLog.info(TAG, "user loginstate is false")
        }
    }

    @BusEvent(sync = true)
    fun onLoginSuccess(event: IAuthClient_onLoginSucceed_EventArgs) {
        queryScenePacketInfo()
    }

    @BusEvent
    fun onLeaveChannel(evetArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "onLeaveChannel")
        clear()
    }

    /**
     * Hides the entrance and cancels the query, countdown and join timers, but keeps
     * mScenePacketInfo, so scenePacketInfo and hasJoinAct still report the last status. Disposing
     * the join timer lets the next channel schedule a new join.
     */
    private fun clear() {
        mDisposable.clear()
        mShowEntranceObservable.onNext(false)
        mJoinActDisposable?.dispose()
        mRefreshDisposable?.dispose()
    }

    /**
     * The binder is created once and reused on later binds.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mMeiPaiUnionScenePacketCoreImplSniperEventBinder == null) {
            mMeiPaiUnionScenePacketCoreImplSniperEventBinder =
                MeiPaiUnionScenePacketCoreImplEventBinder()
        }
        mMeiPaiUnionScenePacketCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mMeiPaiUnionScenePacketCoreImplSniperEventBinder?.unBindEvent()
    }
}
