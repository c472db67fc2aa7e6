/*
 * Wires a live-room audience screen into the channel lifecycle and the swipe-to-switch gestures of
 * its parent room. Channel join and leave events arrive from the event bus, or are replayed from
 * the current channel state at create and destroy. A join starts the heartbeat, the video info
 * tracking, the statistics and an async video info query, and a leave stops them again. Back or
 * leave requests pass through the invitee manager and a one-time swipe tip before the channel is
 * left and the activity finishes. Swipe input from the touch component is forwarded to the
 * parent's swipe listener, and vertical flings are offered to the invitee manager first.
 */
package com.teldafen.mobile.meipai.template.audience

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.api.YY2MPGoToLiveRoom
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.banner.model.BannerBroadcastReceiver
import com.teldafen.mobile.meipai.channel.arecord.MPVideoARecordCore
import com.teldafen.mobile.meipai.channel.pcu.MeiPaiTerminalChannelReportImpl
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.liveover.LiveOverReceiver
import com.teldafen.mobile.meipai.login.MPAudienceMultiLoginChecker
import com.teldafen.mobile.meipai.statistic.MeiPaiStatisticHelper
import com.teldafen.mobile.meipai.subscribe.MeiPaiLiveRoomSubscribeBroadcastMgr
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.video.MeipaiVideoLoadingController
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom.SlipChannelDelegate
import com.yy.mobile.util.isPortrait
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.slipchannel.SlipChannel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Keeps three helpers for the whole room lifetime, and a composite of Rx subscriptions that is
 * tied to one channel stay.
 */
@Suppress("UNAnnotatedBusApi")
class MeiPaiAudienceViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom), EventCompat {

    /**
     * Created on the first bind and then reused, so binding again after an unbind does not
     * allocate a new binder.
     */
    private var mMeiPaiAudienceViewingRoomSniperEventBinder: EventBinder<MeiPaiAudienceViewingRoom>? = null
    private val multiLoginChecker = MPAudienceMultiLoginChecker()
    private val liveOverReceiver = LiveOverReceiver()
    /**
     * Cleared on every channel leave, so the query results of one channel cannot reach a later
     * one.
     */
    private val disposableList = CompositeDisposable()

    override fun onEventBind() {
        if (mMeiPaiAudienceViewingRoomSniperEventBinder == null) {
            mMeiPaiAudienceViewingRoomSniperEventBinder = `MeiPaiAudienceViewingRoom$$EventBinder`()
        }
        mMeiPaiAudienceViewingRoomSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mMeiPaiAudienceViewingRoomSniperEventBinder?.unBindEvent()
    }


    init {
        // Runs in the constructor, so the component factory is registered before any lifecycle
        // callback can build components.
        root.maker.addFactory(ComponentsFactoryIpml_meipai())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "MeiPaiAudienceViewingRoom onCreate")
        onEventBind()
        // Closes any live room already open through the bridge API before this one sets itself up.
        ApiBridge.getApi<YY2MPGoToLiveRoom>(YY2MPGoToLiveRoom::class.java)?.closeLiveRoom()
        val chInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // If the channel was already joined before binding, its join event has already passed, so
        // the join handling is replayed here.
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && chInfo != null) {
            onJoinChannelSuccess(chInfo)
        }
        liveOverReceiver.init(this)
        BannerBroadcastReceiver.get(activity as FragmentActivity).start()
        // The login checker runs only when the channel function is exactly "MeiPai"; onDestroy
        // still calls stop for any other function.
        if (channelBaseParam.function == "MeiPai") {
            multiLoginChecker.start()
        }
        MPInviteeManager.init(this, activity as FragmentActivity)
    }

    /**
     * Replaces the video fragment's loading controller on every resume, keeping its snapshot, or
     * an empty string when there is none.
     */
    override fun onResume() {
        super.onResume()
        val fragment = root?.findComponent(AudienceVideoViewFragment::class.java) as AudienceVideoViewFragment?
        if (fragment?.rootView == null) {
            MLog.error(TAG, "onResume, rootView is null")
            return
        }
        fragment?.setLoadingController(MeipaiVideoLoadingController(fragment.rootView, fragment.loadingSnapshot
                ?: "") as AudienceVideoLoadingController)
    }

    /**
     * Mirrors onCreate: the leave work is replayed while still in the channel, and only after that
     * are the events unbound and the helpers stopped, with super last.
     */
    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        liveOverReceiver.unInit()
        val chInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && chInfo != null) {
            // Null is fine here because the handler never reads its argument.
            onLeaveCurrentChannel(null)
        }
        onEventUnBind()
        multiLoginChecker.stop()
        MPInviteeManager.unInit()
        super.onDestroy()
    }

    /**
     * A leave request from the plugin bus; whether the room really leaves is decided in the
     * private onPreLeaveChannel.
     */
    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    fun onPreLeaveChannel(busEventArgs: IMicAudienceClient_onPreLeaveChannel_EventArgs) {
        MLog.info(TAG, "onPreLeaveChannel called with: busEventArgs = [$busEventArgs]")
        onPreLeaveChannel()
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val chInfo = busEventArgs.getInfo()
        onJoinChannelSuccess(chInfo)
    }

    /**
     * Shared by the bus event and the replay in onCreate, so both paths start the same per-channel
     * work with the top and sub channel ids.
     */
    private fun onJoinChannelSuccess(info: ChannelInfo) {
        MLog.info(TAG, "onJoinChannelSuccess")
        MeiPaiTerminalChannelReportImpl.startHeartBeat(info.topSid, info.subSid)
        MPVideoInfoMgr.onJoinChannelSuccess(info.topSid, info.subSid)
        val touchComponent = root.findComponent(MeiPaiTouchComponent::class.java) as MeiPaiTouchComponent?
        updateTouchComponentPic(touchComponent)
        MeiPaiLiveRoomSubscribeBroadcastMgr.onJoinChannel()
        MPAudienceLiveStatistic.intoLiveRoom()
        // The result is observed on the main thread; errors are only logged.
        disposableList.add(
                MPVideoInfoMgr.queryVideoInfo(info.topSid, info.subSid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<MeiPaiVideoList.VideoInfo> {
                            // Only a video with a non-blank actid triggers the violation check,
                            // and that check's subscription goes into the same composite, so a
                            // leave cancels it too.
                            if (it.actid != null && !it.actid.isNullOrBlank()) disposableList.add(MPVideoARecordCore.queryIsAnchorViolated(parent.activity, parent.dialogManager))
                        }, Consumer<Throwable> {
                            MLog.error(TAG, "queryVideoInfo error: $it")
                        })
        )
    }

    @BusEvent
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        MeiPaiLiveRoomSubscribeBroadcastMgr.onLeaveChannel()
        MeiPaiStatisticHelper.exitChannelStatistic()
        MPVideoInfoMgr.onLeaveChannel()
        MeiPaiTerminalChannelReportImpl.stopHeartBeat()
        // clear() disposes the current subscriptions but leaves the composite usable, so the next
        // join can add new ones.
        disposableList.clear()
    }

    @BusEvent
    fun onLoginAccountChange(event: IAuthClient_onLoginAccountChanged_EventArgs) {
        MLog.info(TAG, "onLoginAccountChange")
        // Cached user info is dropped so the data of the previous account is not shown.
        MeiPaiUserInfoCore.clearCache()
    }

    /**
     * Three outcomes, checked in order: the invitee manager takes over, the swipe tip is shown, or
     * the room really leaves and finishes.
     */
    private fun onPreLeaveChannel() {
        // A true result means the invitee manager has handled the request, so nothing else
        // happens.
        if (MPInviteeManager.preLeaveChannel()) {
            return
        }
        @Suppress("DEPRECATION")
        if (!CommonPref.instance().getBoolean("shared_pref_name_swipe_tip", false) && activity.isPortrait) {
            //竖屏下还没提示过滑动切换频道时，先发出提示而不退出
            RxBus.getDefault().post(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs())
            // The tip is posted instead of leaving; this code only reads the pref and never sets
            // it.
            return
        }
        // The brightness cache is reset with -1 before the channel is left and the activity is
        // finished.
        ICoreManagerBase.getCore(IBasicFunctionCore::class.java)?.setLiveRoomBrightnessCache(-1)
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        activity.finish()
    }

    /**
     * The swipe listener is set only once all UI components exist, because it needs the touch
     * component.
     */
    override fun onAllUIComponentDone() {
        super.onAllUIComponentDone()
        initSwipeListener()
    }

    /**
     * Builds a delegate that passes every gesture to the parent's listener, except the vertical
     * flings that the invitee manager intercepts.
     */
    private fun initSwipeListener() {
        val touchComponent = root.findComponent(MeiPaiTouchComponent::class.java) as MeiPaiTouchComponent?
        val swipeListener = object : SwipeViewDelegate {
            override fun getDragView(direction: SwipeDirection): View? {
                return parent.swipeListener.getDragView(direction)
            }

            override fun onFling(fromDirection: SwipeDirection?, toDirection: SwipeDirection?, velocity: Int) {
                // Example: a fling toward TOP for which preSwipeChannel returns true stops here,
                // and the parent fling happens only if the manager later runs the lambda. LEFT and
                // RIGHT flings always fall through to the parent.
                if ((toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) && MPInviteeManager.preSwipeChannel {
                            parent.swipeListener.onFling(fromDirection, toDirection, velocity)
                        }) {
                    return
                }
                parent.swipeListener.onFling(fromDirection, toDirection, velocity)
            }

            override fun onScroll(fromPosition: SwipeDirection, toPosition: SwipeDirection, x: Int, y: Int, percent: Float, isVerticalScroll: Boolean) {
                parent.swipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll)
            }

            override fun onScrollFinish(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {
                parent.swipeListener.onScrollFinish(fromDirection, toDirection)
            }
        }

        touchComponent?.setSwipeListener(swipeListener)
        // Sets the thumbnails at once, because a join can happen before the components are done
        // and then have no touch component to update.
        updateTouchComponentPic(touchComponent)
    }

    /**
     * Does nothing unless the parent is an AudienceLiveViewingRoom; the delegate it sets always
     * returns true.
     */
    private fun updateTouchComponentPic(touchComponent: MeiPaiTouchComponent?) {
        val parentRoom = parent
        if (parentRoom is AudienceLiveViewingRoom) {
            parentRoom.setSlipChannelDelegate(SlipChannelDelegate { true })
            val slipChannel = (parent as AudienceLiveViewingRoom).getmSlipChannel()
            slipChannel.removeUnUsedItem()
            // The callback keeps the touchComponent passed in, so with a null component both the
            // callback and the direct call below do nothing.
            slipChannel.setDataSetNotifyCallback(object : SlipChannel.DataSetNotifyCallback {
                override fun whenDataReady() {
                    touchComponent?.setSwipeDrawables(slipChannel.preThumbUrl, slipChannel.nextThumbUrl)
                }
            })
            // Uses the URLs already loaded; the callback above repeats this when new slip data is
            // ready.
            touchComponent?.setSwipeDrawables(slipChannel.preThumbUrl, slipChannel.nextThumbUrl)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the share API as well, so a share started from this room gets its
        // reply.
        ApiBridge.getApi<YY2MPShareAction>(YY2MPShareAction::class.java)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The log tag for every message in this class.
         */
        private const val TAG = "MeiPaiAudienceViewingRoom"
    }
}
