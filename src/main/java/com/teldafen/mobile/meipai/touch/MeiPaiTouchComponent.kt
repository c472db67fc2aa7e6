/*
 * Routes vertical swipes to a channel-slide mask and reacts when a swipe settles. onScrollFinish
 * chooses by target direction: a top or bottom settle flings back to center and hides the loading
 * view and cover, a left settle turns clear-screen state on and broadcasts it, and a return from
 * left to center turns it off. Each settle cancels and reschedules a delayed position check, which
 * onDestroyView also cancels. Event binding is attached in onViewCreated and released in
 * onDestroyView.
 */
package com.teldafen.mobile.meipai.touch

import android.os.Bundle
import android.view.View
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.uicore.ITouchCore

class MeiPaiTouchComponent : TouchComponent() {

    /**
     * Created on the first onViewCreated and kept, so a recreated view rebinds with the same
     * binder.
     */
    private var mMeiPaiTouchComponentSniperEventBinder: EventBinder<MeiPaiTouchComponent>? = null
    override fun getDragView(direction: SwipeDirection): View? {
        // TOP and BOTTOM drag the slide mask, while LEFT, RIGHT and CENTER use the base class's
        // view.
        return if (direction === SwipeDirection.BOTTOM || direction === SwipeDirection.TOP) {
            getSlideChannelMask(direction)
        } else {
            super.getDragView(direction)
        }
    }

    override fun onScrollFinish(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {
        MLog.info(TAG, "liveTemplateActivity.onScrollFinish " + " fromDirection:" + fromDirection + " toDirection：" + toDirection)
        // Returning here leaves any pending delayed check in place and the swipe listener
        // unnotified.
        if (fromDirection == null) {
            return
        }

        // Cancelling first keeps a single pending check, run 3000 ms after the latest settle.
        handler?.removeCallbacks(runnable)
        if (fromDirection != toDirection) {

            if (toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) {
                swipeView?.flingToDirection(toDirection, SwipeDirection.CENTER, 0,
                        false)
                MLog.info(TAG, "onScrollFinish: hide loading view")
                view?.run {
                    visibility = View.INVISIBLE
                }
                mSwipeSurfaceView.hideCover()
                // Hiding the cover and clearing autoSlide together recurs on every path that ends
                // at CENTER or at top or bottom.
                autoSlide = false
            } else if (toDirection == SwipeDirection.RIGHT) {
                swipeView?.flingToDirection(toDirection, SwipeDirection.CENTER, 0, false)
            } else if (toDirection == SwipeDirection.LEFT) {
                ICoreManagerBase.getCore(ITouchCore::class.java).setClearScreenSate(true)
                RxBus.getDefault().post(ITouchClearScreen_EventArgs(true))
            } else if (fromDirection == SwipeDirection.LEFT && toDirection == SwipeDirection.CENTER) {
                ICoreManagerBase.getCore(ITouchCore::class.java).setClearScreenSate(false)
                RxBus.getDefault().post(ITouchClearScreen_EventArgs(false))
                if (autoSlide) {
                    mSwipeSurfaceView.hideCover()
                    autoSlide = false
                }
            } else if (toDirection == SwipeDirection.CENTER) {
                mSwipeSurfaceView.hideCover()
                autoSlide = false
            }
        } else {
            // With equal directions, only a CENTER settle resets the cover; for example LEFT to
            // LEFT changes nothing here.
            if (toDirection == SwipeDirection.CENTER) {
                mSwipeSurfaceView.hideCover()
                autoSlide = false
            }
        }
        // The listener hears every settle that has a non-null start, after the local handling.
        mSwipeListener?.onScrollFinish(fromDirection, toDirection)
        handler?.postDelayed(runnable, 3000)
    }

    private fun shouldTopBottomScrollFinish(currentY: Int) {
    }

    private fun shouldLeftScrollFinish(currentX: Int) {
    }

    // Reads the on-screen positions of the view and content after a scroll has settled.
    private val runnable = Runnable {
        var location = intArrayOf(0, 0)
        view?.getLocationOnScreen(location)
        shouldTopBottomScrollFinish(location[1])

        location = intArrayOf(0, 0)
        content?.getLocationOnScreen(location)
        shouldLeftScrollFinish(location[0])
    }

    override fun getBasicFunctionBehavior(): IBasicFunctionBehavior? {
        // Yields null when root is absent or holds no such component.
        return root?.findComponent(MeipaiAfterClearComponent::class.java)
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
    }

    override fun onDestroyView() {
        // Removed before teardown so the delayed check cannot run after the view is destroyed.
        handler?.removeCallbacks(runnable)
        super.onDestroyView()
        mMeiPaiTouchComponentSniperEventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        if (mMeiPaiTouchComponentSniperEventBinder == null) {
            mMeiPaiTouchComponentSniperEventBinder = `MeiPaiTouchComponent$$EventBinder`()
        }
        mMeiPaiTouchComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        const val TAG = "MeiPaiTouchComponent"
    }
}
