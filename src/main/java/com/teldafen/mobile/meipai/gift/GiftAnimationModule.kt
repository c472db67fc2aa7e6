/*
 * Runs the gift-animation layer of a channel screen and a timed color egg task icon, and turns
 * gift send results into user prompts. The module is a fragment Component: init resets the gift
 * middleware and loads gift configuration, and onViewCreated wires the animation processor and
 * icon clicks and binds bus events through the generated binder, which onDestroy unbinds. Color
 * egg info starts a one-second countdown that shows the icon and, when it runs out, hides it with
 * a failure toast; task broadcasts open or close a web popup. posBit combines vacancy and PK state
 * to place the icon. lastResultCode suppresses repeated "not enough" prompts for 3 seconds.
 */
package com.teldafen.mobile.meipai.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEventType
import com.teldafen.mobile.meipai.gift.data.bean.ColorEggTaskProgressBean
import com.teldafen.mobile.meipai.gift.data.bean.UserColorEggInfoBean
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.event.PkStatusEvent
import com.teldafen.mobile.meipai.utils.UrlParserUtil
import com.teldafen.mobile.meipai.vacancy.VacancyPos
import com.teldafen.mobile.meipai.vacancy.VacancyState
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.gift.GiftHelper
import com.yy.mobile.ui.utils.CommonWebPopupComponent
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class GiftAnimationModule : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {

    companion object {
        const val TAG = "GiftAnimationModule"

        /**
         * These four values are top margins in dp for the egg icon, selected from posBit by
         * getEggIconMarginTop.
         */
        const val GiftEggPosInNotVacancy = 100f // 非pk GiftEgg dp值
        const val GiftEggPosInHasVacancy = 180f // 非pk Vote GiftEgg dp值
        const val PKGiftEggPosInHasVacancy = 224f //pk状态 vote  GiftEgg dp值
        const val PKGiftEggPosInNotVacancy = 144f // pk 无vote GiftEgg dp值
    }

    /**
     * A new popup is created on each showColorEggTaskWebDialog call. The field is reset to null
     * only in onLeaveCurrentChannel.
     */
    private var commonWebPopupComponent: CommonWebPopupComponent? = null

    private var rootView: View? = null
    /**
     * Only init uses this reference. Every other method looks the core up again through getCore.
     */
    private val mpGiftCore: IMPGiftCore?
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Holds at most one countdown, because giftEggIconTimeCount clears it before adding a new one.
     */
    private var mIntervalCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * A value of -1 means no result in the last 3 seconds. Otherwise it holds the latest
     * non-success send result, which both the paid and the free paths share.
     */
    private var lastResultCode: Int = 0//上一个请求的结果码
    private val revertLastResultrunnable = Runnable { this.lastResultCode = -1 }

    //PK
    private lateinit var core: IMeiPaiPkCore
    /**
     * onGiftEggPosChanage writes only the 0x01 bit and onPkStatusEvent writes only the 0x10 bit.
     * Each of them keeps the other's bit.
     */
    private var posBit: Int = 0
    /**
     * The last top margin in dp chosen for the icon. It is written only by giftEggIconPos.
     */
    private var currentGiftEggPos = 0f

    init {
        MLog.info(TAG, "GiftAnimationModule init")
        //重置礼物提供者
        Middleware2MPGiftMgr.instances.reset()
        //获取数据层对象
        mpGiftCore = ICoreManagerBase.getCore(IMPGiftCore::class.java)
        // The !! makes construction throw if no PK core is available, and onPkStatusEvent relies
        // on this field.
        core = CoreFactory.getCore(IMeiPaiPkCore::class.java)!!
        //获取礼物配置
        mpGiftCore?.let {
            // Data is reset and local config is parsed before onQueryGiftConfig runs, so the query
            // starts from a cleared state.
            it.resetData()
            MPGiftConfigParser.INSTANCES.parseLocalGiftConfig()
            it.onQueryGiftConfig()
        } ?: MLog.info(TAG, "mpGiftCore is null!")

        // Starting at -1 means the first "not enough" result is never treated as a duplicate.
        lastResultCode = -1

    }

    private var mGiftAnimationModuleSniperEventBinder: EventBinder<GiftAnimationModule>? = null
    /**
     * The binder is created lazily once and reused on every call. Repeat binding is absorbed by
     * the binder's own invoke flag.
     */
    override fun onEventBind() {
        if (mGiftAnimationModuleSniperEventBinder == null) {
            mGiftAnimationModuleSniperEventBinder = `GiftAnimationModule$$EventBinder`()
        }
        mGiftAnimationModuleSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mGiftAnimationModuleSniperEventBinder?.unBindEvent()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent (hence the lint suppression) means layout params on the XML
        // root are not applied at inflation time.
        rootView = inflater.inflate(R.layout.meipai_fragment_gift_animation_bottom, null)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding stops bus handlers from reaching requireView after the view is gone. The
        // disposables are then cleared so that no countdown tick or click subscription outlives
        // the fragment.
        onEventUnBind()
        GiftProcessorManager.instances.onDisponse()
        mIntervalCompositeDisposable.clear()
        mCompositeDisposable.clear()
        Middleware2MPGiftMgr.instances.mGiftSelectRecorder?.resetAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here, not in init, because most handlers call requireView(), which
        // throws IllegalStateException until a view exists.
        onEventBind()
        MLog.info(TAG, "GiftAnimationModule onViewCreated")
        // Attaches the small-state animation processor to the gift_View_group layout. Gift
        // animation events are later served through GiftProcessorManager's processor.
        GiftProcessorManager.instances.registerStateToInitAnimationProcessor(context,
                GiftProcessorManager.STATE_SMALL,
                requireView().findViewById<GiftAnimationLayout>(R.id.gift_View_group),
                null)

        // A click on the egg task area opens the task popup only when the network is available;
        // otherwise it shows a short toast. Stream errors go to the RxUtils error consumer, not to
        // the click logic.
        mCompositeDisposable.add(ViewUtils.clicks(requireView().findViewById<LinearLayout>(R.id.gift_egg_task_ly), 500)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        showColorEggTaskWebDialog()
                    } else {
                        Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show()
                    }
                }, RxUtils.errorConsumer(TAG, "click exception")))

        //首次创建Fragment，并在频道中
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel) {
            // This covers the case where the channel was already joined before the view existed.
            // Otherwise egg info is requested on login or on a channel-info update with a nonzero
            // topSid.
            ICoreManagerBase.getCore(IMPGiftCore::class.java).queryColorEggInfo()
        }
    }

    private fun giftEggIconPos() {
        // The new params replace the icon's params, so the icon's parent is assumed to be a
        // RelativeLayout. The icon is 64x64 dp, aligned right with a 15 dp margin. For example,
        // posBit 0x11 gives a 224 dp top margin.
        val layoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(ResolutionUtils.convertDpToPixel(64f, BasicConfig.getInstance().appContext).toInt(),
                        ResolutionUtils.convertDpToPixel(64f, BasicConfig.getInstance().appContext).toInt())

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = ResolutionUtils.convertDpToPixel(15F, BasicConfig.getInstance().appContext).toInt()
        currentGiftEggPos = getEggIconMarginTop()
        layoutParams.topMargin = ResolutionUtils.convertDpToPixel(currentGiftEggPos, BasicConfig.getInstance().appContext).toInt()
        requireView().findViewById<LinearLayout>(R.id.gift_egg_task_ly).setLayoutParams(layoutParams)

    }

    // posBit: 0x01 表示TOP_RIGHT麦位, 0x10 表示PK状态
    private fun getEggIconMarginTop(): Float {
        // The else branch returns 0f for any combination other than the four listed. The handlers
        // in this class only ever produce those four.
        return when (posBit) {
            0x00 -> GiftEggPosInNotVacancy
            0x01 -> GiftEggPosInHasVacancy
            0x10 -> PKGiftEggPosInNotVacancy
            (0x10 + 0x01) -> PKGiftEggPosInHasVacancy
            else -> 0f
        }
    }

    @SuppressLint("SetTextI18n")
    private fun giftEggIconTimeCount(showTime: Long) {

        // Clearing disposes the previous countdown, so its completion Action does not run and no
        // failure toast appears for it.
        mIntervalCompositeDisposable.clear()
        mIntervalCompositeDisposable.add(Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io())
                .take(showTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                    val currentTime = showTime - it
                    val min: Long = currentTime / 60
                    val sec: Long = (currentTime.rem(60))
                    // Seconds below 10 get a leading zero, while minutes are printed unpadded, for
                    // example 605 s → "10:05".
                    requireView().findViewById<TextView>(R.id.egg_task_timecount_tv).text =
                            if (sec > 9) "$min:$sec" else "$min:0$sec"
                    val view = requireView().findViewById<LinearLayout>(R.id.gift_egg_task_ly)
                    // Each tick forces the icon visible. Hiding it while a countdown is running
                    // therefore lasts only until the next tick.
                    if (view.visibility != View.VISIBLE)
                        view.visibility = View.VISIBLE
                }, Consumer {
                    // Errors are only logged. The icon and its last text stay as they were.
                    MLog.info(TAG, it.toString())
                }, Action {
                    // Natural completion marks the current egg info as not shown, shows the
                    // failure toast naming the task, closes any showing popup and hides the icon.
                    val taskName = ICoreManagerBase.getCore(IMPGiftCore::class.java).currentUserColorEggInfo()?.taskName
                    ICoreManagerBase.getCore(IMPGiftCore::class.java).currentUserColorEggInfo()?.isShow = false
                    ToastCompat.makeText(BasicConfig.getInstance().appContext, "你的${taskName}礼物彩蛋激活失败了，再来一次吧", Toast.LENGTH_SHORT).show()
                    if (commonWebPopupComponent != null && commonWebPopupComponent!!.isShowing)
                        commonWebPopupComponent!!.dismissAllowingStateLoss()
                    hideGiftEggTaskIcon()
                }, Consumer<Disposable> {
                })
        )
    }

    /**
     * Unlike natural completion, this disposes the countdown, so no failure toast is shown.
     */
    private fun stopInterval() {
        commonWebPopupComponent?.dismissAllowingStateLoss()
        mIntervalCompositeDisposable.clear()
        hideGiftEggTaskIcon()
    }

    //礼物彩蛋激活时钟事件
    @BusEvent
    fun onColorEggInfo(bean: UserColorEggInfoBean) {
        // startTime is used as the countdown length in seconds. When isShow is false nothing
        // changes, and a running countdown keeps going.
        if (bean.isShow)
            giftEggIconTimeCount(bean.startTime)
    }

    //礼物彩蛋任务
    @BusEvent
    fun onColorEggTaskBroadCast(bean: ColorEggTaskProgressBean) {
        //如果与我订阅的channel不一致就直接抛弃了
        if (bean.currentTopSid != ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid)
            return
        // An unfinished task reopens the popup, which is recreated each time. A finished task
        // closes it and stops the countdown through stopInterval.
        if (!bean.taskIsFinish) {

            showColorEggTaskWebDialog()

        } else if (bean.taskIsFinish) {
            commonWebPopupComponent?.dismissAllowingStateLoss()
            stopInterval()
        }

    }


    //PK/语音房 麦序变化,礼物彩蛋位置跟随变化
    @BusEvent
    fun onGiftEggPosChanage(event: VacancyState) {
        // The PK bit is kept while the vacancy bit is replaced. For example, posBit 0x10 with a
        // TOP_RIGHT vacancy becomes 0x11, which gives a 224 dp margin. The icon is repositioned
        // even when posBit did not change.
        val isPKState = posBit.and(0x10) == 0x10
        val vote = event.vacancyPos == VacancyPos.TOP_RIGHT
        if ( vote ) {
            posBit = if ( isPKState ) 0x01 + 0x10 else 0x01
        } else if ( !vote ) {
            posBit = if (isPKState) 0x00 + 0x10 else 0x00
        }
        giftEggIconPos()
    }

    /**
     * 监听加入当前频道事件
     */
    @BusEvent
    fun onJoinCurrentChannel(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // The !! on info throws if the join event carries no channel info. Hiding the icon does
        // not stop a running countdown, whose next tick shows the icon again.
        MLog.info(TAG, "onJoinCurrentChannel: " + join.info!!.topSid)
        ICoreManagerBase.getCore(IMPGiftCore::class.java).onQueryGiftConfig()
        //检查彩蛋状态
        hideGiftEggTaskIcon()
    }

    /**
     * 刚登陆成功的事件
     */
    @BusEvent(sync = true)
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceed")
        // This handler runs synchronously, matching the extra registration argument in the binder.
        ICoreManagerBase.getCore(IMPGiftCore::class.java).queryColorEggInfo()
    }

    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Gift state is cleared on leaving. The countdown stops only if the current egg info is
        // marked shown, and the popup is dropped only if it is showing. The icon itself is not
        // hidden here.
        GiftProcessorManager.instances.mLiveGiftAnimateProcessor?.clear()
        Middleware2MPGiftMgr.instances.mGiftSelectRecorder?.resetAll()
        Middleware2MPGiftMgr.instances.reset()
        val colorEggInfoBean: UserColorEggInfoBean? = ICoreManagerBase.getCore(IMPGiftCore::class.java).currentUserColorEggInfo()
        if (colorEggInfoBean != null && colorEggInfoBean.isShow) {
            mIntervalCompositeDisposable.clear()
        }
        if (commonWebPopupComponent != null && commonWebPopupComponent!!.isShowing) {
            commonWebPopupComponent!!.dismissAllowingStateLoss()
            commonWebPopupComponent = null
        } 
    }

    private fun hideGiftEggTaskIcon() {
        // This is called from countdown completion and from event handlers, and it throws through
        // requireView() if the view no longer exists.
        val view = requireView().findViewById<LinearLayout>(R.id.gift_egg_task_ly)
        if (view.visibility != View.GONE)
        view.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.egg_task_timecount_tv).text = "0:00"
    }
    //================================================全屏礼物动画 start===============================================

    @BusEvent
    fun executeGiftAnim(event: EventShowGiftAnmi) {
        MLog.info(TAG, "[dev][executeGiftAnim]is run executeGiftAnim")
        // The !! throws if the event has no gift message. The user's own gifts go to the
        // controller's sendGift and all others to handlePostLiveMessage. If no live processor
        // exists, the gift is dropped silently.
        if (event.giftMessage!!.isMyGift) {
            GiftProcessorManager.instances.mLiveGiftAnimateProcessor?.giftAnimateController?.sendGift(event.giftMessage)
        } else {
            GiftProcessorManager.instances.mLiveGiftAnimateProcessor?.handlePostLiveMessage(event.giftMessage)
        }
    }

    //================================================全屏礼物动画end===============================================
    @BusEvent
    fun onPkStatusEvent(event: PkStatusEvent) {
        // The PK type is read from the core, not from the event. Type 0 clears the PK bit, types 5
        // and 6 set it, and any other type leaves posBit unchanged. For example, posBit 0x01 with
        // type 5 becomes 0x11, and the icon moves only because the value changed.
        val info = core.pkStatusInfo
        val tempPosBit = posBit
        val temp = posBit.and(0x01)
        if( info.type == 0 ) {
            posBit = if ( temp == 0x01 ) 0x01 else
                0x00
        } else if ( info.type == 5 || info.type ==
                6 ) {
            posBit = if ( temp == 0x01 )
                0x10 + 0x01 else
                0x10
        }
        if (tempPosBit != posBit)
            giftEggIconPos()
    }
    /**
     * 接收
     */
    @BusEvent
    fun onReceviceGiftResult(event: SendGiftResultEvent) {
        // A paid result requires a non-null paid response. For a free result, a missing response
        // or result code makes resultCode!! throw. Any other type does nothing.
        when(event.type) {
            (SendGiftResultEventType.PaidType)-> {
                onSendPaidGiftExtend(event.paidGiftProtocolRsp!!)
            }
            (SendGiftResultEventType.FreeType) -> {
                val resultCode = event.freeGiftProtocolRsp?.result?.toInt()
                onSendFreeGiftResult(resultCode!!, event.freeGiftProtocolRsp)
            }
        }
    }
    /**
     * 提示用户消息
     *
     * @param title   标题
     * @param message 文案
     */
    private fun noticeToast(title: String, message: String) {
        MLog.debug(TAG, "noticeToast=" + GlobalActivityManager.currentActivity)
        val ctx = GlobalActivityManager.currentActivity

        // The dialog appears only when the current activity is a FragmentActivity; otherwise the
        // message is dropped. The OK listener does nothing.
        if (ctx is FragmentActivity) {
            val tipsDialog = MeipaiOkDialog.create(title, message, "确定", false, object : OkDialogListener {
                override fun onOk() {}
            }
            )
            tipsDialog?.showWithSafe(ctx.supportFragmentManager, TAG)
        }
    }




    private fun onSendPaidGiftExtend(protocolrPaid: MPGiftProtocol.PSendGiftRsp) {
        val resultCode = protocolrPaid.result.toInt()
        val extend = protocolrPaid.detailInfo

        // The send position is recorded only when the sender id equals the logged-in uid. Result
        // handling then runs for every sender.
        if (protocolrPaid.fromId.toLong() == LoginUtil.getUid()) {
            Middleware2MPGiftMgr.instances.mGiftSelectRecorder?.recordSendPosition()
        }

        onSendGiftResult(resultCode, extend)
    }

    /**
     * 提示余额不足
     */
    private fun noticeNeedToRecharge() {
        MLog.debug(TAG, "noticeNeedToRecharge=" + GlobalActivityManager.currentActivity)
        // The pay dialog opens only when a current activity exists.
        GlobalActivityManager.currentActivity?.let {

            PayComponentDelegation.getInstances().showPayDialogByGiftRecharge(
                    it, 0, 0, true
            )
        }
    }

    /**
     * 处理收费礼物发送
     *
     * @param resultCode 结果码
     * @param extend     扩展字段
     */
    private fun onSendGiftResult(resultCode: Int, extend: Map<String, String>) {

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onSendGiftResult: " + resultCode)
        }

        if (activity!!.isFinishing) {
            return
        }

        if (resultCode == GiftHelper.PAID_GIFT_PROPS_SUCCESSFUL.toInt()) {

            return
        }

        var title: String? = extend["errTitle"]
        if (title == null) {
            title = "提示"
        }

        // Repeated "not enough" results only push the 3 s reset further out. For example, a result
        // at t=0 prompts and resets at 3 s; a result at t=2 is suppressed and moves the reset to 5
        // s; a result at t=6 prompts again.
        if (resultCode == GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH.toInt() &&
                lastResultCode == GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH.toInt()) {
            MLog.info(TAG, "onSendGiftResult: duplicate display " + resultCode + " dialog")
            handler?.removeCallbacks(revertLastResultrunnable)
            handler?.postDelayed(revertLastResultrunnable, 3000)
            return
        }

        lastResultCode = resultCode
        handler?.removeCallbacks(revertLastResultrunnable)
        handler?.postDelayed(revertLastResultrunnable, 3000)

        if (resultCode == GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH.toInt()) {

            noticeNeedToRecharge()

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_SENDTOONESELF.toInt()) {

            noticeToast(title, "不能把礼物送给自己哦")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_NOTONFIRSTMIC.toInt()) {

            noticeToast(title, "你赠送的对象不在首麦")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_TICKET_NOTASINGER.toInt()) {

            noticeToast(title, "对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_UNUSE.toInt()) {

            noticeToast(title, "礼物已经下架")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_EXCEED_LIMIT.toInt()) {

            noticeToast(title, "每轮最多投10张，你可以下一轮再支持他")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_USER_OP_FREQUENTLY.toInt()) {

            noticeToast(title, "操作过于频繁")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_USER_NOT_IN_MATCH.toInt()) {

            noticeToast(title, "对象不在比赛中")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTESRV_ERR.toInt()) {

            noticeToast(title, "系统错误")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTE_ALREADY_END.toInt()) {

            noticeToast(title, "投票已经结束")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTE_PAUSE.toInt()) {

            noticeToast(title, "投票暂停中")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_YB_FREEZE.toInt()) {

            noticeToast(title, "对不起，您的支付功能已经被冻结，请解冻后再赠送礼物")

        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.toInt()) {

            noticeToast(title, "数量不足")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_ACCOUNT_FREEZE.toInt()) {

            noticeToast(title, "您的账号涉嫌违规已被暂停使用，请与YY客服联系确认停用原因。")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_LOCK_MONEY.toInt()) {

            noticeToast(title, "您已经设置消费锁，请使用密保手机发送JDYB+空格+YY号(如:JDYB 1234)到106900000000000解除锁定。")

        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_SEND_GUARD_GIFT.toInt()) {

            // For this code only a plain toast with the server's errmsg is shown, and nothing is
            // shown if errmsg is absent.
            if (extend["errmsg"] != null) {
                extend["errmsg"]?.let { errmsg ->
                    context?.let {
                        ToastCompat.makeText(it, errmsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }

        } else {

            // A present but empty errmsg shows nothing. An absent errmsg shows "赠送失败" with the
            // numeric code.
            if (extend["errmsg"] != null) {
                val errmsg = extend["errmsg"]
                if (!StringUtils.isEmpty(errmsg)) {
                    noticeToast(title, errmsg!!)
                }
            } else {
                noticeToast(title, String.format("赠送失败(%d)", resultCode))
            }
        }
    }

    /**
     * 处理免费礼物的发送
     *
     * @param resultCode 结果码
     */
    private fun onSendFreeGiftResult(resultCode: Int, rsp: MPGiftProtocol.PSendPackageGiftRsp?) {
        // The !! throws when rsp or its detailInfo is null. This happens before the finishing
        // check, and a missing errmsg becomes an empty string.
        var title: String? = rsp?.detailInfo!!["errTitle"]
        if (title == null) {
            title = "提示"
        }
        val errmsg: String = rsp?.detailInfo!!["errmsg"] ?: ""

        if (activity!!.isFinishing) {
            return
        }

        // Same 3-second duplicate suppression as the paid path, keyed on the free "not enough"
        // code and sharing lastResultCode with it.
        if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.toInt() &&
                lastResultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.toInt()) {
            MLog.info(TAG, "onSendFreeGiftResult: duplicate display " + resultCode + " dialog")
            handler?.removeCallbacks(revertLastResultrunnable)
            handler?.postDelayed(revertLastResultrunnable, 3000)
            return
        }

        lastResultCode = resultCode
        handler?.removeCallbacks(revertLastResultrunnable)
        handler?.postDelayed(revertLastResultrunnable, 3000)

        // A non-empty server errmsg takes priority over every built-in message below.
        if (!StringUtils.isEmpty(errmsg)) {

            noticeToast(title, errmsg)

        } else {

            if (resultCode == GiftHelper.FREE_GIFT_PROPS_SENDTOONESELF.toInt()) {

                noticeToast(title, "不能把礼物送给自己哦")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOTONFIRSTMIC.toInt()) {

                noticeToast(title, "你赠送的对象不在首麦")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_TICKET_NOTASINGER.toInt()) {

                noticeToast(title, "对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NO_BINDING.toInt()) {

                noticeToast(title, "抱歉，绑定密保手机后才能赠送月票哦")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_PC_LIMIT.toInt()) {

                noticeToast(title, "你今天送的太多了")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_TIME_LIMIT.toInt()) {

                noticeToast(title, "该礼物需要在频道中停留够时间才能赠送")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_VOTE_PAUSE.toInt()) {

                noticeToast(title, "投票暂停中")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_ACT_END.toInt()) {

                noticeToast(title, "投票已经结束")

            } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.toInt()) {

                noticeToast(title, "礼物数量不足！")

            } else {
                noticeToast(title, String.format("赠送失败(%d)", resultCode))
            }


        }
    }

    //=====================================礼物彩蛋方法区域 start===========================================

    /**
     * 点击礼物彩蛋
     */
    private fun showColorEggTaskWebDialog() {
        val bean = ICoreManagerBase.getCore(IMPGiftCore::class.java).currentUserColorEggInfo()
        val windowUrl = bean?.windowUrl?:""
        // Without a window URL nothing is shown. Each call dismisses any showing popup, then
        // creates a fresh one. The height is the parsed height plus 50 dp.
        if (windowUrl.isNotEmpty()) {
            val urlEntry = UrlParserUtil(windowUrl).parserUrlConfig()
            if (commonWebPopupComponent?.isShowing == true)
                commonWebPopupComponent?.dismissAllowingStateLoss()
            commonWebPopupComponent = CommonWebPopupComponent()
            commonWebPopupComponent?.setUrl(urlEntry.url)
                    ?.setWidth(urlEntry.width)
                    ?.setHeight(urlEntry.height + ResolutionUtils.convertDpToPixel(50F, 
                    BasicConfig.getInstance().appContext).toInt())
                    ?.setBackground(true)
                    ?.setCloseButtonIsShow(true)
                    ?.setBackgroundTransparent(true)
                    ?.setCanceledOnTouchOutside(true)
                    ?.setGravity(Gravity.CENTER)
                    ?.setWebViewEventListener(null)
                    ?.show(childFragmentManager, "ColorEggGiftTaskTag")
        } else {
            MLog.info(TAG, "windowUrl is empty")
        }
    }

    //=====================================礼物彩蛋方法区域 end==========================================

    //关闭
    @BusEvent
    fun closeActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        // The popup is dismissed but the reference is kept, and the next show replaces it.
        if (commonWebPopupComponent != null && commonWebPopupComponent!!.isShowing)
            commonWebPopupComponent!!.dismissAllowingStateLoss()
    }

    //加入频道
    @BusEvent(sync = true)
    fun onjoinRoomSuccess(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.debug(TAG, "[joinRomm]==" + busEventArgs.channelInfo)
        // A topSid of 0 is treated as no channel, so egg info is queried only for a nonzero id.
        if (busEventArgs.channelInfo.topSid != 0L)
            ICoreManagerBase.getCore(IMPGiftCore::class.java).queryColorEggInfo()
    }
}
