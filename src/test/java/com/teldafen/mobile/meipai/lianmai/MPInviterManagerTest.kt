/*
 * Plays the anchor side of a line invitation: a presenter built on a stub entrance UI sends the
 * invite. The ent stub records each InviteReq and Cancel into sent, answers invites with
 * InviteRsp(0) and answers info card requests with a nickname. The init block installs the stub
 * before creating the activity and initializing MPInviterManager. tearDown un-inits the manager
 * and cancels pending invites with CloseByUser. Each test starts from invite and then follows the
 * entrance text and the anchor live model through acceptance, timeout or refusal.
 */
package com.teldafen.mobile.meipai.lianmai

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import com.teldafen.mobile.meipai.lianmai.establish.MPInviterManager
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLinePresenterFactory
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.teldafen.mobile.meipai.testing.broadcast
import com.teldafen.mobile.meipai.testing.idle
import com.teldafen.mobile.meipai.testing.newActivity
import com.teldafen.mobile.meipai.testing.playEnt
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.LineProtocol
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.yyprotocol.core.ByteString
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MPInviterManagerTest {
    private val sent = mutableListOf<Any>()
    private val activity: FragmentActivity
    /**
     * Entrance stub that keeps only the last state text and ignores the enable flag. Its uid,
     * 5005, is the one the invite is sent for.
     */
    private val entrance = object : MPLineInviterEntranceUi {
        var state = ""
        override fun getContext(): Context = activity
        override fun getUid() = 5005L
        override fun showEntrance() = View(activity)
        override fun hideEntrance() = View(activity)
        override fun setEntranceState(text: CharSequence, enable: Boolean) {
            state = text.toString()
        }
    }

    /**
     * The stub is installed before newActivity and MPInviterManager.init run.
     */
    init {
        playEnt { max, min, bytes ->
            if (max == MeiPaiUserInfo.InfoCardReq.max && min == MeiPaiUserInfo.InfoCardReq.min) MeiPaiUserInfo.InfoCardResp().apply { nickname = "小美" }
            else if (max != LineProtocol.MAX.toInt()) null
            else when (min) {
                // Min 1 is the invite, recorded and answered with code 0; min 4 is a cancel,
                // recorded with no answer.
                1 -> LineProtocol.InviteRsp(0).also { sent.add(LineProtocol.InviteReq().apply { unString(ByteString(bytes)) }) }
                4 -> null.also { sent.add(LineProtocol.Cancel().apply { unString(ByteString(bytes)) }) }
                else -> null
            }
        }
        activity = newActivity()
        MPInviterManager.init(activity)
    }

    @After
    fun tearDown() {
        MPInviterManager.unInit()
        ICoreManagerBase.getCore(ILianmaiCore::class.java).invitor(activity).cancelAll(LineCancel.CloseByUser).subscribe()
    }

    /**
     * Leaves exactly one invite sent for uid 5005 and the entrance showing the countdown.
     */
    private fun invite() {
        val presenter = MPLinePresenterFactory.create(activity, entrance)
        idle(0)
        assertEquals("连麦", entrance.state)
        presenter.inviteOrCloseLine()
        idle(2_000)
        assertEquals(5005L, (sent.single() as LineProtocol.InviteReq).uid)
        // Two seconds after inviting, the entrance reads 13s, so the countdown starts at 15.
        assertEquals("取消邀请(13s)", entrance.state)
    }

    @Test
    fun acceptedInvitationSwitchesTheRoomToTheLineUntilTheOtherSideHangsUp() {
        invite()
        broadcast(LineProtocol.InviteResult(true))
        val model = MeiPaiAnchorLiveViewModule[activity]!!
        assertEquals("结束连麦", entrance.state)
        // Acceptance switches the model to LianMai, sets a background view, gives the publisher
        // buzType 2011 and installs the view interceptor. The cancel below undoes each of these.
        assertEquals(LiveConfigType.LianMai, model.curBehave.value)
        assertNotNull(model.backgroundView.value)
        assertEquals(2011, VideoPublishHolder.getVideoPublisher().buzInfo.buzType)
        assertNotNull(ViewUpdateDelegateMgr.interceptor)

        broadcast(LineProtocol.Cancel(LineCancel.CloseByOther.code))
        assertEquals("连麦", entrance.state)
        assertEquals(LiveConfigType.Normal, model.curBehave.value)
        assertNull(model.backgroundView.value)
        assertEquals(0, VideoPublishHolder.getVideoPublisher().buzInfo.buzType)
        assertNull(ViewUpdateDelegateMgr.interceptor)
    }

    @Test
    fun unansweredInvitationIsTakenBackWhenTheCountDownRunsOut() {
        invite()
        // Another 13 seconds, 15 in all since the invite, runs the countdown out and sends a
        // Cancel with the timeout reason.
        idle(13_000)
        assertEquals(LineCancel.CancelByTimeout.code, (sent.last() as LineProtocol.Cancel).reason)
        assertEquals("连麦", entrance.state)
        // curBehave was never set on this path, so it stays null rather than Normal.
        assertEquals(null, MeiPaiAnchorLiveViewModule[activity]!!.curBehave.value)
    }

    @Test
    fun aRefusalTellsTheAnchorWhoCannotTakeTheLine() {
        invite()
        broadcast(LineProtocol.InviteResult(false))
        // The refusal toast names the invitee by the nickname from the stub's info card.
        assertEquals("小美暂时无法接受连麦", ShadowToast.getTextOfLatestToast())
        assertEquals("连麦", entrance.state)
    }
}
