package com.teldafen.mobile.meipai.touch

import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.MeiPaiComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.`MeiPaiMultiBaseConfig$$Wrapper`
import com.duowan.mobile.entlive.`MeipaiAfterClearComponent$$Wrapper`
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.ui.touch.TouchComponent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The audience room with the touch and after-clear lines of ComponentsFactoryIpml_meipai. */
class ClearScreenRoomFactory : ComponentsFactory() {
    override fun initClzMap() {
        mComponentWrappers[MeiPaiTouchComponent::class.java] = `MeiPaiMultiBaseConfig$$Wrapper`::class.java
        mComponentWrappers[MeipaiAfterClearComponent::class.java] = `MeipaiAfterClearComponent$$Wrapper`::class.java
        mConfigToComponentMap[MeiPaiBaseConfig::class.java] =
            arrayListOf<Class<out IComponent>>(MeiPaiTouchComponent::class.java, MeipaiAfterClearComponent::class.java)
        mConfigExtendMap[MeiPaiBaseConfig::class.java] = MeiPaiAudiencePluginConfig::class.java
    }
}

@RunWith(RobolectricTestRunner::class)
class ClearScreenTest {
    @After
    fun tearDown() {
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
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        Servers.ent(MeiPaiUserInfo.AnchorBaseInfoReq() to {
            MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "clear anchor" }
        })
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(35001)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val room = MeiPaiComponentContainer.newInstance(MeiPaiBaseConfig::class.java, R.layout.meipai_live_room_container)
        room.maker.addFactory(ClearScreenRoomFactory())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, room).commitNow()
        val touch = (room.findComponent(MeiPaiTouchComponent::class.java) as MeiPaiTouchComponent).requireView()
        val afterClear = (room.findComponent(MeipaiAfterClearComponent::class.java) as MeipaiAfterClearComponent).requireView()
        val content = activity.window.decorView.findViewWithTag<View>(TouchComponent.CONTENT_TAG)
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
