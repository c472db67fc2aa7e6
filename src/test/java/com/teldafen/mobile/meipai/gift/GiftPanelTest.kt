/*
 * Robolectric tests drive the gift panel dialog in a FragmentActivity, while GiftServer records
 * every gift request the core sends and feeds back packed answers. setUp resets the shared gift
 * manager and starts recording. It then sets a balance of 500, signs in uid 32001, joins channel
 * 100/200 and puts 32002 on the top mic, all before the room opens, so each test starts from the
 * same room. Tests open the panel, answer through GiftServer, idle the main looper so the views
 * catch up, then read the grids through items, names and item and decode the recorded requests
 * with sentOf.
 */
package com.teldafen.mobile.meipai.gift

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.WeekCardComponent
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.gift.ui.GiftPageViewFragment
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.testing.openRoom
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.unionhost.HostWebViewFragment
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The gift panel opened over an audience room, the gift server played through the ent transport. */
@RunWith(RobolectricTestRunner::class)
class GiftPanelTest {
    /**
     * Gift requests as (min type, body bytes) pairs; GiftServer.play appends to this list for the
     * whole test.
     */
    private val sent = mutableListOf<Pair<Int, ByteArray>>()
    /**
     * Built once per test instance: setUp creates the activity from it and tearDown pauses, stops
     * and destroys it.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private lateinit var activity: FragmentActivity
    private lateinit var panel: GiftComponent

    @Before
    fun setUp() {
        HostExample.load() // the host's start: its activity tracker and actions
        // The manager is a shared instance, so gift lists and package state from an earlier test
        // would leak in without this reset.
        Middleware2MPGiftMgr.instances.reset()
        // Recording must start before the panel opens, or the config and package queries sent on
        // open would be missed.
        GiftServer.play(sent)
        // The first test expects this 500 in the residuals text before any send.
        PayComponentDelegation.getInstances().setBalance(500)
        LoginUtil.signIn(32001, "token", "open")
        // The room and top mic must exist before openRoom, and a paid send is addressed to the top
        // mic.
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(100, 200)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(32002)
        // The activity is created only after user and channel state is set, then openRoom installs
        // the MeiPaiBaseConfig template into it.
        activity = controller.setup().get()
        openRoom(MeiPaiBaseConfig::class.java, activity)
    }

    @After
    fun tearDown() {
        // Lifecycle ends in order before the channel is left and the user signed out, so the next
        // test's join and sign-in start fresh.
        controller.pause().stop().destroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
    }

    /**
     * packageTab true opens on the package tab; idling runs the pending show transaction and the
     * requests made on show, so views and sent can be read right after.
     */
    private fun open(packageTab: Boolean = false) {
        panel = GiftComponent.newInstance(packageTab)
        panel.show(activity.supportFragmentManager, "GiftComponent")
        ShadowLooper.idleMainLooper()
    }

    /**
     * Only valid after open: panel.view!! throws if the dialog has no view yet.
     */
    private fun <T : View> find(id: Int): T = panel.view!!.findViewById(id)

    /** The items of the shown pages of one pager (gifts 0, package 1), laid out. */
    private fun items(type: Int): List<View> = panel.childFragmentManager.fragments
        .filterIsInstance<GiftPageViewFragment>().filter { it.arguments!!.getSerializable("key_type") == type }
        .flatMap { page ->
            val grid = page.view!!.findViewById<RecyclerView>(R.id.live_gift_selector_gridview)
            // Under Robolectric the grid has no child views until it is measured and laid out;
            // cells whose item container is not VISIBLE are then dropped, so only shown gifts
            // count.
            grid.measure(0, 0)
            grid.layout(0, 0, 1080, 1000)
            (0 until grid.childCount).map { grid.getChildAt(it) }
        }.filter { it.findViewById<View>(R.id.rl_gift_item_container).visibility == View.VISIBLE }

    private fun names(type: Int) = items(type).map { it.findViewById<TextView>(R.id.tv_gift_item_name).text.toString() }

    /**
     * single fails the test if the name is missing from the shown pages or appears more than once.
     */
    private fun item(type: Int, name: String) = items(type).single { it.findViewById<TextView>(R.id.tv_gift_item_name).text == name }

    /** The package query's answer: the packages' counts by gift id. */
    private fun answerPackages(props: Map<String, String>) = GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_QUERYPACKAGE_RSP_MEIPAI, Pack().apply {
        // Result code 0 comes first in the package answer.
        push(Uint32(0))
        // Four string maps follow in order; only the first carries the counts keyed by gift id, as
        // JSON such as {"num":3}.
        listOf(props, emptyMap(), emptyMap(), emptyMap()).forEach { MarshalContainer.marshalMapStringString(this, it) }
    })

    /**
     * Each matching body gets a fresh Unpack, so the caller pops fields from the start.
     */
    private fun sentOf(min: Uint32) = sent.filter { it.first == min.toInt() }.map { Unpack(it.second) }

    @Test
    fun thePanelListsTheConfiguredGiftsAndASendIsAnsweredWithTheBalanceOrItsError() {
        open()
        // Opening the panel alone sends the config query.
        assertTrue(sentOf(MPGiftProtocol.MsgMinType.GIFT_CONFIG_REQ_MEIPAI).isNotEmpty())
        GiftServer.answerConfig()
        ShadowLooper.idleMainLooper()
        // The week card entry is listed before the two configured gifts, rose then rocket.
        assertEquals(listOf("周卡月卡", "玫瑰", "火箭"), names(0))
        assertEquals("500", find<TextView>(R.id.tv_gift_selector_residuals_num).text.toString())

        item(0, "火箭").performClick()
        find<View>(R.id.gift_selector_use).performClick()
        val req = sentOf(MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_REQ_MEIPAI).single()
        // The first two uint32 fields of the send are the rocket's gift id 2 and count 1.
        assertEquals(listOf(2L, 1L), List(2) { req.popUint32().toLong() })

        // The balance is changed before the answer, so the panel showing 400 proves it re-read the
        // balance after a successful send.
        PayComponentDelegation.getInstances().setBalance(400)
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI, GiftServer.paidAnswer(0, ""))
        ShadowLooper.idleMainLooper()
        assertEquals("400", find<TextView>(R.id.tv_gift_selector_residuals_num).text.toString())

        // A non-zero result with an errmsg surfaces that message in one MeipaiOkDialog.
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI, GiftServer.paidAnswer(7, "礼物已下架"))
        ShadowLooper.idleMainLooper()
        val notice = activity.supportFragmentManager.fragments.filterIsInstance<MeipaiOkDialog>().single()
        assertEquals("礼物已下架", notice.view!!.findViewById<TextView>(R.id.ok_dialog_message).text.toString())

        // The recharge button goes to the host's recharge, which asks the billing: unpaid.
        find<View>(R.id.toRecharge_btn).performClick()
        assertEquals(listOf("recharge: unpaid"), billing())
    }

    /**
     * The messages the pay delegation logs under its tag, used here as the record of recharge
     * requests.
     */
    private fun billing() = ShadowLog.getLogsForTag("PayComponentDelegation").map { it.msg }

    @Test
    fun aSendRefusedForTooLittleBalanceOpensTheRecharge() {
        // Runs without the panel open: a send answer with result 1 alone leads to one recharge
        // request, logged with zero amount and gift id.
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI, GiftServer.paidAnswer(1, ""))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("recharge 0 for gift 0: unpaid"), billing())
    }

    @Test
    fun thePackageTabListsThePackageGifts() {
        // The config is answered before opening, so the package ids can be matched to known gifts.
        GiftServer.answerConfig()
        open(packageTab = true)
        assertTrue(sentOf(MPGiftProtocol.MsgMinType.GIFT_QUERYPACKAGE_REQ_MEIPAI).isNotEmpty())
        // Gift id 1 with 3 left, which should list the rose with a remaining count of 3.
        answerPackages(mapOf("1" to """{"num":3}"""))
        ShadowLooper.idleMainLooper()
        assertTrue(find<View>(R.id.live_gift_dialog_btn_package).isSelected)
        assertEquals(listOf("玫瑰"), names(1))
        assertEquals("3", item(1, "玫瑰").findViewById<TextView>(R.id.stv_package_item_remain).text.toString())
    }

    @Test
    fun aWeekCardAloneInTheListOpensThePanel() {
        // A config with weekCard 1 and an empty gift list still yields the week card entry.
        GiftServer.answerConfig("""{"weekCard":1,"res":{},"gifts":[]}""")
        open()
        assertEquals(listOf("周卡月卡"), names(0))
    }

    @Test
    fun aPackageItemThatRunsOutLeavesThePagesAndTheLaterItemsMoveUp() {
        // Ten gifts g1 to g10, ids 1 to 10, each priced 1.
        GiftServer.answerConfig("""{"res":{},"gifts":[${(1..10).joinToString(",") { """{"giftid":$it,"name":"g$it","price":1,"business":1}""" }}]}""")
        open(packageTab = true)
        val props = (1..10).associate { "$it" to """{"num":3}""" }
        answerPackages(props)
        ShadowLooper.idleMainLooper()
        assertEquals((1..10).map { "g$it" }, names(1))
        // The package send answer sets gift 1 to 0 while the other nine stay at 3, so g1 drops out
        // and g2 to g10 move up.
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI, GiftServer.packageAnswer(0, props + ("1" to """{"num":0}""")))
        ShadowLooper.idleMainLooper()
        assertEquals((2..10).map { "g$it" }, names(1))
    }

    @Test
    fun theWeekCardOpensFromItsPage() {
        GiftServer.answerConfig()
        open()
        // Tapping the week card entry adds a WeekCardComponent under the panel, holding one
        // HostWebViewFragment.
        item(0, "周卡月卡").performClick()
        ShadowLooper.idleMainLooper()
        val card = panel.childFragmentManager.fragments.filterIsInstance<WeekCardComponent>().single()
        // The web fragment's view is cast to WebView to read the address it loaded.
        assertEquals(WeekCardComponent.url(), (card.childFragmentManager.fragments.single() as HostWebViewFragment).view!!.let {
            (it as android.webkit.WebView).url
        })
    }
}
