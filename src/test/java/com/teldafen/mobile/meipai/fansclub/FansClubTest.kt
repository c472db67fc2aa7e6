/*
 * Drives the fans-club dialogs in a Robolectric activity against a scripted ent transport. Either
 * playClub or an inline playEnt handler answers each request by its max and min type. Every
 * answered club request is logged in asked with its leading numbers, so a test can assert the
 * exact order and arguments the dialogs sent. setUp signs in user 32001 and puts 32002 on the top
 * mic before building the activity. tearDown undoes both and swaps in a transport that ignores its
 * arguments, so no handler outlives its test.
 */
package com.teldafen.mobile.meipai.fansclub

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.anchor.AnchorFansClubDialog
import com.teldafen.mobile.meipai.fansclub.audience.NoneOpenedDialog
import com.teldafen.mobile.meipai.fansclub.common.FansClubSuccessDialog
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.playEnt
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.lianyun.meipai.airborne.domain.pb.nano.MeipaiAirborne
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FansClubTest {
    /**
     * Holds each logged request as (min type, numbers). The audience tests store two numbers per
     * entry. The anchor test stores only the paging start, so there asked.size also counts the
     * member-page requests made so far.
     */
    private val asked = mutableListOf<Pair<Int, List<Long>>>()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // 32001 is the viewer here, and it is the first number expected in the club page request.
        LoginUtil.signIn(32001, "ticket", "open")
        // The bare reference makes Kotlin initialise the Servers object before the channel core is
        // touched; the value itself is discarded.
        Servers.received // the plug-in's cores in Darts
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(32002)
        // setup() runs create, start and resume, so fragments can be shown on the activity
        // straight away.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        LoginUtil.signOut()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(0)
        // Replaces the ent transport with a lambda that does nothing, so a handler played in one
        // test cannot answer requests in the next.
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    /**
     * Pops count unsigned 32-bit values from the front of a request body and widens each to Long.
     * For example, count 2 on the join request yields [32002, 1]. Anything after them stays
     * unread.
     */
    private fun numbers(body: ByteArray, count: Int) = Unpack(body).let { u -> (1..count).map { u.popUint32().toLong() } }

    /**
     * Answers only max type 3128. Min 1 gets a page with 35 fans and the join button text in
     * extendInfo. Min 5 gets the answer passed in. Any other min makes the handler return null.
     */
    private fun playClub(joinAnswer: MPFansclubProtocol.PUserOpenUpRsp) = playEnt { max, min, body ->
        if (max != 3128) return@playEnt null
        // Logging comes before the min switch, so every 3128 request lands in asked, answered or
        // not.
        asked += min to numbers(body, 2)
        when (min) {
            1 -> MPFansclubProtocol.PUserFanclubPageRsp().apply {
                extendInfo["data"] = """{"clubInfo":{"nickName":"Anchor","avatar":"a","fansCount":35,"clubRank":"2","topFans":[{"avatar":"t"}]},"notOpenBtnTxt":"加入粉丝团"}"""
            }
            5 -> joinAnswer
            else -> null
        }
    }

    /**
     * Shows the audience join dialog for anchor 32002 and blocks until its join button is visible,
     * so a click never lands before the page answer has been applied.
     */
    private fun openJoinDialog(): NoneOpenedDialog {
        val dialog = NoneOpenedDialog.newInstance(32002, "Anchor", "", "live")
        dialog.show(activity.supportFragmentManager, "join")
        waitFor { dialog.view?.findViewById<TextView>(R.id.live_go2_opening)?.visibility == View.VISIBLE }
        return dialog
    }

    @Test
    fun audienceJoinsTheAnchorsClubAndSeesTheSuccessDialog() {
        playClub(MPFansclubProtocol.PUserOpenUpRsp().apply { extendInfo.putAll(mapOf("clubName" to "Stars", "level" to "1", "opt" to "1")) })
        val dialog = openJoinDialog()
        // 35 is the fansCount from the min 1 answer's JSON.
        assertEquals("粉丝团成员 35 人", dialog.view!!.findViewById<TextView>(R.id.live_fans_count).text.toString())
        assertEquals("加入粉丝团", dialog.view!!.findViewById<TextView>(R.id.live_go2_opening).text.toString())
        dialog.view!!.findViewById<View>(R.id.live_go2_opening).performClick()
        waitFor { ShadowDialog.getLatestDialog() is FansClubSuccessDialog }
        assertEquals("Stars", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.live_club_name).text.toString())
        // The page request carried viewer then anchor; the join request carried the anchor and
        // then 1. No other club request was sent.
        assertEquals(listOf(1 to listOf(32001L, 32002L), 5 to listOf(32002L, 1L)), asked)
        // On success the join dialog leaves: it is either being removed or no longer added.
        waitFor { dialog.isRemoving || !dialog.isAdded }
    }

    @Test
    fun aRefusedJoinTellsWhyAndKeepsTheDialog() {
        // A non-zero result with a message; the message is expected back as a toast.
        playClub(MPFansclubProtocol.PUserOpenUpRsp().apply { result = 103002; msg = "余额不足" })
        val dialog = openJoinDialog()
        dialog.view!!.findViewById<View>(R.id.live_go2_opening).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "余额不足" }
        // After a refusal the join dialog is still added and no success dialog has been shown.
        assertTrue(dialog.isAdded && ShadowDialog.getLatestDialog() !is FansClubSuccessDialog)
    }

    @Test
    fun anchorSeesMembersPageByPageTheAirborneRankAndRenamesTheClub() {
        // Collects the new name taken from each rename request body.
        val names = mutableListOf<String>()
        playEnt { max, min, body ->
            when {
                // Max and min both 0 get the airborne rank answer: fans name Stars and a single
                // member.
                max == 0 && min == 0 -> MeipaiAirborne.CurAirborneRankResp().apply {
                    fansName = "Stars"; members = arrayOf(MeipaiAirborne.AirborneRankMem().apply { nick = "flyer" })
                }
                max == 3128 && min == 3 -> MPFansclubProtocol.PAnchorFanClubInfoRsp().apply {
                    // The second number in the body is the paging start: 0 for the first page, and
                    // 10 once ten rows are loaded.
                    val start = numbers(body, 2)[1]
                    asked += min to listOf(start)
                    // asked has just been appended, so a size of 2 marks the second member
                    // request. It returns with result 1 and nothing else set.
                    if (asked.size == 2) { result = com.yy.mobile.yyprotocol.core.Uint32(1); return@playEnt this } // the first load-more fails
                    members = 11; clubName = "Stars"; finished = com.yy.mobile.yyprotocol.core.Uint32(5)
                    // The first page sends ten records with end 0. A later page sends one record
                    // with end 1, bringing the list to 11.
                    end = com.yy.mobile.yyprotocol.core.Uint32(if (start == 0L) 0 else 1)
                    records.addAll((1..(if (start == 0L) 10 else 1)).map { mapOf("uid" to "$it", "nickname" to "fan$it", "rank" to "$it", "score" to "9") })
                }
                max == 3128 && min == 9 -> {
                    // Skips the leading uint32 of the rename body and keeps the string that
                    // follows as the new name.
                    Unpack(body).let { it.popUint32(); names += it.popString() }
                    MPFansclubProtocol.PChangeClubNameRsp()
                }
                else -> null
            }
        }
        val dialog = AnchorFansClubDialog.newInstance(32001, "Me", "")
        dialog.show(activity.supportFragmentManager, "anchor")
        // Stays null until the dialog's view and adapter exist, so waitFor can poll it safely from
        // the start.
        val list = { dialog.view?.findViewById<RecyclerView>(R.id.finished_list_view)?.adapter?.itemCount }
        waitFor { list() == 10 }
        val view = dialog.view!!
        // 5 is the finished value set in the member answer.
        assertEquals("5", view.findViewById<TextView>(R.id.live_finished_counts).text.toString())
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.performLoadmore()
        // Once loading ends after the failed page, the list still has its ten rows.
        waitFor { !refresh.isLoading }
        assertEquals(10, list())
        refresh.performLoadmore() // the user pulls again: the failed page is asked for once more
        waitFor { list() == 11 }
        // Three member requests in all: start 0, then start 10 for both the failed pull and the
        // repeated pull.
        assertEquals(listOf(3 to listOf(0L), 3 to listOf(10L), 3 to listOf(10L)), asked)

        view.findViewById<View>(R.id.tv_airborne_tab).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fl_airborne).visibility)
        // One child in the airborne list matches the single member in the 0/0 answer.
        waitFor { view.findViewById<LinearLayout>(R.id.airborne_members).childCount == 1 }

        view.findViewById<View>(R.id.live_fans_setting).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.change_name_container).visibility)
        view.findViewById<EditText>(R.id.change_name_input).setText("Moon")
        view.findViewById<View>(R.id.change_name_save).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "团名修改成功" }
        // The rename request carried exactly the text typed, and only one rename was sent.
        assertEquals(listOf("Moon"), names)
    }
}
