/*
 * Audience room for a live that has ended. It forwards swipe gestures to its parent room and shows
 * neighbouring channel thumbnails. After all UI components are ready, it finds
 * MeiPaiTouchComponent and installs a delegate that passes every swipe callback to the parent's
 * swipeListener. MPInviteeManager can take over vertical scroll finishes. When the parent is an
 * AudienceLiveViewingRoom, it marks the current slip channel item as ended and feeds the previous
 * and next thumbnails to the touch component. It refreshes them whenever the channel list changes.
 * On destroy it tells MPVideoInfoMgr that the channel has been left.
 */
package com.teldafen.mobile.meipai.template.audience

import android.view.View
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.slipchannel.SlipChannel

class MeiPaiAudienceEndViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom), EventCompat {

    /**
     * Both event hooks are empty, so this room registers no event handlers of its own.
     */
    override fun onEventBind() {

    }

    override fun onEventUnBind() {
    }

    /**
     * Swipe wiring waits for this point so that findComponent can locate the touch component.
     */
    override fun onAllUIComponentDone() {
        super.onAllUIComponentDone()
        MLog.info(TAG, "onAllUIComponentDone: current parent is $parent")
        initSwipeListener()
    }

    override fun setParent(parent: IViewingRoom<IChannelBaseParam>) {
        super.setParent(parent)
        MLog.info(TAG, "setParent: current parent is $parent")
    }

    private fun initSwipeListener() {
        // When this is null, setSwipeListener is skipped, but updateTouchComponentPic still runs
        // and still marks the item ended.
        val touchComponent = root.findComponent(MeiPaiTouchComponent::class.java)
        touchComponent?.setSwipeListener(object: SwipeViewDelegate {
            override fun getDragView(direction: SwipeDirection): View? {
                // Each callback reads parent when it is called, so after setParent the swipes go
                // to the new parent.
                return parent.swipeListener.getDragView(direction)
            }

            override fun onFling(fromDirection: SwipeDirection?, toDirection: SwipeDirection?, velocity: Int) {
                parent.swipeListener.onFling(fromDirection, toDirection, velocity)
            }

            override fun onScroll(fromPosition: SwipeDirection, toPosition: SwipeDirection, x: Int, y: Int, percent: Float, isVerticalScroll: Boolean) {
                parent.swipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll)
            }

            override fun onScrollFinish(fromDirection: SwipeDirection?, toDirection: SwipeDirection?) {
                // Only TOP or BOTTOM targets are offered to MPInviteeManager. A true return skips
                // the direct forward below. A false return, or any other direction, forwards the
                // finish at once.
                if (toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) {
                    // the invitee manager may defer the channel swipe and finish it later
                    if (MPInviteeManager.preSwipeChannel { parent.swipeListener.onScrollFinish(fromDirection, toDirection) }) return
                }
                parent.swipeListener.onScrollFinish(fromDirection, toDirection)
            }
        })
        updateTouchComponentPic(touchComponent)
    }

    private fun updateTouchComponentPic(touchComponent: MeiPaiTouchComponent?) {
        MLog.info(TAG, "updateTouchComponentPic: current parent is $parent")
        // The property is copied to a local so that the is-check below can smart-cast it.
        val parent = parent
        if (parent is AudienceLiveViewingRoom) {
            parent.setSlipChannelDelegate(AudienceLiveViewingRoom.SlipChannelDelegate { true })
            val slipChannel = parent.getmSlipChannel()
            (slipChannel.infoShareStack.indexItem as SlipChannelInfo).ended = true
            // Recomputes both thumbnails on each data set notification. A missing prev or next
            // item gives an empty string instead of null.
            slipChannel.setDataSetNotifyCallback(SlipChannel.DataSetNotifyCallback {
                touchComponent?.setSwipeDrawables(slipChannel.infoShareStack.prev?.thumb ?: "",
                        slipChannel.infoShareStack.next?.thumb ?: "")
            })
            // Also applied right away, so thumbnails are set without waiting for a notification.
            touchComponent?.setSwipeDrawables(slipChannel.infoShareStack.prev?.thumb ?: "",
                    slipChannel.infoShareStack.next?.thumb ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info (TAG, "onDestroy")
        // Runs after super.onDestroy has finished.
        MPVideoInfoMgr.onLeaveChannel()
    }

    init {
        MLog.info (TAG, "constructor: current parent is $parent")
    }
    companion object {
        const val TAG = "MeiPaiAudienceEndViewingRoom"
    }
}
