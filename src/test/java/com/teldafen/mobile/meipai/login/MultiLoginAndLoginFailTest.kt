/*
 * Tests how a second login of the same account and a failed login act on live rooms. OnLineRepo
 * tracks the account's online devices: uid 500 goes online on "phone", and logging it in on "pad"
 * is what the anchor's start and the audience checker treat as a second login. That second login
 * is announced in a MeipaiOkDialog tagged MultiLoginCheckDialog. The second test holds the channel
 * join unanswered to show that a login failure while entering rejoins with the same ids and extend
 * info. tearDown logs both devices out, turns join answers back on, leaves the channel and signs
 * out.
 */
package com.teldafen.mobile.meipai.login

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.teldafen.mobile.magnet.core.repo.OnLineRepo
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.testing.Servers
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.bizmodel.login.multi.MultiLoginChecker.MultiLoginException
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveInfo
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.live.template.LiveTemplateLoginFailCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MultiLoginAndLoginFailTest {
    @After
    fun tearDown() {
        OnLineRepo.logout(500, "phone")
        OnLineRepo.logout(500, "pad")
        // Answers are restored before leaving, because the second test can end with joins held
        // unanswered.
        ChannelLinkCoreImp.setJoinAnswered(true)
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
    }

    private fun currentActivity(): FragmentActivity {
        // App context, activity manager, sign-in and the first online device are all set up before
        // the activity is built, so the notices have an account and an activity to act on.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        GlobalActivityManager.init(RuntimeEnvironment.getApplication())
        LoginUtil.signIn(500, "token", "9001")
        OnLineRepo.login(500, "phone")
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun notice(activity: FragmentActivity): MeipaiOkDialog {
        // The dialog is shown asynchronously, so the looper is idled before the lookup; the cast
        // fails if no dialog carries the tag.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag("MultiLoginCheckDialog") as MeipaiOkDialog
    }

    @Test
    fun aSecondLoginStopsTheAnchorsStartAndClosesTheAudiencesRoom() {
        val activity = currentActivity()
        // uid 500 is now online on two devices.
        OnLineRepo.login(500, "pad")
        val live = Servers.let { ICoreManagerBase.getCore(IAnchorLiveCore::class.java)!! }
        // startLive fails with a MultiLoginException instead of starting, and the publisher stays
        // Idle.
        assertTrue(live.startLive(AnchorLiveInfo("act-500")).test().errors().single() is MultiLoginException)
        assertEquals(Publisher.State.Idle, Publisher.getInstance().state)
        notice(activity).view!!.findViewById<TextView>(R.id.ok_dialog_btn_ok).performClick()
        ShadowLooper.idleMainLooper()
        // For the anchor, OK only dismisses the notice and the activity stays open.
        assertTrue(!activity.isFinishing)

        // The pad logout and login happen while the audience checker is started. Its notice is
        // still found after stop, and for the audience, OK finishes the activity.
        val audience = MPAudienceMultiLoginChecker()
        audience.start()
        OnLineRepo.logout(500, "pad")
        OnLineRepo.login(500, "pad")
        audience.stop()
        notice(activity).view!!.findViewById<TextView>(R.id.ok_dialog_btn_ok).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedLoginWhileEnteringTheChannelJoinsItAgain() {
        val core = Servers.let { ICoreManagerBase.getCore(LiveTemplateLoginFailCore::class.java)!! }
        val channel = ICoreManagerBase.getChannelLinkCore()
        // Subscribed before any join, so the test() observer records every join success from here
        // on.
        val joins = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java).test()
        // With joins unanswered the channel stays in Entering_Channel, the state in which a login
        // failure triggers a rejoin.
        ChannelLinkCoreImp.setJoinAnswered(false)
        channel.joinChannel(100, 200, "tpl", hashMapOf("from" to "home"))
        assertEquals(ChannelState.Entering_Channel, channel.channelState)

        // Answers are switched back on before the failure, so the rejoin can complete and publish
        // its success event.
        ChannelLinkCoreImp.setJoinAnswered(true)
        core.onLoginFailInLiveRoom(DLViewingRoom(null), IAuthClient_onLoginFail_EventArgs("token expired"))
        // Exactly one success, with sid 100 and subSid 200, and the rejoin keeps the extend map
        // given to the first join.
        assertEquals(listOf(100L to 200L), joins.values().map { it.info.topSid to it.info.subSid })
        assertEquals("home", channel.extendInfo["from"])
        // once in the channel a failed login changes nothing
        core.onLoginFailInLiveRoom(DLViewingRoom(null), IAuthClient_onLoginFail_EventArgs("token expired"))
        assertEquals(1, joins.valueCount())
    }
}
