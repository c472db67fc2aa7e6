/*
 * Robolectric tests of the plugin's start-up and action routing, run through HostExample. One test
 * loads the plugin after staging a local config and IPv6 settings, then checks what load
 * registered. One test checks the delayed IPv6 refresh after a network change on a test clock. Two
 * tests open rooms by action and check their components and teardown. tearDown destroys every room
 * opened through open(), leaves the channel, drops the Rx scheduler hooks and puts both IPv6 keys
 * back to 0.
 */
package com.teldafen.mobile.meipai

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.main.kinds.Kinds
import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.api.MP2YYAuthAction
import com.teldafen.mobile.meipai.api.YY2MPLoginAction
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPLoginActionImpl
import com.teldafen.mobile.meipai.testing.Servers
import com.yy.mobile.http.OkHttpDns
import com.yy.mobile.http.dns.GslbDns
import com.yy.mobile.js.JsBinders
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.smartrefresh.layout.header.ClassicsHeader
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yy.mobile.util.NetworkUtils
import com.yy.yylivekit.abtest.YLKAbTest
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.domain.DomainManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PluginEntryPointTest {
    private val rooms = ArrayList<LiveViewingRoom>()

    private fun open(action: String) = HostExample.open(action).also { rooms.add(it) }

    @After
    fun tearDown() {
        rooms.forEach { it.onDestroy() }
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        RxJavaPlugins.reset()
        Kinds.storage().put("meipai_ipv6_dual_http", 0)
        Kinds.storage().put("meipai_ipv6_big_customer", 0)
    }

    @Test
    fun initializeSetsUpCoresRoutesActionsJsNetConfigAndIPv6() {
        // Dropping the registered login action lets load() register its own, which the test later
        // expects to be TestYY2MPLoginActionImpl.
        ApiBridge.unregister(YY2MPLoginAction::class.java)
        Servers.received.clear() // starts the local servers
        // the same local server under another name, so later runs still reach it
        val union = DomainManager.getWUnionChannelYyCom().replace("localhost", "127.0.0.1")
        // The later OkHttpDns.useGslb check expects gslbSwitch "1", and DomainManager is expected
        // to return the domain entry.
        Publess.serve("meipai-union", mapOf("mp_gslb" to """{"gslbSwitch":"1"}""",
                "mp_domain" to """{"wunionchannel":"$union"}"""))
        // These values are stored before load(), and the last two assertions check the result.
        Kinds.storage().put("meipai_ipv6_dual_http", 2)
        Kinds.storage().put("meipai_ipv6_big_customer", 1)
        // Releasing the JS binders before load makes the unknown-method check below run against
        // the bindings load() sets up.
        JsBinders.release()
        HostExample.load()

        assertNotNull(ICoreManagerBase.getCore(IMPGiftCore::class.java))
        assertNotNull(com.yy.mobile.android.arouter.launcher.ARouter.getInstance().build("/MeipaiSecondVideo/UserInfo/Meipai").navigation())
        assertNotNull(ApiBridge.getApi(MP2YYAuthAction::class.java))
        assertTrue(ApiBridge.getApi(YY2MPLoginAction::class.java) is TestYY2MPLoginActionImpl)
        assertEquals("error:not match the method", JsBinders.invoke("ui", "nothing", "{}", null, null))
        assertTrue(SmartRefreshLayout(RuntimeEnvironment.getApplication(), null).refreshHeader is ClassicsHeader)
        assertTrue(OkHttpDns.useGslb)
        assertEquals(union, DomainManager.getWUnionChannelYyCom())
        // big customer: IPv6 off in the live kit
        assertEquals(0, YLKAbTest.abTests[YLKAbTest.IPV6])
        assertEquals("0", YLKAbTest.transStrAbTests[5001])
    }

    @Test
    fun aNetworkChangeRefreshesGslbIPv6ThreeSecondsLater() {
        // IO work runs at once on the calling thread, so only the computation clock decides when
        // the refresh happens.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        HostExample.load()
        val clock = TestScheduler()
        // Installed after load(); from here on, computation timers fire only as the clock is
        // advanced.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        GslbDns.inst().setEnableIpv6(true)
        NetworkUtils.notifyNetworkUpdate()
        // At 2 seconds the refresh has not run and the value set above still holds; one more
        // second reaches the 3-second mark.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertTrue(GslbDns.inst().isEnableIpv6)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertFalse(GslbDns.inst().isEnableIpv6) // the experiment's default: IPv6 off
    }

    @Test
    fun eachActionOpensItsRoomWithItsComponentsAndItsDestroyRemovesIt() {
        val expected = mapOf(
            "START_ACTION_MEIPAI_MAIN" to "MeiPaiAudienceViewingRoom\n  1. MeiPaiVideoWaterMarkComponent",
            "START_ACTION_MEIPAI_END_MAIN" to "MeiPaiAudienceEndViewingRoom\n  1. MeiPaiTouchComponent\n  2. LiveOverComponent",
            "START_MEIPAI_ANCHOR_ACTION" to "MeiPaiAnchorViewingRoom\n  1. MeiPaiVideoWaterMarkComponent")
        // Each pair gives a destroy action and its start action. The start room's description must
        // begin with the expected room and its numbered components, and the destroy action must
        // leave a room with no plugin room.
        for ((destroy, start) in HostExample.STARTS) {
            val shown = HostExample.describe(start, open(start))
            assertTrue(shown, shown.startsWith("action $start: room ${expected[start]}"))
            assertNull(open(destroy).pluginRoom)
        }
    }

    @Test
    fun anUnknownOrNullActionChangesNothing() {
        open("START_ACTION_MEIPAI_MAIN")
        // An unknown action after a start still describes the room that the start opened.
        val shown = HostExample.describe("SOMETHING_ELSE", open("SOMETHING_ELSE"))
        // An empty Intent, with no action, and a null last argument must return without throwing.
        PluginEntryPoint.INSTANCE.mainEntry(Intent(), Robolectric.buildActivity(FragmentActivity::class.java).get(), null)
        assertTrue(shown, shown.startsWith("action SOMETHING_ELSE: room MeiPaiAudienceViewingRoom\n"))
        assertNull(open("START_ACTION_MEIPAI_DESTROY").pluginRoom)
    }
}
