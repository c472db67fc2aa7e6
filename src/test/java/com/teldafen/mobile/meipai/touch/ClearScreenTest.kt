/*
 * Checks the room's touch handling. A left swipe clears the room and shows the anchor, a right
 * swipe brings the room back and an up swipe joins the next room of the homepage list unless the
 * chat list takes it. Diamond counts follow broadcasts, and the exit button warns once before
 * leaving. Each test opens a room into the shared room field, through openRoom or
 * HostExample.open. It plays the ent and HTTP servers with the testing helpers, and tearDown
 * destroys that room, leaves the channel and clears the top mic. Swipes are sent to the window's
 * decor view as whole gestures, so they reach the room's touch handling as a real finger would.
 */
package com.teldafen.mobile.meipai.touch

import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.google.protobuf.nano.MessageNano
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.codec.buildChat
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPChatProtocol
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistCoreImpl
import com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistProtocol
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.broadcast
import com.teldafen.mobile.meipai.testing.idle
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.playEnt
import com.teldafen.mobile.meipai.testing.receive
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ClearScreenTest {
    /**
     * Every test assigns this before it ends, because tearDown reads it.
     */
    private lateinit var room: LiveViewingRoom

    @After
    fun tearDown() {
        room.onDestroy() // the whole room would otherwise go on listening in the tests after
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(0)
    }

    /** A finger put down mid-screen on the room's window, moved by (dx, dy) in steps and lifted. */
    private fun swipe(dx: Float, dy: Float = 0f) {
        val window = room.activity.window.decorView
        // The gesture starts at the centre of the window.
        val (x, y) = window.width / 2f to window.height / 2f
        val t = SystemClock.uptimeMillis()
        // There are four events 10 ms apart at 0, a quarter, a half and all of the move. For
        // example, swipe(-200f) goes from x to x-50 and x-100 and lifts at x-200.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to .25f, MotionEvent.ACTION_MOVE to .5f, MotionEvent.ACTION_UP to 1f)
            .forEachIndexed { i, (action, f) -> window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x + dx * f, y + dy * f, 0)) }
    }

    @Test
    fun swipingLeftClearsTheRoomAndShowsTheAnchorSwipingBackRestoresIt() {
        // The anchor's nickname "clear anchor" is expected to show with an "@" in front.
        Servers.ent(MeiPaiUserInfo.AnchorBaseInfoReq() to {
            MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "clear anchor" }
        })
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(35001)
        room = openRoom(MeiPaiBaseConfig::class.java)
        val afterClear = room.root.findComponent(MeipaiAfterClearComponent::class.java)!!.requireView()
        // The room content is found by the tag TouchComponent puts on it, and clearing changes its
        // visibility.
        val content = room.activity.window.decorView.findViewWithTag<View>(TouchComponent.CONTENT_TAG)
        val name = afterClear.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
        val close = afterClear.findViewById<View>(R.id.meipai_after_clear_close_btn)
        // The name comes from an ent answer handled off the main thread, so waitFor idles the
        // looper until it appears.
        waitFor { name.text.toString() == "@clear anchor" }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(content.visibility, name.visibility, close.visibility))

        swipe(-200f)
        // Clearing hides the content as INVISIBLE rather than GONE and shows the name and close
        // button at full alpha.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE), listOf(content.visibility, name.visibility, close.visibility))
        assertEquals(1f, name.alpha)

        swipe(200f)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(content.visibility, name.visibility, close.visibility))
        swipe(200f) // nothing to bring back from the middle: the anchor stays hidden
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(content.visibility, name.visibility, close.visibility))
    }

    @Test
    fun swipingUpJoinsTheNextRoomOfTheHomepageListWhereTheChatListDoesNotScroll() {
        // the list comes around the room shown: the first entry before it, the second after
        Servers.http("/shake/live/all") { """{"code":0,"data":[{"uid":2,"sid":300,"ssid":301},{"uid":3,"sid":400,"ssid":401}]}""" }
        // each anchor's name and diamond count (its uid), each room's live act
        playEnt { max, min, body ->
            when (max to min) {
                // The nickname echoes the requested anchorUid, so the name bar shows which anchor
                // was asked for.
                MeiPaiUserInfo.AnchorBaseInfoReq.max to MeiPaiUserInfo.AnchorBaseInfoReq.min -> MeiPaiUserInfo.AnchorBaseInfoResp().apply {
                    result = MeiPaiUserInfo.Result(); nickname = "anchor " + MessageNano.mergeFrom(MeiPaiUserInfo.AnchorBaseInfoReq(), body).anchorUid
                }
                MeiPaiVideoList.QueryVideoInfoReq.max to MeiPaiVideoList.QueryVideoInfoReq.min -> MeiPaiVideoList.QueryVideoInfoRsp().apply {
                    val req = MessageNano.mergeFrom(MeiPaiVideoList.QueryVideoInfoReq(), body)
                    // The video info echoes the asked room ids, with an act id made from the top
                    // id.
                    videoInfo = MeiPaiVideoList.VideoInfo().apply { topcid = req.topcid; subcid = req.subcid; actid = "act ${req.topcid}" }
                }
                // A fan-list request, with type MSG_MAX and min 1, gets no direct answer. Instead
                // the server pushes a min-2 message holding 0, the first uint32 of the request
                // body and an empty string, so the diamond count shows that echoed value.
                MPFanlistProtocol.MSG_MAX.toInt() to 1 -> null.also { receive(max, 2, Pack().push(Uint32(0)).push(Unpack(body).popUint32()).push("").toBytes()) }
                else -> null
            }
        }
        room = HostExample.open("START_ACTION_MEIPAI_MAIN")
        // the room's video frame holds the plug-in's video component, with the room's loading text
        assertEquals(listOf("视频加载中..."), HostExample.texts(room.root.findComponent(AudienceVideoViewFragment::class.java)!!))
        // The program info bar's anchor name tells which room's anchor is shown.
        val name = room.root.findComponent(MeiPaiProgramInfoComponent::class.java)!!.requireView().findViewById<TextView>(R.id.mTxtAnchorName)
        val diamonds = room.root.findComponent(MeiPaiExtensibleVacancyComponent::class.java)!!.requireView()
        // The first room's anchor is expected to be 30902, both in the name and in the echoed
        // diamond count.
        waitFor { name.text.toString() == "anchor 30902" && diamonds.findViewById<TextView>(R.id.tv_diamond_count)?.text.toString() == "30902" }
        val fan = MPChatUserInfo(nickname = "fan", userLevel = 3).apply { uid = 77 }
        // Forty chat lines from uid 77 make the chat list long enough to scroll, and each
        // broadcast idles the looper so the line is shown.
        repeat(40) { broadcast(MPChatProtocol.PMPChatBroadcast().apply { number = Uint32.toUInt(77); message = MeiPaiChannelMessageCodec.serialize(MPCMTextCreator(fan).buildChat("line $it")) }) }
        val chat = room.root.findComponent(MeiPaiChatComponent::class.java)!!.view as RecyclerView
        // The down swipe lands on the chat list and scrolls it back, shown by the list now being
        // able to scroll toward its end.
        swipe(0f, 200f) // the chat list scrolls back through its lines
        assertTrue(chat.canScrollVertically(1))
        // stopScroll ends the fling, and scrolling by the whole range puts the list back at its
        // latest line, so the list takes no part of the up swipe that follows.
        chat.stopScroll()
        chat.scrollBy(0, chat.computeVerticalScrollRange()) // back to the latest line
        // The list's second entry (400/401, anchor 3) is the one after the shown room, so the up
        // swipe is expected to join it.
        swipe(0f, -200f)
        waitFor { ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid == 400L }
        assertEquals(401L, ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid)
        // the list item's anchor owns the new room and is on its top mic: the bar and the diamond slot show that anchor
        assertEquals(listOf(3L, 3L), ICoreManagerBase.getChannelLinkCore().run { listOf(currentChannelInfo.sitOwner, currentTopMicId) })
        // The name and the echoed count both switch to the new anchor, 3.
        waitFor { name.text.toString() == "anchor 3" && diamonds.findViewById<TextView>(R.id.tv_diamond_count).text.toString() == "3" }
    }

    @Test
    fun aDiamondBroadcastBeforeTheSlotsFirstAnswerLeavesTheLaterBroadcastsFollowed() {
        DartsApi.register(IMPFanlistCore::class.java, MPFanlistCoreImpl::class.java) // a core with no count yet, as in the app's first room
        val core = ICoreManagerBase.getCore(IMPFanlistCore::class.java)
        // A count broadcast is a min-3 message holding 0 and the count, followed by idling the
        // looper so it is handled.
        val countBroadcast = { count: Long -> receive(MPFanlistProtocol.MSG_MAX.toInt(), 3, Pack().push(Uint32(0)).push(Uint32(count)).toBytes()); idle(0) }
        // This broadcast arrives before any room is open or any slot has asked for its count.
        countBroadcast(5)
        playEnt { max, min, _ ->
            when (max to min) {
                MeiPaiVideoList.QueryVideoInfoReq.max to MeiPaiVideoList.QueryVideoInfoReq.min ->
                    MeiPaiVideoList.QueryVideoInfoRsp().apply { videoInfo = MeiPaiVideoList.VideoInfo().apply { actid = "act" } }
                // The slot's first ask is answered with 40 by a pushed min-2 message.
                MPFanlistProtocol.MSG_MAX.toInt() to 1 -> null.also { receive(max, 2, Pack().push(Uint32(0)).push(Uint32(40)).push("").toBytes()) }
                else -> null
            }
        }
        room = HostExample.open("START_ACTION_MEIPAI_MAIN")
        val diamonds = room.root.findComponent(MeiPaiExtensibleVacancyComponent::class.java)!!.requireView()
        // The slot shows the answered 40, not the earlier broadcast's 5.
        waitFor { diamonds.findViewById<TextView>(R.id.tv_diamond_count)?.text.toString() == "40" }
        countBroadcast(41)
        // After the first answer, the broadcast of 41 updates both the core's entrance data and
        // the view at once.
        assertEquals(41L, core.getEntranceData()!!.count)
        assertEquals("41", diamonds.findViewById<TextView>(R.id.tv_diamond_count).text.toString())
    }

    @Test
    fun theAudiencesFirstExitTellsThatASwipeSwitchesRoomsAndTheSecondLeaves() {
        room = HostExample.open("START_ACTION_MEIPAI_MAIN")
        val exit = room.activity.findViewById<View>(R.id.mBtnExitPortrait)
        // The first tap on exit leaves the activity running and shows a hint toast instead.
        exit.performClick()
        assertEquals(false, room.activity.isFinishing)
        assertEquals("上下滑动可以切换直播间", ShadowToast.getTextOfLatestToast())
        // Clearing the screen shows the after-clear close button, and tapping it counts as the
        // second exit.
        swipe(-200f) // the second from the cleared screen's close
        room.activity.findViewById<View>(R.id.meipai_after_clear_close_btn).performClick()
        assertEquals(true, room.activity.isFinishing)
    }
}
