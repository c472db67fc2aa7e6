/*
 * Exercises the channel link core from ICoreManagerBase, expected to be MeipaiChannelLinkCoreImpl:
 * joining and leaving with their RxBus events, asking the anchor uid through a stubbed video-info
 * request, mapping the slip-channel list from an HTTP answer, and heartbeats sent while a room is
 * open. leave runs after each test to take the core and MPVideoInfoMgr out of any channel, since
 * both keep channel state between tests.
 */
package com.teldafen.mobile.meipai.channel

import com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl
import com.teldafen.mobile.meipai.channel.pcu.MeiPaiTerminalChannelReportImpl.HEARTBEAT_INTERVAL
import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannel
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.testing.EntLog
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.await
import com.teldafen.mobile.meipai.testing.idle
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeipaiChannelLinkCoreTest {
    /**
     * Servers.let evaluates the Servers object first, so its initialisation happens before the
     * core is fetched.
     */
    private val core = Servers.let { ICoreManagerBase.getChannelLinkCore() }

    @After
    fun leave() {
        core.leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
    }

    @Test
    fun joinsOnceIgnoresTheSameChannelAndAsksTheVideoForTheAnchor() {
        assertTrue(core is MeipaiChannelLinkCoreImpl)
        val joins = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java).test()
        val leaves = RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java).test()
        core.liveKitJoinChannel(100, 200)
        core.liveKitJoinChannel(100, 200)
        // A repeated join of 100/200 and a join of 0/0 must add no events; only the first join is
        // expected below.
        core.liveKitJoinChannel(0, 0)
        assertEquals(listOf(100L to 200L), joins.values().map { it.info.topSid to it.info.subSid })
        assertEquals(ChannelState.In_Channel, core.channelState)

        Servers.ent(MeiPaiVideoList.QueryVideoInfoReq() to { req ->
            req as MeiPaiVideoList.QueryVideoInfoReq
            MeiPaiVideoList.QueryVideoInfoRsp().apply {
                // The fake answer echoes the requested channel ids and names uid 77, the value
                // both asks must yield.
                videoInfo = MeiPaiVideoList.VideoInfo().apply { topcid = req.topcid; subcid = req.subcid; uid = 77 }
            }
        })
        val asked = core.currentAnchorUid
        val askedMeanwhile = core.currentAnchorUid // made while the first ask is out, taken up after its answer
        assertEquals(77L, asked.blockingGet())
        askedMeanwhile.test().assertValue(77L)

        core.leaveChannel()
        assertEquals(ChannelState.No_Channel, core.channelState)
        assertEquals(1, leaves.valueCount())
    }

    @Test
    fun slipListIsMappedFromTheHomepageAnswerWithoutTheCurrentChannel() {
        core.liveKitJoinChannel(100, 100)
        Servers.http("/shake/live/all") {
            """{"code":0,"data":[{"uid":1,"sid":100,"ssid":100,"img":"a"},{"uid":2,"sid":300,"ssid":301,"img":"b"}]}"""
        }
        val slip = MeipaiSlipChannel(SlipChannelInfo(1, 100, 100, 0, "a", null), null)
        val list = slip.requestData(null, null).singleOrError().await()
        // Only the second homepage entry remains, since the first is the joined channel 100/100;
        // its uid, sid, ssid and tpl are checked.
        assertEquals(listOf(listOf(2L, 300L, 301L, 16777217L)), list.map { listOf(it.uid, it.sid, it.ssid, it.tpl) })
        assertEquals("b", list.single().thumb)
    }

    @Test
    fun theViewingRoomBeatsForItsChannelWhileInItAndStopsOnLeaving() {
        EntLog.play()
        val room = HostExample.open("START_ACTION_MEIPAI_MAIN")
        // Beats are the sent entries whose first field is 3167, each body unpacked as two uint32
        // values into a pair.
        val beats = { EntLog.sent.filter { it.first == 3167 }.map { Unpack(it.third).run { popUint32().toLong() to popUint32().toLong() } } }
        idle(2 * HEARTBEAT_INTERVAL)
        // Three beats after two intervals fits one on opening plus one per interval; each names
        // 30901 for both values.
        assertEquals(List(3) { 30901L to 30901L }, beats())
        core.leaveChannel()
        idle(2 * HEARTBEAT_INTERVAL)
        // After leaving, two more intervals add no beats, so the count stays at 3.
        assertEquals(3, beats().size)
        room.onDestroy()
    }
}
