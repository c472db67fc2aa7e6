/*
 * Drives the audience live room's interaction bar: gift, turntable, share and shopping-cart
 * buttons, the public chat view, and web and tip popups. onViewCreated binds the event binder,
 * subscribes to LiveRoomDataCenter for the interactive-expand visibility action, wires click
 * handlers and asks the presenter for cart eligibility. Bus events then adjust the turntable icon,
 * cart, chat and popups. The handlers read views through requireView(), so they only work between
 * onViewCreated and onDestroyView, which unbinds the binder and clears subscriptions. Gift and
 * turntable dialogs are looked up by fragment tag and reused instead of recreated.
 * showShoppingCart and showShareDialog are public entry points that nothing in this file calls.
 */
package com.teldafen.mobile.meipai.function.audience

import android.arch.lifecycle.Observer
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.chat.ui.MeiPaiSendChatView
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskComment
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskShareLiveEvent
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.partycard.event.PartyTipsEvent
import com.teldafen.mobile.meipai.partycard.ui.PopPupTips
import com.teldafen.mobile.meipai.scenepacket.event.ScenePacketShowPopWebDialog
import com.teldafen.mobile.meipai.turntable.MPTurntableComponent
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.meipai.turntable.core.TurntableEnterStateEvent
import com.teldafen.mobile.meipai.utils.UrlParserUtil
import com.teldafen.mobile.meipai.utils.UrlEntity
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.CommonWebPopupComponent
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseApi
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import tv.athena.util.toast.ToastUtil

@DelegateBind(presenter = MeiPaiInteractivePresenter::class)
open class MeiPaiInteractiveComponent :
    Component<MeiPaiInteractivePresenter, MeiPaiInteractiveComponent>(), MvpView {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meipai_fragment_interactive_expand, container, false)
    }

    /**
     * Keeps the latest scene-packet web popup so that a newer one can dismiss it first and
     * closeActWindow can close it.
     */
    private var commonWebPopupComponent: CommonWebPopupComponent? = null

    /**
     * Keeps only the newest party-card tip bubble so that onDestroyView can dismiss it.
     */
    private var mPopPupTips: PopPupTips? = null

    /**
     * Holds the data-center listener and the share-click subscription. It is cleared before
     * re-adding in onViewCreated, and again in onDestroyView and onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Created once per component instance and reused when the view is recreated; a bindEvent call
     * while already bound does nothing.
     */
    private var mMeiPaiInteractiveComponentSniperEventBinder: EventBinder<MeiPaiInteractiveComponent>? = null

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy, interactiveVisibleAction = true")
        // Resets the shared expand flag to visible, so a hidden state set by onChatInputSwitch
        // does not outlive this component.
        LiveRoomDataCenter.dispatch(LiveRoomDataState_InteractiveExpandVisibleAction(true))
        disposables.clear()
        (ApiBridge.getApi<YY2MPShoppingCartAction>(YY2MPShoppingCartAction::class.java)
                as? YY2MPShoppingCartAction)?.dismiss(activity)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mMeiPaiInteractiveComponentSniperEventBinder == null) {
            mMeiPaiInteractiveComponentSniperEventBinder = `MeiPaiInteractiveComponent$$EventBinder`()
        }
        // Binding happens before super.onViewCreated, so events can arrive from here on; this is
        // workable because the view already exists.
        mMeiPaiInteractiveComponentSniperEventBinder!!.bindEvent(this)

        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MeiPaiSendChatView>(R.id.sendPublicChatView).setParentFragment(this)
        // Clearing first keeps a recreated view from running the previous view's subscriptions
        // alongside the new ones.
        disposables.clear()
        disposables.add(LiveRoomDataCenter.subscribe(object : StateChangedListener2<LiveRoomDataState>() {
            // Only this action type is listed as of interest to the listener.
            private val actions: List<Class<LiveRoomDataState_InteractiveExpandVisibleAction>> =
                listOf(LiveRoomDataState_InteractiveExpandVisibleAction::class.java)

            override fun getInterestedActionTypes(): List<Class<LiveRoomDataState_InteractiveExpandVisibleAction>> {
                return actions
            }

            override fun onStateChanged(eventArgs: StateChangedEventArgs<LiveRoomDataState>) {
                // Uses the state carried by the change instead of rereading LiveRoomDataCenter.
                updateInteractiveExpandVisibility(eventArgs.state)
            }
        }))
        // Applies the current state right away, without waiting for a change event.
        updateInteractiveExpandVisibility()

        requireView().findViewById<ImageView>(R.id.meipai_gift_button).setOnClickListener {
            ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java).sendEventStatistic(
                MEIPAI::class.java,
                "10101",
                "0003" // 礼物点击
            )
            openGiftComponent(false)
        }
        requireView().findViewById<ImageView>(R.id.meipai_turntable_btn)
            .setOnClickListener {
                val turntableConfig =
                    (ICoreManagerBase.getCore(IMPTurntableCore::class.java)).getTurntableConfig()
                // A null config or an empty popUrl makes the tap do nothing.
                if (turntableConfig != null) {
                    if (!TextUtils.isEmpty(turntableConfig.popUrl)) {
                        openTurntableUI(turntableConfig.popUrl)
                    }
                }
            }
        // The starting icon comes from the core, and later changes arrive through
        // onTurntabelEnterIconChange. An empty URL leaves the button's visibility as the layout
        // defines it.
        var turntableEnterIconUrl: String =
            (ICoreManagerBase.getCore(IMPTurntableCore::class.java)).getTurntableEnterIconUrl()

        if (turntableEnterIconUrl.isNotEmpty()) {
            if (requireView().findViewById<ImageView?>(R.id.meipai_turntable_btn)?.visibility != View.VISIBLE) {
                requireView().findViewById<ImageView?>(R.id.meipai_turntable_btn)
                    ?.visibility = View.VISIBLE
            }
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(turntableEnterIconUrl)
                .into(requireView().findViewById<ImageView>(R.id.meipai_turntable_btn))
        }
        // 分享点击
        disposables.add(requireView().findViewById<ImageView>(R.id.meipai_toolbar_share_btn).clicks().subscribe(Consumer {
            MPAudienceLiveStatistic.clickShare()
            // The tap only asks the presenter for share info; no dialog is opened here.
            mPresenter?.getShareInfo()
        }, RxUtils.errorConsumer(TAG)))
        // 购物车
        val cartBtn = requireView().findViewById<ImageView>(R.id.meipai_audience_cart)
        // The whitelist check runs only when the cart button is missing or not yet visible.
        if (null == cartBtn || cartBtn.visibility != View.VISIBLE) {
            presenter?.anchorInShoppingWhiteList()
        }
        // 监听跳转webView
        presenter.observe(this)
        presenter.observeScenePacketWebDialog(this, Observer {
            // Null values are ignored; a non-null event opens the scene-packet popup.
            if (null != it) {
                showScenePacketWebDialog(it)
            }
        })
    }

    @BusEvent
    fun onShareLiveEvent(event: FansClubTaskShareLiveEvent) {
        if (event.share) {
            mPresenter?.getShareInfo()
        }
    }

    @BusEvent
    fun onFansclubTaskComment(event: FansClubTaskComment) {
        if (event.comment) {
            requireView().findViewById<MeiPaiSendChatView>(R.id.sendPublicChatView).onShowChatComponent()
        }
    }

    /**
     * 礼物窗口
     */
    fun openGiftComponent(openToPackageTag: Boolean) {
        // A logged-in user gets the gift dialog. Otherwise the login dialog is shown if a
        // BaseFragmentApi is registered, and nothing happens if none is.
        if (LoginUtil.isLogined()) {
            val fm = fragmentManager
            // An existing fragment is reused by tag, so openToPackageTag only takes effect when a
            // new instance is created. For example, a dialog first made with false stays that way
            // when this is called with true.
            var fragment: Fragment? = fm?.findFragmentByTag("GiftComponent")
            if (fragment == null) {
                fragment = GiftComponent.newInstance(openToPackageTag)
            }
            val giftComponent = fragment as GiftComponent
            // Skips show for a fragment that is already added, so the same fragment is never added
            // twice.
            if (!giftComponent.isAdded) {
                giftComponent.show(fragmentManager, "GiftComponent")
            }
        } else if (CoreApiManager.getInstance().getApi<BaseApi>(BaseFragmentApi::class.java) != null) {
            val fragmentApi =
                CoreApiManager.getInstance().getApi<BaseApi>(BaseFragmentApi::class.java)!! as BaseFragmentApi
            fragmentApi.showLoginDialog(activity)
        }
    }

    @BusEvent
    fun onTurntabelEnterIconChange(event: TurntableEnterStateEvent) {
        // Open with an empty iconUrl leaves the button untouched; closed hides it with GONE. The
        // else-if condition is always true when reached.
        var enterIconIsOpen = event.enterIconIsOpen
        if (enterIconIsOpen) {
            if (!StringUtils.isEmpty(event.iconUrl)) {
                if (requireView().findViewById<ImageView>(R.id.meipai_turntable_btn).visibility != View.VISIBLE) {
                    requireView().findViewById<ImageView?>(R.id.meipai_turntable_btn)
                        ?.visibility = View.VISIBLE
                }
                Glide.with(this).load(event.iconUrl)
                    .into(requireView().findViewById<ImageView>(R.id.meipai_turntable_btn))
            }
        } else if (!enterIconIsOpen) {
            requireView().findViewById<ImageView?>(R.id.meipai_turntable_btn)
                ?.visibility = View.GONE
        }
    }

    private fun openTurntableUI(url: String) {
        MLog.info(TAG, "openTurntableUI=$url")
        if (LoginUtil.isLogined()) {
            // A parsed height of 0 or less opens the URL as a full page through the "/Web/View"
            // route; a positive height, e.g. 400, opens the turntable dialog with that height.
            var urlEntity: UrlEntity = UrlParserUtil(url).parserUrlConfig(true)
            if (urlEntity.height <= 0) {
                ARouter.getInstance().build("/Web/View")
                    .withString("url", url)
                    .navigation(context)
            } else {
                val fm = fragmentManager
                // As with the gift dialog, url and height only apply when a new instance is
                // created.
                var fragment : Fragment? = fm?.findFragmentByTag("MPTurntableComponent")
                if (fragment == null) {
                    fragment = MPTurntableComponent.newInstance(url, urlEntity.height);
                }
                val turntableComponent = fragment as MPTurntableComponent
                if (!turntableComponent.isAdded) {
                    turntableComponent.show(fragmentManager, "MPTurntableComponent")
                }
            }
        } else if (CoreApiManager.getInstance().getApi<BaseApi>(BaseFragmentApi::class.java) != null) {
            val fragmentApi =
                CoreApiManager.getInstance().getApi<BaseApi>(BaseFragmentApi::class.java)!! as BaseFragmentApi
            fragmentApi.showLoginDialog(activity)
        }
    }

    @BusEvent
    fun onOpenTurntableComponent(event: TurntableComponentOpen) {
        // Both isOpen and a non-empty url are required.
        if (event.isOpen && !TextUtils.isEmpty(event.url)) {
            openTurntableUI(event.url)
        }
    }

    @BusEvent
    fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        val chatInputSwitch = busEventArgs.chatInputSwitch
        MLog.info(TAG, "onChatInputSwitch, interactiveVisibleAction = " + !chatInputSwitch)
        // Inverted flag: switching chat input on dispatches false and hides the expand root. The
        // change comes back through the listener set up in onViewCreated, which then calls
        // updateInteractiveExpandVisibility.
        LiveRoomDataCenter.dispatch(LiveRoomDataState_InteractiveExpandVisibleAction(!chatInputSwitch))
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess, try to clear shareInfo")
        // On a new channel the presenter's cached info is cleared, then cart eligibility is
        // checked again.
        presenter?.clearUserInfo()
        // 购物车
        presenter?.anchorInShoppingWhiteList()
    }

    @BusEvent
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        // 隐藏购物车
        requireView().findViewById<ImageView?>(R.id.meipai_audience_cart)
            ?.let {
                // INVISIBLE keeps the button's layout space while hiding it, until
                // showShoppingCart shows it again.
                if (it.visibility != View.INVISIBLE) {
                    it.visibility = View.INVISIBLE
                }
            }
    }

    /**
     * With no argument this reads the current data-center state. True sets the root to VISIBLE and
     * false sets it to GONE, and visibility is only assigned when it differs.
     */
    private fun updateInteractiveExpandVisibility(state: LiveRoomDataState = LiveRoomDataCenter.state) {
        val isInteractiveExpandVisible = state.isInteractiveExpandVisible
        MLog.info(TAG, "updateInteractiveExpandVisibility: $isInteractiveExpandVisible")
        if (isInteractiveExpandVisible) {
            requireView().findViewById<RelativeLayout?>(R.id.rl_meipai_interactive_expand_root)
                ?.let {
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
        } else {
            requireView().findViewById<RelativeLayout?>(R.id.rl_meipai_interactive_expand_root)
                ?.let {
                    if (it.visibility != View.GONE) {
                        it.visibility = View.GONE
                    }
                }
        }
    }

    companion object {
        private const val TAG = "MeiPaiInteractiveComponent"
    }
    
    /**
     * 购物车
     */
     fun showShoppingCart(actId: String, anchorMPUid: Long) {
        // Each call shows the button and replaces its click listener, so a tap uses the actId and
        // anchorMPUid from the latest call.
        requireView().findViewById<ImageView?>(R.id.meipai_audience_cart)
            ?.run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        requireView().findViewById<ImageView?>(R.id.meipai_audience_cart)
            ?.setOnClickListener {
                // A detached fragment has no context, so the tap is ignored; a missing cart API
                // also does nothing.
                context?.let { context ->
                    (ApiBridge.getApi<YY2MPShoppingCartAction>(YY2MPShoppingCartAction::class.java)
                            as? YY2MPShoppingCartAction
                            )?.showCartDialog(context, actId, false, anchorMPUid)
                }
            }
    }

    /**
     * 分享
     */
    fun showShareDialog(yyShareInfo: YYShareInfo, yyShareCallBack: YYShareCallback?) {
        // With no activity attached no dialog is shown.
        activity?.let {
            (ApiBridge.getApi<YY2MPShareAction>(YY2MPShareAction::class.java)
                    as? YY2MPShareAction)?.showShareDialog(it, yyShareInfo, yyShareCallBack, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every activity result to the share API after the default handling.
        super.onActivityResult(requestCode, resultCode, data)

        (ApiBridge.getApi<YY2MPShareAction>(YY2MPShareAction::class.java)
                as? YY2MPShareAction)?.onActivityResult(requestCode, resultCode, data)
    }

    private fun showScenePacketWebDialog(event: ScenePacketShowPopWebDialog) {
        MLog.info(TAG, "showScenePacketWebDialog=$event")
        // Returns only when isShow is false and the url is empty; a non-empty url opens the popup
        // even when isShow is false.
        if (!event.isShow && TextUtils.isEmpty(event.url)) {
            return
        }
        // A showing popup is dismissed before being replaced, so at most one is tracked.
        if (null != commonWebPopupComponent) {
            if (commonWebPopupComponent!!.isShowing) {
                commonWebPopupComponent!!.dismissAllowingStateLoss()
            }
        }
        // A null url is parsed as an empty string; width and height come from the parsed config.
        val urlParser = UrlParserUtil(event.url?:"")
        val urlEntry = urlParser.parserUrlConfig()
        commonWebPopupComponent = CommonWebPopupComponent()
        // Shown on childFragmentManager, so the popup belongs to this fragment. It has no close
        // button, is cancelled by an outside tap and does not close automatically.
        commonWebPopupComponent?.setUrl(event.url)
            ?.setWidth(urlEntry.width)
            ?.setHeight(urlEntry.height)
            ?.setBackground(true)
            ?.setCloseButtonIsShow(false)
            ?.setBackgroundTransparent(true)
            ?.setCanceledOnTouchOutside(true)
            ?.setGravity(Gravity.CENTER)
            ?.setAutoCloseDialog(false)
            ?.setDialogTime(10)
            ?.setWebViewEventListener(null)?.show(
                childFragmentManager,"UnionScenePacketMgr")
    }

    @BusEvent
    fun closeActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        val params = busEventArgs.params
        // Only params containing "meipai_gift_pack" close the popup; any other params are ignored.
        if (params.contains("meipai_gift_pack")) {
            commonWebPopupComponent?.let {
                if (it.isShowing) {
                    MLog.info(TAG, "closeActWindow")
                    it.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 派对卡气泡提示
     */
    @BusEvent(mainThread = true)
    fun onPartyTipsEvent(event: PartyTipsEvent) {
        MLog.info(TAG, "onPartyTipsEvent=${event.tipsType}")
        // Without a gift button, or for any tipsType other than 1 or 2, nothing is shown. The
        // bubble is anchored to the gift button.
        requireView().findViewById<ImageView?>(R.id.meipai_gift_button)?.let {
            when (event.tipsType) {
                // 派对卡购送灯塔促使开启派对
                1 -> {
                    mPopPupTips = PopPupTips()
                    mPopPupTips!!.parent(it)
                        .tipsViewId(R.layout.meipai_layout_party_started_tips)
                        .gravity(Gravity.RIGHT or Gravity.TOP)
                        .xoff((10 * Resources.getSystem().displayMetrics.scaledDensity).toInt())
                        .show()
                }
                // 派对卡发放至背包
                2 -> {
                    // While the gift dialog is showing, a toast replaces the bubble.
                    if (isGiftComponentOpen()) {
                        ToastUtil.showToast("Party卡已经发放到你的包裹，送给主播,主播即可开启派对")
                    } else {
                        mPopPupTips = PopPupTips()
                        mPopPupTips!!.parent(it)
                            .tipsViewId(R.layout.meipai_layout_party_has_cards_tips)
                            .gravity(Gravity.RIGHT or Gravity.TOP)
                            .xoff((10 * Resources.getSystem().displayMetrics.scaledDensity).toInt())
                            .show()
                    }
                }
            }
        }
    }

    /**
     *  送礼弹框是否打开
     */
    private fun isGiftComponentOpen(): Boolean {
        // Returns false when no fragment has the tag, when it is not a GiftComponent, or when
        // isShowing is null.
        return (fragmentManager?.findFragmentByTag("GiftComponent") as? GiftComponent)?.isShowing?:false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Event handlers and the state listener call requireView(), which throws once the view is
        // gone. Unbinding and clearing here stops them from running without a view.
        mPopPupTips?.dismiss()
        mMeiPaiInteractiveComponentSniperEventBinder?.unBindEvent()
        disposables.clear()
    }
}
