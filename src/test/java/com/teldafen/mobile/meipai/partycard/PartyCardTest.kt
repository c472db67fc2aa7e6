/*
 * Exercises party-card features by feeding protocol messages through EntLog to IMPPartyCardCore,
 * which publishes entry, count-down and tip events on RxBus. Each test subscribes to those events
 * first, then feeds answers, idles the looper and checks what was published. It then adds the
 * party fragments to one Robolectric activity and clicks through to the rule or start dialog. The
 * first test follows a party-started notify; the second follows the anchor's card query through to
 * a StartPartyReq logged in EntLog.
 */
package com.teldafen.mobile.meipai.partycard

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.partycard.core.IMPPartyCardCore
import com.teldafen.mobile.meipai.partycard.event.PartyCountDownChangeEvent
import com.teldafen.mobile.meipai.partycard.event.PartyEntryChangeEvent
import com.teldafen.mobile.meipai.partycard.event.PartyTipsEvent
import com.teldafen.mobile.meipai.partycard.ui.PartyCountDownComponent
import com.teldafen.mobile.meipai.partycard.ui.PartyRuleDialog
import com.teldafen.mobile.meipai.partycard.ui.StartPartyComponent
import com.teldafen.mobile.meipai.partycard.ui.StartPartyDialog
import com.teldafen.mobile.meipai.testing.EntLog
import com.yy.lianyun.meipai.party.domain.pb.nano.MeiPaiParty
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PartyCardTest {
    private lateinit var core: IMPPartyCardCore
    /**
     * The controller is kept so tearDown can destroy the activity built from it.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private val activity = controller.setup().get()

    @After
    fun tearDown() {
        controller.destroy()
    }

    @Before
    fun setUp() {
        // App context and EntLog playback are set up before the core is fetched, and each test's
        // answers then go through EntLog.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        EntLog.play()
        core = ICoreManagerBase.getCore(IMPPartyCardCore::class.java)
    }

    /**
     * Adds the fragment into the activity's content view with commitNow, then idles so posted view
     * work finishes before the test reads the views.
     */
    private fun <T : Fragment> add(fragment: T): T {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun aPartyBroadcastStartsTheCountDownAndTheTipAndItsRulesOpenFromIt() {
        // Both subscriptions exist before the notify, so test() captures every event it causes.
        val countDowns = RxBus.getDefault().register(PartyCountDownChangeEvent::class.java).test()
        val tips = RxBus.getDefault().register(PartyTipsEvent::class.java).test()
        // A type 1 notify with leftSec 90 yields one count-down-on event and the party-started
        // tip.
        EntLog.answer(MeiPaiParty.PartyStateNotify().apply { type = 1; leftSec = 90 })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(PartyCountDownChangeEvent(true)), countDowns.values())
        assertEquals(listOf(PartyTipsEvent(PartyTipsEvent.TIPS_PARTY_STARTED)), tips.values())

        val countDown = add(PartyCountDownComponent.createComponent())
        val left = countDown.view!!.findViewById<TextView>(R.id.tv_time).text.toString()
        // 90 seconds formats as 01:30; 01:29 is also accepted because a second may pass before the
        // text is read.
        assertTrue(left, left.matches(Regex("01:(30|29)")))
        // Tapping the count-down opens the rule dialog under PartyRuleDialog.TAG.
        countDown.view!!.findViewById<View>(R.id.count_down_view).performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(PartyRuleDialog.TAG))
    }

    @Test
    fun theAnchorsCardsShowTheStartEntryWhoseDialogStartsTheParty() {
        LoginUtil.signIn(30301, "token30301", "open30301")
        val entries = RxBus.getDefault().register(PartyEntryChangeEvent::class.java).test()
        val tips = RxBus.getDefault().register(PartyTipsEvent::class.java).test()
        // queryParty(false) is answered in order by a state response and then a card response with
        // num 2 and partyMinute 30.
        core.queryParty(false)
        EntLog.answer(MeiPaiParty.PartyStateRsp().apply { msg = "" })
        EntLog.answer(MeiPaiParty.PartyCardRsp().apply { num = 2; expireDate = "2026-12-31"; partyMinute = 30; msg = "" })
        // Idling 300 ms of looper time lets delayed work from the answers run before the events
        // are checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // With cards available, exactly one entry-shown event and one start-party tip are
        // published.
        assertEquals(listOf(PartyEntryChangeEvent(true)), entries.values())
        assertEquals(listOf(PartyTipsEvent(PartyTipsEvent.TIPS_START_PARTY)), tips.values())

        val entry = add(StartPartyComponent.createComponent())
        // The entry shows the card count taken from num.
        assertEquals("2", entry.view!!.findViewById<TextView>(R.id.tv_num).text.toString())
        entry.view!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag(StartPartyDialog.TAG) as StartPartyDialog
        // The title is built from the card response's expireDate.
        assertEquals("派对卡有效期:2026-12-31日失效", dialog.view!!.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.view!!.findViewById<View>(R.id.tv_start_party).performClick()
        // Exactly one StartPartyReq has been logged after the start tap.
        assertEquals(1, EntLog.requests(MeiPaiParty.StartPartyReq()).size)
        // Undoes the sign-in made at the start of this test.
        LoginUtil.signOut()
    }
}
