/*
 * Drives the live-over flow in two kinds of room through the fake answers registered with Servers.
 * In the audience room, a LiveOverInfo broadcast handled by LiveOverReceiver brings up the
 * LiveOverComponent end page, fills the anchor's name from an info-card answer and leaves the
 * channel. In the anchor's end-live room, the component asks the server for its own results and
 * shows the stored end reason as a child dialog. Both tests touch the room, the login, the top mic
 * and the ent transport, so tearDown resets each of them.
 */
package com.teldafen.mobile.meipai.liveover

import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.newActivity
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.receive
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiLiveOver.LiveOverInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiLiveOver.LiveOverInfoReq
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveEndBaseConfig
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LiveOverTest {
    /**
     * Read on every access, so each use sees whichever channel link core is current.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp
    private lateinit var room: LiveViewingRoom

    @After
    fun tearDown() {
        // room is lateinit and every test assigns it before tearDown runs; the last step installs
        // a transport that answers nothing, dropping this test's fake answers.
        room.onDestroy()
        LoginUtil.signOut()
        channel.takeTopMic(0)
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun theAnchorsEndBroadcastTurnsTheAudienceRoomToTheEndPageWithTheAnchor() {
        // The end page looks up the anchor's nickname with an InfoCardReq, and this is the only
        // answer the audience test registers.
        Servers.ent(MeiPaiUserInfo.InfoCardReq() to { MeiPaiUserInfo.InfoCardResp().apply { nickname = "下播主播" } })
        room = openRoom(MeiPaiBaseConfig::class.java)
        // The audience sits in channel 47000 with uid 47001 on the top mic, matching the anchorUid
        // of the broadcast that follows.
        channel.joinChannel(47000, 47000, "meipai", emptyMap())
        channel.takeTopMic(47001)
        LiveOverReceiver().init(room)

        // duration is in seconds, so 3725 = 1 h 2 min 5 s shows as 01:02:05. popularity 123456 is
        // shown in units of ten thousand to two decimals, as 12.35万.
        val over = LiveOverInfo().apply { anchorUid = 47001; duration = 3725; popularity = 123456 }
        receive(over)
        // The name arrives asynchronously from the info-card answer, so the test polls until the
        // component exists and shows it.
        waitFor { room.root.findComponent(LiveOverComponent::class.java)?.view?.let { text(it, R.id.mTxtAnchorName) } == "下播主播" }
        val page = room.root.findComponent(LiveOverComponent::class.java)!!.view!!
        assertEquals(listOf("01:02:05", "12.35万"), listOf(text(page, R.id.mTxtPersonTimeForWatch), text(page, R.id.mTxtPopularityForWatch)))
        ShadowLooper.idleMainLooper() // the page laid out in the room's window
        // Time and popularity must sit on one row, with the time laid out to the left and not
        // overlapping the popularity.
        val (time, popularity) = listOf(R.id.mTxtPersonTimeForWatch, R.id.mTxtPopularityForWatch).map { page.findViewById<View>(it) }
        assertEquals(time.top, popularity.top)
        assertTrue(time.width > 0 && time.right <= popularity.left)
        // An audience end page shows the watch and fan-list sections and hides the anchor-only
        // diamonds section.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(R.id.view_watch, R.id.mLyFanlist, R.id.mLyDiamonds).map { page.findViewById<View>(it).visibility })
        // Ending the live also takes the audience out of the channel joined above.
        assertEquals(ChannelState.No_Channel, channel.channelState)
    }

    @Test
    fun theAnchorsEndPageAsksItsResultsAndTellsWhyTheLiveEnded() {
        // The signed-in uid 47002 is the anchor, and the LiveOverInfoReq answer echoes back
        // whatever anchorUid was requested.
        LoginUtil.signIn(47002, "token-47002", "open")
        Servers.ent(
            LiveOverInfoReq() to { LiveOverInfo().apply { anchorUid = (it as LiveOverInfoReq).anchorUid; duration = 59; diamondNum = 88; newAttention = 5 } },
            MeiPaiUserInfo.FollowStatusReq() to { MeiPaiUserInfo.FollowStatusResp() },
            MeiPaiUserInfo.InfoCardReq() to { MeiPaiUserInfo.InfoCardResp().apply { nickname = "我自己" } })
        val activity = newActivity()
        // The end reason is stored on the activity's view module before the room opens; the end
        // page reads it and shows the matching notice.
        MeiPaiAnchorLiveViewModule[activity]!!.endLiveReason = "MULTI_KICK_OFF_BY_OTHER" to ""
        room = openRoom(MPLiveEndBaseConfig::class.java, activity)

        val over = room.root.findComponent(LiveOverComponent::class.java)!!
        // The info card and the results answer both arrive asynchronously, so the test waits for
        // the name and the diamond count together.
        waitFor { text(over.view!!, R.id.mTxtAnchorName) == "我自己" && text(over.view!!, R.id.mTxtDiamondsNum) == "88" }
        val page = over.view!!
        // 59 seconds shows as 00:00:59, newAttention 5 fills the follow count and diamondNum 88
        // fills the diamonds button text.
        assertEquals(listOf("00:00:59", "5", "收到 88钻石"), listOf(R.id.mTxtLiveTime, R.id.mTxtFollowNum, R.id.btn_diamonds).map { text(page, it) })
        // The anchor's page is the reverse of the audience page: diamonds are shown and the watch
        // section is gone.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.mLyDiamonds, R.id.view_watch).map { page.findViewById<View>(it).visibility })
        // single() fails if the page added no notice dialog or more than one.
        val notice = over.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals(activity.getString(R.string.meipai_anchor_kick_off_by_others), notice.arguments!!.getString("message"))
    }
}
