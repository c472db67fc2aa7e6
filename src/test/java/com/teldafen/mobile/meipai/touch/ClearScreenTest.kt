package com.teldafen.mobile.meipai.touch

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClearScreenTest {
    private lateinit var room: LiveViewingRoom

    @After
    fun tearDown() {
        room.onDestroy() // the whole room would otherwise go on listening in the tests after
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(0)
    }

    private fun swipe(view: View, dx: Float) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 100f, 0))
    }

    @Test
    fun swipingLeftClearsTheRoomAndShowsTheAnchorSwipingBackRestoresIt() {
        Servers.ent(MeiPaiUserInfo.AnchorBaseInfoReq() to {
            MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "clear anchor" }
        })
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(35001)
        room = openRoom(MeiPaiBaseConfig::class.java)
        val touch = room.root.findComponent(MeiPaiTouchComponent::class.java)!!.requireView()
        val afterClear = room.root.findComponent(MeipaiAfterClearComponent::class.java)!!.requireView()
        val content = room.activity.window.decorView.findViewWithTag<View>(TouchComponent.CONTENT_TAG)
        val name = afterClear.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
        val close = afterClear.findViewById<View>(R.id.meipai_after_clear_close_btn)
        waitFor { name.text.toString() == "@clear anchor" }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(content.visibility, name.visibility, close.visibility))

        swipe(touch, -200f)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE), listOf(content.visibility, name.visibility, close.visibility))
        assertEquals(1f, name.alpha)

        swipe(touch, 200f)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(content.visibility, name.visibility, close.visibility))
    }
}
