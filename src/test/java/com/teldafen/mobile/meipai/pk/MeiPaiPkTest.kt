/*
 * Runs PK flows against PkServer, which opens a room on an activity, keeps the requests the PK
 * core sent in requests, and runs answers registered per min type. broadcast delivers PK messages
 * to the room, and idle advances the main looper. notify builds a state message whose type the
 * tests step through: 2 after an invite, 3 when invited, 4 on acceptance, 5 during the fight, 6
 * for the result, and 0 with state 0 to close. Each test opens its own room, and tearDown closes
 * the server.
 */
package com.teldafen.mobile.meipai.pk

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols.MsgMinType
import com.teldafen.mobile.meipai.pk.ui.view.PKSeekBar
import com.teldafen.mobile.meipai.testing.broadcast
import com.teldafen.mobile.meipai.testing.idle
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig
import com.yymobile.core.media.LiveConfigType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeiPaiPkTest {
    private val server = PkServer()

    @After
    fun tearDown() = server.close()

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private fun FragmentActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Returns null when no fragment has the tag, and fails the cast when the fragment is not a
     * DialogFragment.
     */
    private fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun DialogFragment.click(id: Int) {
        // After the click, idle(0) runs the looper so the answer and its broadcast are handled
        // before the test continues.
        view!!.findViewById<View>(id).performClick()
        idle(0)
    }

    @Test
    fun anchorInvitesAFriendWhoAcceptsAndTheVersusCountsDownToTheFight() {
        // Counts the exit interceptors the room installs on its own, so the one added by the PK
        // can be told apart at the end.
        val activity = server.room(MPLiveFormalBaseConfig::class.java)
        val roomsOwn = MeiPaiAnchorLiveViewModule[activity]!!.mExitInterceptors.size // the program bar's exit question
        // The friend-list request is answered with a broadcast listing one friend, uid 2002.
        server.answer(MsgMinType.PK_FRIEND_REQ.toInt()) {
            broadcast(MeiPaiPkProtocols.PMeipaiPKFriendRsp().apply {
                dataset.add(mutableMapOf("uid" to "2002", "name" to "对手", "gender" to "1", "status" to "0"))
            })
        }
        activity.findViewById<View>(R.id.meipai_pk_button).performClick() // the anchor bar's PK entry
        // 100 ms lets the invite dialog open and the friend list arrive.
        idle(100)
        val list = activity.dialog("MeiPaiPKInviteDialog")!!.view!!.findViewById<RecyclerView>(R.id.meipai_pk_invate_oriented_recyclerView)
        // The last request sent is the friend-list request of type 1.
        assertEquals(1, (server.requests.last() as MeiPaiPkProtocols.PMeipaiPKFriendReq).type.toInt())
        // The list is measured and laid out by hand at 1000 by 1000 so it binds its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        assertEquals("对手", row.findViewById<TextView>(R.id.meipai_pk_invite_item_name).text.toString())

        // The invite is answered with a type 2 notify, and the core's pkStatusInfo takes that
        // type.
        server.answer(MsgMinType.PK_INVITE_REQ.toInt()) { broadcast(server.notify(type = 2)) }
        row.findViewById<View>(R.id.meipai_pk_invite_item_button).performClick()
        idle(0)
        // The invite carries the friend's uid as tuid.
        assertEquals(2002, (server.requests.last() as MeiPaiPkProtocols.PMeipaiPKInvite).tuid.toInt())
        assertEquals(2, server.core().pkStatusInfo.type)

        // the friend accepts: the versus shows both names and counts down 3 seconds to the fight; the entry closes
        broadcast(server.notify(type = 4, ltime = 3, extend = mapOf("entrySt" to "1")))
        assertTrue(activity.shown(R.id.meipai_pk_versus_layout))
        assertFalse(activity.shown(R.id.meipai_pk_button))
        assertEquals("对手", activity.findViewById<TextView>(R.id.meipai_pk_versus_right_name).text.toString())
        // 3100 ms covers the 3 second ltime count-down with a margin. After it, the versus hides
        // and the status becomes 5.
        idle(3_100)
        assertFalse(activity.shown(R.id.meipai_pk_versus_layout))
        assertEquals(5, server.core().pkStatusInfo.type)
        // Entering the fight switches the room to the PK template with LianMai behaviour and adds
        // exactly one exit interceptor.
        assertTrue(server.core().isInMeiPaiPkTemplate)
        val model = MeiPaiAnchorLiveViewModule[activity]!!
        assertEquals(LiveConfigType.LianMai, model.curBehave.value)
        assertEquals(roomsOwn + 1, model.mExitInterceptors.size)
    }

    @Test
    fun closingTheLiveMidPkAsksThePksQuestionAndStopsThePk() {
        val activity = server.room(MPLiveFormalBaseConfig::class.java)
        // A type 5 notify with 300 seconds left puts the anchor mid-fight before the exit tap.
        broadcast(server.notify(type = 5, ltime = 300))
        activity.findViewById<View>(R.id.mBtnExitPortrait).performClick()
        idle(0)
        // The latest dialog is the PK's exit question, and confirming it sends a stop request of
        // type 1.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(1, (server.requests.last() as MeiPaiPkProtocols.PMeipaiPKstopPkReq).type.toInt())
    }

    @Test
    fun beInvitedAnchorRefusesAndTheDialogAnswersTheServer() {
        val activity = server.room(MPLiveFormalBaseConfig::class.java)
        // The extend map of a type 3 notify carries the inviter's uid, name, seconds left and fan
        // star.
        val invited = mapOf("iv_uid" to "3003", "iv_name" to "邀请者", "iv_left_sec" to "10", "iv_fan_star" to "2")
        broadcast(server.notify(type = 3, extend = invited))
        val dialog = activity.dialog("MeiPaiPKBeInvitedDialog")!!
        assertEquals("邀请者", dialog.view!!.findViewById<TextView>(R.id.meipai_pk_invate_be_invited_name_textView).text.toString())

        // The refusal is answered with a type 0, state 0 notify, which closes the PK.
        server.answer(MsgMinType.PK_ANSWER_INVITE_REQ.toInt()) { broadcast(server.notify(type = 0, state = 0)) }
        dialog.click(R.id.meipai_pk_invate_be_invited_refuse_button)
        val answer = server.requests.last() as MeiPaiPkProtocols.PMeipaiPKAnswerInvite
        assertEquals(3003, answer.uid.toInt())
        // Refusing sends acptResult 2, whereas accepting in the rematch test sends 1.
        assertEquals(2, answer.acptResult.toInt())
        // After the close, the dialog is gone and the PK bar is not shown.
        assertNull(activity.dialog("MeiPaiPKBeInvitedDialog"))
        assertFalse(activity.shown(R.id.meipai_pk_bar))
    }

    @Test
    fun beInvitedAnchorAcceptsAnInvitationAgainInTheResult() {
        val activity = server.room(MPLiveFormalBaseConfig::class.java)
        // A type 6 notify flagged isAgainInvited opens the same be-invited dialog for a rematch.
        broadcast(server.notify(type = 6, extend = mapOf("iv_uid" to "2002", "iv_left_sec" to "10", "isAgainInvited" to "1")))
        val dialog = activity.dialog("MeiPaiPKBeInvitedDialog")!!
        // The ten-minute button is INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        assertEquals(View.INVISIBLE, dialog.view!!.findViewById<View>(R.id.meipai_pk_invate_be_invited_tenminute_button).visibility)

        // The rematch accept uses its own request type and is answered with a type 4 notify, which
        // shows the versus.
        server.answer(MsgMinType.PK_ANSWER_INVITE_AGAIN_REQ.toInt()) { broadcast(server.notify(type = 4, ltime = 3)) }
        dialog.click(R.id.meipai_pk_invate_be_invited_accept_button)
        assertEquals(1, (server.requests.last() as MeiPaiPkProtocols.PMeipaiPKAnswerInviteAgain).acptResult.toInt())
        assertTrue(activity.shown(R.id.meipai_pk_versus_layout))
    }

    @Test
    fun audienceSeesTheBroadcastsMoveTheBarToTheResultAndTheClose() {
        val activity = server.room(MeiPaiBaseConfig::class.java)
        // lnum and rnum are the two sides' scores.
        broadcast(server.notify(type = 5, ltime = 300, lnum = 30, rnum = 70))
        val bar = activity.findViewById<PKSeekBar>(R.id.live_pk_seek_bar)
        assertTrue(activity.shown(R.id.meipai_pk_bar))
        // The bar shows our share of the total: 30 / (30 + 70) = 30 percent.
        assertEquals(30, bar.progress)
        assertEquals("我方 30", activity.findViewById<TextView>(R.id.live_pk_red_text).text.toString())

        // 90000 / (90000 + 10000) = 90 percent, and the other side's 10000 is written in units of
        // ten thousand as 1万.
        broadcast(server.notify(type = 5, ltime = 200, lnum = 90_000, rnum = 10_000))
        assertEquals(90, bar.progress)
        assertEquals("对方 1万", activity.findViewById<TextView>(R.id.live_pk_blue_text).text.toString())

        // pkwin 1 in a type 6 notify shows the win text in the result view.
        broadcast(server.notify(type = 6, ltime = 60, lnum = 90_000, rnum = 10_000, extend = mapOf("pkwin" to "1")))
        assertTrue(activity.shown(R.id.meipai_pk_result))
        assertEquals("胜利", activity.findViewById<TextView>(R.id.meipai_pk_result).text.toString())

        // A type 0, state 0 notify hides the bar and the result and takes the room out of the PK
        // template.
        broadcast(server.notify(type = 0, state = 0))
        assertFalse(activity.shown(R.id.meipai_pk_bar))
        assertFalse(activity.shown(R.id.meipai_pk_result))
        assertFalse(server.core().isInMeiPaiPkTemplate)
    }
}
