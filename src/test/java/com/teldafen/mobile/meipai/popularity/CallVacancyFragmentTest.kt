/*
 * Drives the popularity call fragment in a Robolectric activity against faked gift and ent
 * servers. setUp signs in, joins a channel whose top mic is 30402, serves a one-gift config,
 * shortens the call timer, adds the fragment and answers its call info. tearDown restores the
 * timer and leaves the channel and login. One test lets the progress fill and checks the earned
 * count and the tip. The other taps the call and checks the count set by the package-gift answer.
 */
package com.teldafen.mobile.meipai.popularity

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.GiftServer
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.popularity.control.CallTimer
import com.teldafen.mobile.meipai.popularity.view.CallProgressView
import com.teldafen.mobile.meipai.popularity.view.CallVacancyFragment
import com.teldafen.mobile.meipai.testing.EntLog
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipaihost.MeipaiHostActions
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallVacancyFragmentTest {
    /**
     * Every message the gift server receives, as min type and body; tests look for a send request
     * here.
     */
    private val giftSent = mutableListOf<Pair<Int, ByteArray>>()
    private lateinit var call: View
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)

    @Before
    fun setUp() {
        // appcompat's own resources are not compiled into the test build: Glide loads the
        // placeholder without AppCompatResources.
        com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat::class.java
            .getDeclaredField("shouldCallAppCompatResources").apply { isAccessible = true }.setBoolean(null, false)
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        GiftServer.play(giftSent)
        LoginUtil.signIn(30401, "token30401", "open30401")
        ICoreManagerBase.getChannelLinkCore().joinChannel(30401, 30401, "", null)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(30402)
        MeipaiHostActions.register()
        RuntimeEnvironment.getApplication().getSharedPreferences(MeipaiHostActions.SETTINGS, 0).edit()
            .putBoolean(MeipaiHostActions.KEY_BOUND_PHONE, true).commit()
        // The popularity gift: id 1, business 2, with its icon.
        GiftServer.answerConfig("""{"res":{"5":"http://127.0.0.1/call.png"},"gifts":[{"giftid":1,"name":"打call","price":0,"iconMob":5,"business":2}]}""")
        // Shortened to 1000 ms so the progress fills within a test. tearDown puts back two minutes
        // (120000 ms), since the field is shared by later tests.
        CallTimer.POPULARITY_GIFT_ELAPSED_TIME = 1000
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CallVacancyFragment()).commitNow()
        // Sets the shown count to 2 before any test runs; the first test asserts this value.
        answerCallInfo(userGiftNum = 2, allowGetCount = 1)
        call = activity.findViewById(R.id.rl_progress)
    }

    @After
    fun tearDown() {
        controller.destroy()
        CallTimer.POPULARITY_GIFT_ELAPSED_TIME = 2 * 60 * 1000
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
    }

    private fun answerCallInfo(userGiftNum: Int, allowGetCount: Int) {
        // Answers ent message 3124/2 with four uint32 values: 0, 1, then the count to show and
        // allowGetCount. Idling the main looper delivers the answer to the fragment before the
        // helper returns.
        EntLog.answer(3124, 2, Pack().apply { listOf(0, 1, userGiftNum, allowGetCount).forEach { push(Uint32(it.toLong())) } })
        ShadowLooper.idleMainLooper()
    }

    /**
     * The count label is a sibling of the progress view, so it is looked up from the progress
     * view's parent.
     */
    private fun num() = (call.parent as View).findViewById<TextView>(R.id.tv_num_tip).text.toString()

    @Test
    fun watchingFillsTheProgressThenEarnsAGiftAndShowsItsTip() {
        assertEquals("2", num())
        val progress = (call.parent as View).findViewById<CallProgressView>(R.id.mpyy_view_popularity_progress)
        // Waiting first for any progress shows the timer started, before waiting for it to finish.
        waitFor { progress.progress > 0 }
        waitFor { progress.progress == progress.maxProgress }
        // With allowGetCount 0 the answer reports the gift as earned, and the count goes from 2 to
        // 3.
        answerCallInfo(userGiftNum = 3, allowGetCount = 0)
        // Five seconds of main-looper time lets the delayed count update and the tip popup run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("3", num())
        val tip = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals(CallManager.tipList[2], tip.contentView.findViewById<TextView>(R.id.tv_popularity_tips).text.toString())
    }

    @Test
    fun aTapGivesTheGiftToTheAnchorAndTheAnswerSetsTheCount() {
        call.performClick()
        val send = MPGiftProtocol.MsgMinType.GIFT_SENDPACKAGEGIFT_REQ_MEIPAI.toInt()
        waitFor { giftSent.any { it.first == send } }
        // The answer's num for gift id 1 replaces the shown count, so 2 becomes 1.
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI, GiftServer.packageAnswer(0, mapOf("1" to """{"num":1}""")))
        ShadowLooper.idleMainLooper()
        assertEquals("1", num())
    }
}
