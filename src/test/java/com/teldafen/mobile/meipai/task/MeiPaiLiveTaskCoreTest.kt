package com.teldafen.mobile.meipai.task

import android.support.v7.widget.RecyclerView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.anchortask.core.ILiveTaskCore
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskDetailComponent
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.await
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeiPaiLiveTaskCoreTest {
    private val core = Servers.let { ICoreManagerBase.getCore(ILiveTaskCore::class.java)!! }

    @Before
    fun setUp() {
        Servers.ent(MeiPaiVideoList.QueryVideoInfoReq() to {
            MeiPaiVideoList.QueryVideoInfoRsp().apply { videoInfo = MeiPaiVideoList.VideoInfo().apply { uid = 77 } }
        })
        Servers.http("/anchor/task") {
            """{"code":0,"data":{"anchor":{"nickname":"主播","anchorLevel":2,"exp":320,"nextExp":500},
               "giftTaskList":[{"name":"收到10个礼物","progressText":"3/10","status":0},{"name":"收到1个飞机","progressText":"0/1","status":0}],"liveTaskList":[]}}"""
        }
    }

    @Test
    fun theAnchorsTasksComeFromTheTaskServerForTheRoomsAnchor() {
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(100, 100)
        val info = core.queryAnchorTaskInfo().await()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        assertEquals("77", Servers.received["/anchor/task"]!!["anchorUid"])
        assertEquals(2, info.anchor!!.anchorLevel)
        assertEquals("3/10", info.giftTaskList!!.first().progressText)
    }

    @Test
    fun theDetailLaysTheTasksOutSideBySide() {
        val room = openRoom(MeiPaiBaseConfig::class.java)
        ICoreManagerBase.getChannelLinkCore().joinChannel(100, 100, "", null)
        val detail = MeiPaiLiveTaskDetailComponent().apply { show(room.activity.supportFragmentManager, "detail") }
        val gifts = { detail.view?.findViewById<RecyclerView>(R.id.rv_task_gift) }
        waitFor { gifts()?.adapter?.itemCount == 2 }
        gifts()!!.run {
            measure(0, 0); layout(0, 0, 1000, measuredHeight)
            assertEquals(2, childCount)
            assertTrue(getChildAt(1).left >= getChildAt(0).right)
        }
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        room.onDestroy()
    }
}
