/*
 * Shows a CallManager's UI inside a FrameLayout and relays bus events to that manager.
 * Subscriptions are bound in onCreate and released in onDestroy before the manager is destroyed.
 * Touch clear-screen, gift-count responses, login, channel leave and successful gift-config loads
 * each map to one CallManager call.
 */
package com.teldafen.mobile.meipai.popularity.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent
import com.teldafen.mobile.meipai.popularity.CallManager
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog

class CallVacancyFragment : MvpFragment<MvpPresenter<MvpView>, MvpView>() {


    /**
     * Lives as long as the fragment and is destroyed in onDestroy.
     */
    private val callManager = CallManager()
    /**
     * Kept across view recreation so the manager's view is built only once per fragment.
     */
    private var rootView: View? = null
    private val eventBinder = `CallVacancyFragment$$EventBinder`()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBinder.bindEvent(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If there is no activity on the first call, null is returned and building is tried again
        // on the next call.
        if (rootView == null) {
            activity?.let {
                val view = FrameLayout(it);
                callManager.initView(it, view)
                rootView = view
            }
        }
        return rootView;

    }

    override fun onDestroy() {
        // Unbinding before destroy stops events from reaching the manager after it is destroyed.
        eventBinder.unBindEvent()
        callManager.destroy()
        super.onDestroy()
    }


    @BusEvent(sync = true)
    fun onSwipeLandScape(busEventArgs: ITouchClearScreen_EventArgs) {
        MLog.info("CallVacancyFragment", "ITouchClearScreen_EventArgs: busEventArgs=${busEventArgs.cleanSceen}")
        callManager.setClearSceenState(busEventArgs.cleanSceen)
    }

    //绑单人礼物的返回接口，
    @BusEvent
    fun onCallGiveRespEvent(event: PopularityGiftNumberChangeEvent) {
        callManager.onCallGiveResponse(event)

    }

    @BusEvent
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        callManager.login()
    }


    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Leaving the current channel is reported to the manager as a live-room switch, passing
        // true.
        callManager.switchLiveRoom(true)
    }

    //绑单人礼物配置返回接口
    @BusEvent
    fun onGiftConfigLoadEnd(event: GiftConfigLoadEnd) {
        // Only a successful config load triggers a retry; a failed load is ignored.
        if(event.success){
            callManager.retryCallInfo()
        }
    }
}
