/*
 * Sets out what the banner presenter calls on its view. The view shows a broadcast, reports
 * whether one is still on screen so the next can wait, and ties subscriptions to its lifecycle.
 */
package com.teldafen.mobile.meipai.banner

import android.content.Context
import android.widget.FrameLayout

import com.trello.rxlifecycle2.LifecycleTransformer
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.mvp.MvpView

interface IMeiPaiBannerInfoView : MvpView {

    fun showBannerInfo(bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast)

    fun getBannerLayoutRoot(): FrameLayout?

    fun isBannerShowing(): Boolean

    fun reset()

    fun getContext(): Context?

    fun <T> bindToLifecycle(): LifecycleTransformer<T>
}
