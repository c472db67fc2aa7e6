/*
 * Checks that ILiveTaskCore fetches the anchor's task info from the /anchor/task HTTP endpoint for
 * the anchor of the joined room. It also checks that the query fails when that server refuses. The
 * ent server answers the room's video info query with uid 77, and the HTTP request is expected to
 * carry that uid as anchorUid.
 */
package com.teldafen.mobile.meipai.task

import com.teldafen.anchortask.core.ILiveTaskCore
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.await
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeiPaiLiveTaskCoreTest {
    /**
     * Touching Servers first runs its init, which sets the plug-in's Darts table and starts the
     * HTTP server before the core is looked up.
     */
    private val core = Servers.let { ICoreManagerBase.getCore(ILiveTaskCore::class.java)!! }

    @Test
    fun theAnchorsTasksComeFromTheTaskServerForTheRoomsAnchor() {
        Servers.ent(MeiPaiVideoList.QueryVideoInfoReq() to {
            MeiPaiVideoList.QueryVideoInfoRsp().apply { videoInfo = MeiPaiVideoList.VideoInfo().apply { uid = 77 } }
        })
        Servers.http("/anchor/task") {
            """{"code":0,"data":{"anchor":{"nickname":"主播","anchorLevel":2,"exp":320,"nextExp":500},
               "giftTaskList":[{"name":"收到10个礼物","progressText":"3/10","status":0}],"liveTaskList":[]}}"""
        }
        // Joining a room gives the core a room whose video info query returns anchor uid 77.
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(100, 100)
        val info = core.queryAnchorTaskInfo().await()
        // a refusal from the task server fails the query instead of leaving it waiting
        Servers.http("/anchor/task") { """{"code":1,"message":"no tasks"}""" }
        val refused = core.queryAnchorTaskInfo().test()
        // test() does not run the main looper, so waitFor idles it until the refusal arrives as an
        // error.
        waitFor { refused.errorCount() == 1 }
        refused.assertErrorMessage("queryAnchorTaskInfo error, code=1, message=no tasks")
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        // received keeps only the latest request to each path, here the refused one, and that
        // request still sent 77.
        assertEquals("77", Servers.received["/anchor/task"]!!["anchorUid"])
        assertEquals(2, info.anchor!!.anchorLevel)
        assertEquals("3/10", info.giftTaskList!!.single().progressText)
    }
}
