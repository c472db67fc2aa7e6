/*
 * Checks the MP2YY actions that ActionRegister.register publishes through ApiBridge. Page actions
 * are verified by the intents they start on a Robolectric activity. The channel action is verified
 * by the join it leaves in UnionHost and in MPAudienceLiveStatistic. The remaining actions are
 * checked against the host's cores, fragments and login state. Registration runs before every
 * test, so each test looks its actions up fresh.
 */
package com.teldafen.mobile.meipai.mpapi

import android.app.Activity
import android.content.Intent
import com.teldafen.mobile.meipai.api.MP2YYAudioAction
import com.teldafen.mobile.meipai.api.MP2YYAuthAction
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.MP2YYDeviceAction
import com.teldafen.mobile.meipai.api.MP2YYFeedbackAction
import com.teldafen.mobile.meipai.api.MP2YYProfileAction
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.yy.mobile.feedback.ui.BaseFeedBackDialog
import com.yy.mobile.unionhost.UnionHost
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.statistic.IHiidoStatisticCore
import android.support.v4.app.FragmentActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.teldafen.mobile.meipai.api.MP2YYOpenWebPageAction
import com.teldafen.mobile.meipai.api.MP2YYSettingAction
import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.teldafen.mobile.meipai.mpapi.impl.*
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.unionhost.HostNavigation
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MP2YYActionsTest {
    /**
     * Built once per test instance; the intents this activity starts are read back from its
     * shadow.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Registers the implementations that every ApiBridge.getApi call below hands out.
     */
    @Before
    fun register() = ActionRegister.register()

    /**
     * Each call removes one intent from the shadow's list of started activities, so every page
     * action is followed by exactly the number of reads it produced.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun pageActionsOpenTheHostPages() {
        // Each page action is checked straight after it runs, so every started() call reads the
        // intent that action just produced.
        ApiBridge.getApi(MP2YYOpenWebPageAction::class.java)!!.openWebPage(activity, "https://act.example/a")
        assertEquals("https://act.example/a", started().dataString)
        ApiBridge.getApi(MP2YYCustomServicePageAction::class.java)!!.toCustomServicePage(activity)
        started().let {
            assertEquals(MP2YYCustomServicePageActionImpl.URL, it.dataString)
            assertEquals("客服", it.getStringExtra(HostNavigation.EXTRA_TITLE))
        }
        ApiBridge.getApi(MP2YYSettingAction::class.java)!!.toSettingPage(activity)
        assertEquals(HostNavigation.ACTION_SETTING, started().action)
        ApiBridge.getApi(MP2YYStartLiveAction::class.java)!!.startLive(activity)
        assertEquals(HostNavigation.ACTION_START_LIVE, started().action)
        ApiBridge.getApi(MP2YYProfileAction::class.java)!!.toMyLivesActivity(activity)
        // The web host comes from DomainManager at run time, so the expected URL is built the same
        // way.
        assertEquals("https://${DomainManager.getWebYYCom()}/live_mp201906/index.html", started().getStringExtra("url"))
        ApiBridge.getApi(MP2YYFeedbackAction::class.java)!!.gotoFeedbackPage(activity)
        // gotoFeedbackPage starts two activities: one carrying this route path and one with the
        // START_MAIN action.
        assertEquals("/PersonalCenter/Feed_Back", started().dataString) // the latest first
        assertEquals("START_MAIN", started().action)
    }

    @Test
    fun channelActionJoinsThroughTheHostWithMeipaisSourceAndExtend() {
        val extend = hashMapOf("from" to "feed")
        // The builder chain carries sid 32001, ssid 32002, source 7 and the extend map into the
        // host's join.
        ApiBridge.getApi(MP2YYChannelAction::class.java)!!.instance(32001, 32002).from(7).unionExtendInfo(extend).joinChannel(activity)
        UnionHost.currentJoin!!.let { assertEquals(listOf(32001L, 32002L, 7, extend), listOf(it.sid, it.ssid, it.from, it.extendInfo)) }
        // The source and the very same map instance are also stored in MPAudienceLiveStatistic;
        // assertSame checks identity, not equality.
        assertEquals(7, MPAudienceLiveStatistic.liveEntryType)
        assertSame(extend, MPAudienceLiveStatistic.mpExtend)
        // isInChannel answers true while UnionHost holds the join, and leaveChannel clears that
        // join.
        assertEquals(true, ApiBridge.getApi(MP2YYChannelAction::class.java)!!.isInChannel())
        ApiBridge.getApi(MP2YYChannelAction::class.java)!!.leaveChannel()
        assertNull(UnionHost.currentJoin)
    }

    @Test
    fun deviceAndFeedbackDialogComeFromTheHost() {
        val hdid = ApiBridge.getApi(MP2YYDeviceAction::class.java)!!.getHdid()
        // getHdid returns the hdid of the host's statistic core.
        assertEquals(ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).hdid, hdid)
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ApiBridge.getApi(MP2YYFeedbackAction::class.java)!!.openFeedBackDialog(page.supportFragmentManager)
        // Pending fragment transactions are run so the dialog can be found by its tag.
        page.supportFragmentManager.executePendingTransactions()
        assertTrue(page.supportFragmentManager.findFragmentByTag("MeipaiFeedBackDialog") is BaseFeedBackDialog)
    }

    @Test
    fun audioActionMutesTheLiveRoom() {
        val audio = ApiBridge.getApi(MP2YYAudioAction::class.java)!!
        // Muting is a plain toggle, read back through isLiveAudioMuted in both directions.
        audio.muteLiveAudio(true)
        assertEquals(true, audio.isLiveAudioMuted())
        audio.muteLiveAudio(false)
        assertEquals(false, audio.isLiveAudioMuted())
    }

    @Test
    fun authActionLogsInThroughMeipai() {
        // Starts logged out, so the first authorizedLogin fails with Magnet.NOT_LOGGED_IN.
        Magnet.logout()
        val results = ArrayList<String>()
        val callback = object : AuthCallback {
            override fun onSuccess() { results.add("ok") }
            override fun onFail(code: Int, message: String?) { results.add("fail $code") }
        }
        val auth = ApiBridge.getApi(MP2YYAuthAction::class.java)!!
        // The callbacks fire before the assertion runs. The first call fails while logged out,
        // bindLogin with token-1 succeeds, and authorizedLogin then succeeds.
        auth.authorizedLogin(callback)
        auth.bindLogin("token-1", callback)
        auth.authorizedLogin(callback)
        assertEquals(listOf("fail ${Magnet.NOT_LOGGED_IN}", "ok", "ok"), results)
        // The ticket returned is the token passed to bindLogin.
        assertEquals("token-1", auth.getTicket())
    }
}
