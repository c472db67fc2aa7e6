/*
 * Plays the audience side of a line invitation in a room. The anchor's invitation arrives as a
 * broadcast, a dialog asks the user, and whatever the user sends back is decoded by the ent stub
 * into answers. enter signs in, installs the stub, opens the room and then initializes
 * MPInviteeManager with it. tearDown destroys the room before unInit and resets login and
 * transport. The tests check the dialog countdown, the components swapped in while lining and
 * removed when the line ends, and the confirmation asked before swiping to another channel.
 */
package com.teldafen.mobile.meipai.lianmai

import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent
import com.teldafen.mobile.meipai.function.audience.MeiPaiLineInteractiveComponent
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.testing.broadcast
import com.teldafen.mobile.meipai.testing.idle
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.playEnt
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.LineProtocol
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.yyprotocol.core.ByteString
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MPInviteeManagerTest {
    /**
     * What the user sent, in send order: the accepted flag of each invite result (min 3) and the
     * LineCancel of each cancel (min 4).
     */
    private val answers = mutableListOf<Any>()
    private lateinit var room: LiveViewingRoom

    private fun enter() {
        LoginUtil.signIn(39001, "token-39001", "open")
        // Line protocol requests are recorded and get no answer. Info card and follow status
        // requests get a response, the info card carrying a nickname. Everything else gets null.
        playEnt { max, min, body ->
            when {
                max == LineProtocol.MAX.toInt() -> null.also {
                    if (min == 3) answers.add(LineProtocol.InviteResult().apply { unString(ByteString(body)) }.accepted)
                    if (min == 4) answers.add(LineCancel.of(LineProtocol.Cancel().apply { unString(ByteString(body)) }.reason))
                }
                // Requests whose max is not the user info one stop here, so the min checks below
                // only match within that family.
                max != MeiPaiUserInfo.InfoCardReq.max -> null
                min == MeiPaiUserInfo.FollowStatusReq.min -> MeiPaiUserInfo.FollowStatusResp()
                min == MeiPaiUserInfo.InfoCardReq.min -> MeiPaiUserInfo.InfoCardResp().apply { nickname = "连麦观众" }
                else -> null
            }
        }
        // The manager is initialized with the opened room, whose components and fragment manager
        // the assertions then inspect.
        room = openRoom(MeiPaiBaseConfig::class.java)
        MPInviteeManager.init(room, room.activity)
    }

    @After
    fun tearDown() {
        room.onDestroy()
        MPInviteeManager.unInit()
        LoginUtil.signOut()
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    /**
     * Looked up by tag on each call, so it returns null once the dialog is dismissed.
     */
    private fun invitation() = room.activity.supportFragmentManager.findFragmentByTag("MPLineInvitation") as MeipaiOkCancelDialog?

    private fun invitationText() = invitation()!!.view!!.findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun anAcceptedInvitationBringsTheLineTemplateUntilTheAnchorHangsUp() {
        enter()
        broadcast(LineProtocol.InviteReq(39000))
        idle(2_000)
        // Two seconds in, the dialog shows 13s left, so the countdown starts at 15.
        assertEquals("主播邀请你连麦（13s）", invitationText())
        invitation()!!.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle(0)
        assertEquals(listOf<Any>(true), answers)
        val preview = room.root.findComponent(MeiPaiLinePreviewComponent::class.java)!!
        val video = room.root.findComponent(MeiPaiLineAudienceVideoComponent::class.java)!!
        assertEquals(View.VISIBLE, preview.view!!.findViewById<View>(R.id.meipai_line_preview).visibility)
        // While lining, the audience video takes half the screen width.
        assertEquals(room.activity.resources.displayMetrics.widthPixels / 2, video.view!!.layoutParams.width)
        // The right mic name comes from the nickname in the stub's info card.
        waitFor { preview.view!!.findViewById<TextView>(R.id.right_mic_txt).text.toString() == "连麦观众" }
        assertEquals(View.GONE, preview.view!!.findViewById<View>(R.id.mic_pic_bg).visibility)
        assertEquals(true, MPInviteeManager.isLining())
        // While lining, the interactive component is replaced by its line subclass; the cancel
        // below restores the base class.
        assertEquals(MeiPaiLineInteractiveComponent::class.java, room.root.findComponent(MeiPaiInteractiveComponent::class.java)!!.javaClass)

        // A cancel from the other side tears the line down right away: the preview component is
        // removed and isLining turns false.
        broadcast(LineProtocol.Cancel(LineCancel.CloseByOther.code))
        assertNull(room.root.findComponent(MeiPaiLinePreviewComponent::class.java))
        assertEquals(MeiPaiInteractiveComponent::class.java, room.root.findComponent(MeiPaiInteractiveComponent::class.java)!!.javaClass)
        assertEquals(false, MPInviteeManager.isLining())
    }

    @Test
    fun anInvitationIsRefusedByTheButtonOrWhenItRunsOut() {
        enter()
        broadcast(LineProtocol.InviteReq(39000))
        // The first invitation is refused with the cancel button, the second by letting 15 seconds
        // pass. Both send accepted=false, and neither leaves a dialog or a preview behind.
        invitation()!!.view!!.findViewById<View>(R.id.btn_cancel).performClick()
        idle(0)
        broadcast(LineProtocol.InviteReq(39002))
        idle(15_000)
        assertNull(invitation())
        assertEquals(listOf<Any>(false, false), answers)
        assertNull(room.root.findComponent(MeiPaiLinePreviewComponent::class.java))
    }

    @Test
    fun onALineLeavingForAnotherRoomAsksFirstAndEndsTheLine() {
        enter()
        broadcast(LineProtocol.InviteReq(39000))
        invitation()!!.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle(0)
        var swiped = false
        // While lining, preSwipeChannel returns true and holds the swipe until the user confirms
        // in the dialog tagged MPInviteeManager.
        assertEquals(true, MPInviteeManager.preSwipeChannel { swiped = true })
        idle(0)
        val ask = room.activity.supportFragmentManager.findFragmentByTag("MPInviteeManager") as MeipaiOkCancelDialog
        ask.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle(0)
        // Confirming sends a CloseByUser cancel after the earlier acceptance and then runs the
        // swipe callback.
        assertEquals(listOf<Any>(true, LineCancel.CloseByUser), answers)
        assertEquals(true, swiped)
        // With the line ended, preSwipeChannel returns false, so the caller swipes without asking.
        assertEquals(false, MPInviteeManager.preSwipeChannel { })
    }
}
