/*
 * Robolectric tests of banner playback: broadcast messages go in through receive() and the shown
 * text is read back from the views. The first test drives the banner component alone and follows
 * its queue on the main looper clock. The second opens a whole viewing room and reads the current
 * item of its curtain component. tearDown destroys any room a test opened and resets the Rx hooks.
 */
package com.teldafen.mobile.meipai.banner

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.Base64
import com.duowan.mobile.entlive.`MeiPaiBannerInfoComponent$$Wrapper`
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.banner.model.BannerBroadcastReceiver
import com.teldafen.mobile.meipai.banner.view.MarqueeTextView
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.newActivity
import com.teldafen.mobile.meipai.testing.receive
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast.StreamerBroadcast
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BannerPlayTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        Servers.ent()
        activity = newActivity()
    }

    private var room: LiveViewingRoom? = null

    @After
    fun tearDown() {
        room?.onDestroy() // the whole room would otherwise go on listening in the tests after
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        RxJavaPlugins.reset()
    }

    /**
     * NO_WRAP keeps the encoded name on one line. The expected texts show these name fields read
     * back decoded, while gainName is sent plain.
     */
    private fun base64(name: String) = Base64.encodeToString(name.toByteArray(), Base64.NO_WRAP)

    private fun broadcast(type: Int, text: String = "", align: Int = 0, apply: StreamerBroadcast.() -> Unit = {}) {
        // The caller's block runs after the defaults, so it can override them. fullService is
        // always 1, which by the message's own comment stops the banner being kept to a channel
        // sid/ssid; both stay 0 here.
        val message = StreamerBroadcast().apply { streamerType = type; content = text; this.align = align; fullService = 1 }.apply(apply)
        receive(message)
    }

    @Test
    fun bannerBroadcastsPlayOneAfterAnotherWithTheirMarquee() {
        val component = `MeiPaiBannerInfoComponent$$Wrapper`().creatInstance(Bundle())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component).commitNow()
        BannerBroadcastReceiver.get(activity).start() // as the viewing rooms do
        // The text of the banner in the root's first child, or null once no banner is shown.
        fun shown() = component.getBannerLayoutRoot()!!.getChildAt(0)
                ?.findViewById<MarqueeTextView>(R.id.marquee_text_view)?.text?.toString()

        // Repeated six times so the text is wider than the banner, which the scrollX check needs.
        val first = "a first server text, long enough to scroll in the banner's marquee. ".repeat(6)
        broadcast(6, first)
        broadcast(7, "second", align = 1)
        broadcast(3) { userName = base64("小明"); anchorName = base64("主播"); gainName = "玫瑰"; gainNum = 9 }
        assertEquals(first, shown())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // slid in, the marquee has started
        val marquee = component.getBannerLayoutRoot()!!.findViewById<MarqueeTextView>(R.id.marquee_text_view)
        assert(marquee.scrollX > 0)
        // Each banner takes 7 s in all: the second appears at 7 s, the third at 14 s, and the
        // queue is empty by 21 s.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // shown 5 s, slid out
        assertEquals("second", shown())
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertEquals("小明 送给 主播 玫瑰 ×9", shown())
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertNull(shown())
        assertFalse(component.isBannerShowing())
    }

    @Test
    fun theCurtainPlaysTheBannersTextsAndOnlySuperRiseBannersClick() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        room = HostExample.open("START_ACTION_MEIPAI_MAIN") // the host's start, with its activity tracker
        val curtain = room!!.root.findComponent(MpBannerCurtainPlay::class.java)!!
        val url = "yymobile://Channel/Live/1/2?x=1"

        broadcast(4) { anchorName = base64("主播"); gainNum = 3; gainName = "星"; yyMobileUrl = url }
        // The same rise with rankNum 2 and rankType 1 is the one expected to be clickable
        // (clickType 1) and to name the rank, even though both messages carry yyMobileUrl.
        broadcast(4) { anchorName = base64("主播"); gainNum = 3; rankNum = 2; gainName = "星"; rankType = 1; yyMobileUrl = url }
        ShadowLooper.idleMainLooper()
        assertEquals("主播 收到 3 个星，排名上升" to 0, curtain.current!!.let { it.content to it.clickType })
        // The curtain moves to its next text after 5 s.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("主播 收到 3 个星，冲上超级榜第 2 名" to 1, curtain.current!!.let { it.content to it.clickType })
    }
}
