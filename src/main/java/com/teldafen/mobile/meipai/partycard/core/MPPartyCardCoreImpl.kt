/*
 * Tracks a live room's party state and the anchor's party card stock. Updates come from replies to
 * the requests this class sends (party state, card count, start party) and from two server
 * broadcasts subscribed in init. Each update rewrites mPartyInfo or mPartyCardInfo on the main
 * thread, then posts RxBus events for the countdown, start-party entry, card count and tips. Only
 * viewers get the gift refresh that switches discount display. An open party schedules a one-shot
 * timer that closes it locally after leftSec seconds, and leaving the channel clears both records,
 * the sticky entry event and that timer. Channel, login and gift package events reach the handlers
 * through MPPartyCardCoreImplEventBinder, wired in onEventBind.
 */
package com.teldafen.mobile.meipai.partycard.core

import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData
import com.teldafen.mobile.meipai.partycard.event.PartyCardNumChangeEvent
import com.teldafen.mobile.meipai.partycard.event.PartyCountDownChangeEvent
import com.teldafen.mobile.meipai.partycard.event.PartyEntryChangeEvent
import com.teldafen.mobile.meipai.partycard.event.PartyTipsEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.lianyun.meipai.party.domain.pb.nano.MeiPaiParty
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IExtensibleVacancy3_onShow_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.EntTimeoutError
import com.yymobile.core.mobilelive.IMobileLiveCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import tv.athena.util.toast.ToastUtil

@DartsRegister(dependent = IMPPartyCardCore::class, lazyLoad = false)
class MPPartyCardCoreImpl : AbstractBaseCore(), IMPPartyCardCore {

    companion object {
        private const val TAG = "MPPartyCardCoreImpl"

        private const val KEY_HAS_PARTY_CARD_TIPS_SHOW = "key_has_party_card_tips_show"
    }

    /**
     * Null until a state reply or broadcast arrives, and again after leaving the channel;
     * getPartyLeftSec and isParting fall back to 0 and false while it is null.
     */
    private var mPartyInfo: PartyInfo? = null
    /**
     * Card stock from the last successful card query; while null, the count reads 0 and the start
     * tips are empty strings.
     */
    private var mPartyCardInfo: PartyCardInfo? = null

    /**
     * Holds only the latest close timer; delayCloseParty disposes the previous one before
     * replacing it, so a restarted party does not keep an older timer alive.
     */
    private var mCountDownDisposable: Disposable? = null

    private var mMPPartyCardCoreImplSniperEventBinder: EventBinder<MPPartyCardCoreImpl>? = null

    init {
        // Handlers are bound during construction, so channel, login and gift events are received
        // as soon as the core exists.
        onEventBind()

        ICoreManagerBase.getEntCore()
                .registerBroadcast(MeiPaiParty.PartyStateNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { notify ->
                    MLog.info(TAG, "PartyStateNotify $notify")
                    // Only type 1 counts as open; any other type is treated as closed, with
                    // leftSec passed through unchanged.
                    onPartyStateNotify(notify.type == 1, notify.leftSec)
                }, Consumer { throwable -> MLog.error(TAG, " PartyStateNotify msg: ${throwable.message}", throwable) })

        ICoreManagerBase.getEntCore()
                .registerBroadcast(MeiPaiParty.AnchorCardChgNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { notify ->
                    MLog.info(TAG, "AnchorCardChgNotify $notify")
                    // The notify's contents are not read; the card count is fetched again from the
                    // server instead.
                    onAnchorCardChgNotify()
                }, Consumer { throwable -> MLog.error(TAG, "AnchorCardChgNotify msg: ${throwable.message}", throwable) })

    }

    /**
     * 直播party，剩余秒数，秒；非直播时为0
     */
    override fun getPartyLeftSec() = mPartyInfo?.realLeftSec ?: 0L

    /**
     * 主播的，可用个数
     */
    override fun getPartyCardNum() = mPartyCardInfo?.num ?: 0L

    /**
     * 玩法规则，URL
     */
    override fun getPartyRule() = ""

    /**
     * Builds both lines from expireDate and partyMinute, so partyMinute 30 yields a 30-minute
     * party text; with no card info loaded both strings are empty.
     */
    override fun getStartPartyTips(): StartPartyTips {
        return mPartyCardInfo?.let {
            return StartPartyTips(
                    "派对卡有效期:${it.expireDate}日失效",
                    "开启后，你的直播间中的部分礼物将有5折特惠，派对时间为${it.partyMinute}分钟"
            )
        } ?: StartPartyTips("", "")
    }

    override fun isParting() = mPartyInfo?.open ?: false

    override fun startParty() {
        MLog.info(TAG, "startParty")
        val req = MeiPaiParty.StartPartyReq()
        sendEntRequest(MeiPaiParty.StartPartyRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp ->
                    MLog.info(TAG, "startParty resp $resp")
                    // Results 0 and 208 both query the card stock again so the entry and count
                    // match the server; any other code only shows a toast.
                    when {
                        resp.result == 0 -> {
                            // 开启成功
                            queryPartyCard()
                            ToastUtil.showToast("你已开启了派对，用户在直播间将能享有部分礼物半价特惠噢~")
                        }
                        resp.result == 208 -> {
                            // 没有可用卡已使用卡
                            queryPartyCard()
                            ToastUtil.showToast("没有可用的派对卡或者派对卡已过期")
                        }
                        else -> {
                            // 开启失败
                            ToastUtil.showToast("开启party失败")
                        }
                    }
                }, Consumer { throwable ->
                    if (throwable is EntTimeoutError) {
                        ToastUtil.showToast("网络异常")
                    } else {
                        ToastUtil.showToast("开启party失败")
                    }
                    MLog.error(TAG, "startParty error=${throwable.message}", throwable)
                })
    }

    /**
     * Both sides query the open state, but only the anchor side also loads card stock and with it
     * the start-party entry.
     */
    override fun queryParty(isAudience: Boolean) {
        MLog.info(TAG, "queryParty isAudience=$isAudience")
        if (isAudience) {
            // 观看侧，只需要查询开启情况
            queryPartyStatus()
        } else {
            // 主播侧，需要查询开启和库存
            queryPartyStatus()
            queryPartyCard()
        }
    }

    private fun queryPartyStatus() {
        MLog.info(TAG, "queryPartyStatus")
        val req = MeiPaiParty.PartyStateReq()
        sendEntRequest(MeiPaiParty.PartyStateRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp ->
                    MLog.info(TAG, "queryPartyStatus resp $resp")
                    // A non-zero result leaves the previous party state and timer untouched.
                    if (resp.result == 0) {
                        val open = resp.state == 1
                        mPartyInfo = PartyInfo(open, resp.leftSec)
                        // The countdown event is posted on both sides, while the gift switch
                        // happens only for viewers.
                        updateCountDown(open)
                        if (isAudience()) {
                            // 只有观看侧才切gift
                            updateGift(open)
                        }
                        if (open) {
                            // 设置定时器，关
                            delayCloseParty(resp.leftSec)
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "queryPartyStatus 失败"))
    }

    private fun queryPartyCard() {
        MLog.info(TAG, "queryPartyCard")
        // 派对卡余量
        val req = MeiPaiParty.PartyCardReq()
        sendEntRequest(MeiPaiParty.PartyCardRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp ->
                    MLog.info(TAG, "queryPartyCard resp $resp")
                    if (resp.result == 0) {
                        mPartyCardInfo = PartyCardInfo(resp.num, resp.expireDate, resp.partyMinute)
                        // The entry is shown only when num > 0; for example, num 0 hides it and
                        // posts no count event.
                        updateStartPartyEntry((resp.num > 0), resp.num)
                    }
                }, RxUtils.errorConsumer(TAG, "queryPartyCard 失败"))
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")

        // Only viewers who have not yet seen the card tip ask for their package gifts; the answer
        // comes back as a GiftPackageEvent and is handled in onReceivePackageGiftResult.
        if (isAudience()) {
            if (!hasPartyCardTipsShow()) {
                //查询购买派对卡提示
                MLog.info(TAG, "queryPackageGift")
                (ICoreManagerBase.getCore(IMPGiftCore::class.java) as IMPGiftCore).queryPackageGift(HashMap<String, String>())
            }
        }
    }

    @BusEvent(sync = true)
    fun onLoginSuccess(event: IAuthClient_onLoginSucceed_EventArgs) {
        // Repeats the package query after login, but only while already in a channel and only if
        // the tip is unseen; viewer or anchor is not checked here.
        if (ICoreManagerBase.getChannelLinkCore() != null
                && ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel) {
            MLog.info(TAG, "onLoginSuccess")
            if (!hasPartyCardTipsShow()) {
                (ICoreManagerBase.getCore(IMPGiftCore::class.java) as IMPGiftCore).queryPackageGift(HashMap<String, String>())
            }
        }
    }

    @BusEvent(sync = true)
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // 退频道，清除party标志
        mPartyInfo = null
        mPartyCardInfo = null
        updateGift(false)
        // Removes the sticky entry event so a later subscriber does not see the previous channel's
        // entry state.
        RxBus.getDefault().removeSticky(IExtensibleVacancy3_onShow_EventArgs::class.java)

        // Disposing the timer stops it from closing a party after the user has moved on.
        mCountDownDisposable?.dispose()
    }

    @BusEvent
    fun onReceivePackageGiftResult(event: GiftPackageEvent) {
        MLog.info(TAG, "onReceivePackageGiftResult")
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel) {
            // The tip needs all three conditions: it is unseen, the event is not a refresh, and
            // the list holds a gift of type 16.
            if (!hasPartyCardTipsShow()
                    && !event.isRefresh
                    && event.giftPackageList?.firstOrNull { it.type == 16 } != null
            ) {
                MLog.info(TAG, "post TIPS_HAS_PARTY_CARD tips")
                // The flag is written before posting, so later package results for the same uid do
                // not post the tip again.
                CommonPref.instance().putBoolean(getHasPartyCardTipsShowKey(), true)// 设置tips显示
                RxBus.getDefault().post(PartyTipsEvent(PartyTipsEvent.TIPS_HAS_PARTY_CARD))
            }
        }
    }

    /**
     * Does the same work as the queryPartyStatus success path, and also tells viewers the party
     * has started when open.
     */
    private fun onPartyStateNotify(open: Boolean, leftSec: Long) {
        MLog.info(TAG, "onPartyStateNotify open=$open, leftSec=$leftSec")

        mPartyInfo = PartyInfo(open, leftSec)
        updateCountDown(open)
        if (isAudience()) { // 只有观众切gift
            updateGift(open)
            if (open) {
                RxBus.getDefault().post(PartyTipsEvent(PartyTipsEvent.TIPS_PARTY_STARTED))
            }
        }

        if (open) {
            // 设置定时器，关
            delayCloseParty(leftSec)
        }
    }

    /**
     * A user counts as audience whenever the logged-in user is not live broadcasting, so an anchor
     * watching another room is treated as audience.
     */
    private fun isAudience() = !ICoreManagerBase.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive

    /**
     * The key includes the uid, so each account on the device sees the card tip once.
     */
    private fun hasPartyCardTipsShow() =
            CommonPref.instance().getBoolean(getHasPartyCardTipsShowKey(), false)

    private fun onAnchorCardChgNotify() {
        MLog.info(TAG, "onAnchorCardChgNotify")
        // 余量变更，刷新主播派对卡数量
        queryPartyCard()
    }




    /**
     * 直播中party倒计时
     */
    private fun updateCountDown(show: Boolean) {
        MLog.info(TAG, "updateCountDown show=$show")
        RxBus.getDefault().post(PartyCountDownChangeEvent(show))
    }

    /**
     * 礼物面板，开启派对入口
     */
    private fun updateStartPartyEntry(showEntry: Boolean, num: Long) {
        MLog.info(TAG, "updateStartPartyEntry showEntry=$showEntry, num=$num")
        RxBus.getDefault().post(PartyEntryChangeEvent(showEntry))
        // The sticky copy lets subscribers that register later still receive the current entry
        // visibility.
        RxBus.getDefault().postStick(IExtensibleVacancy3_onShow_EventArgs(showEntry))
        if (showEntry) {
            // 入口显示，关联派对卡余量
            RxBus.getDefault().post(PartyCardNumChangeEvent(num))
            // The start-party tip is shown once per uid, and the flag is stored before the delayed
            // post.
            val key = "AnchorStartPartyTipsShow_${LoginUtil.getUid()}"
            val hasShow = CommonPref.instance().getBoolean(key, false)
            if (!hasShow) {
                CommonPref.instance().putBoolean(key, true)
                RxBus.getDefault().postDelay(PartyTipsEvent(PartyTipsEvent.TIPS_START_PARTY), 200)
            }
        }
    }

    /**
     * 刷新gift，派对期间切换特惠
     */
    private fun updateGift(isParty: Boolean) {
        MLog.info(TAG, "updateGift isParty=$isParty")
        // Switches the gift manager's party display, then asks gift components to reload so prices
        // change.
        Middleware2MPGiftMgr.instances.setShowPartyType(isParty)
        RxBus.getDefault().post(UpdateGiftComponentData(true))
    }

    private fun getHasPartyCardTipsShowKey() = "${KEY_HAS_PARTY_CARD_TIPS_SHOW}_${LoginUtil.getUid()}"


    private fun delayCloseParty(leftSec: Long) {
        MLog.info(TAG, "delayCloseParty leftSec=$leftSec")

        // A zero or negative leftSec schedules nothing and leaves any existing timer running.
        if (leftSec <= 0) return
        mCountDownDisposable?.dispose()
        // For example, with leftSec 90 the callback runs on the main thread after 90 seconds,
        // marks the party closed with 0 seconds left and turns off the gift discount and
        // countdown; card info is left unchanged.
        mCountDownDisposable = Observable.just(1)
                .delay(leftSec, TimeUnit.SECONDS, Schedulers.io()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mPartyInfo = PartyInfo(false, 0)
                    updateGift(false)
                    updateCountDown(false)
                    MLog.info(TAG, "delayCloseParty coming")
                }, { throwable ->
                    MLog.error("MeiPaiUnionScenePacketCoreImpl", "delayCloseParty error ${throwable.message}", throwable)
                })
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder is created and reused; calling bindEvent again on it does nothing while it is
        // still bound.
        if (mMPPartyCardCoreImplSniperEventBinder == null) {
            mMPPartyCardCoreImplSniperEventBinder = MPPartyCardCoreImplEventBinder()
        }
        mMPPartyCardCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The binder instance is kept, so a later onEventBind reuses it.
        mMPPartyCardCoreImplSniperEventBinder?.unBindEvent()
    }
}
