/*
 * Checks that MeiPaiUserInfoCore caches a successful anchor preview per uid while failures stay
 * uncached. It also checks that chat user requests for one uid that overlap share a single server
 * request. The first test answers through Servers.ent. The second uses EntLog to record requests
 * and answer one by hand later.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.testing.EntLog
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.awaitError
import com.teldafen.mobile.meipai.testing.receive
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeiPaiUserInfoCoreTest {
    @Test
    fun anchorPreviewIsAskedThenCachedAndAnErrorAnswerFails() {
        val asked = mutableListOf<Long>()
        Servers.ent(MeiPaiUserInfo.AnchorBaseInfoReq() to { req ->
            val uid = (req as MeiPaiUserInfo.AnchorBaseInfoReq).anchorUid
            asked += uid
            MeiPaiUserInfo.AnchorBaseInfoResp().apply {
                // Anchor 7 gets state 1 with a message, and every other anchor gets state 0.
                result = MeiPaiUserInfo.Result().apply { state = if (uid == 7L) 1 else 0; msg = "no such anchor" }
                mpuid = 900
                nickname = "anchor"
            }
        })
        val info = MeiPaiUserInfoCore.requestMPBasicUserInfo(42).blockingGet()
        // mpuid comes from the answer and uid from the asked 42.
        assertEquals(listOf(900L, 42L), listOf(info.mpuid, info.uid))
        // A second ask for 42 returns the same object without a request to the server, as the
        // asked list shows.
        assertSame(info, MeiPaiUserInfoCore.requestMPBasicUserInfo(42).blockingGet())
        // A nonzero state fails the request with the answer's msg in the message.
        assertEquals("requestAnchorBaseInfoPB rsp error. msg = no such anchor",
                MeiPaiUserInfoCore.requestMPBasicUserInfo(7).awaitError().message)
        // The failed request left no waiting key behind, so asking again goes to the server.
        MeiPaiUserInfoCore.requestMPBasicUserInfo(7).awaitError()
        assertEquals(listOf(42L, 7L, 7L), asked)
    }

    @Test
    fun aSecondAskWhileTheFirstIsOutWaitsForItsAnswer() {
        // Requests are only recorded here, so each stays waiting until an answer is received.
        EntLog.play()
        val first = MeiPaiUserInfoCore.requestChatUserInfo(55).test()
        val second = MeiPaiUserInfoCore.requestChatUserInfo(55).test()
        // Two asks for 55 made while the first is still waiting send one request between them.
        assertEquals(1, EntLog.requests(MeiPaiUserInfo.UserScreenInfoReq()).size)
        // a third asker gives up; the next ask goes out afresh and the second still waits
        MeiPaiUserInfoCore.requestChatUserInfo(55).test().dispose()
        val fourth = MeiPaiUserInfoCore.requestChatUserInfo(55).test()
        assertEquals(2, EntLog.requests(MeiPaiUserInfo.UserScreenInfoReq()).size)
        val answer = MeiPaiUserInfo.UserScreenInfoResp().apply { mpUid = 5500; nickname = "fan"; userLevel = 3 }
        // One answer completes first, second and fourth, and uid 55 comes from the ask because the
        // answer sets none.
        receive(answer)
        first.assertValue { it.mpUid == 5500L && it.uid == 55L }
        second.assertValue { it.nickname == "fan" }
        fourth.assertValue { it.nickname == "fan" }
    }
}
