/*
 * Checks MeipaiSubscribeCore's follow and unfollow against an ent server played by Servers.ent.
 * That server answers FollowReq and UnFollowReq, and the follow handler records each request's
 * target uid and token.
 */
package com.teldafen.mobile.meipai.subscribe

import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.awaitError
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeipaiSubscribeCoreTest {
    @Test
    fun followAndUnfollowCarryTheTokenAndAnErrorCodeGivesItsMessage() {
        // The token given here is the one each follow request is expected to carry.
        LoginUtil.signIn(1, "token-1", "open-1")
        val followed = mutableListOf<String>()
        Servers.ent(
            MeiPaiUserInfo.FollowReq() to { req ->
                req as MeiPaiUserInfo.FollowReq
                followed += "${req.targetUid}:${req.token}"
                // Target 9 gets result 20506 and every other target 0; the nonzero result fails
                // the subscribe with the message asserted below.
                MeiPaiUserInfo.FollowResp().apply { result = if (req.targetUid == 9L) 20506 else 0 }
            },
            MeiPaiUserInfo.UnFollowReq() to { MeiPaiUserInfo.UnFollowResp() }
        )
        assertTrue(MeipaiSubscribeCore.subscribe(8).blockingGet())
        assertEquals("已经关注过TA了", MeipaiSubscribeCore.subscribe(9).awaitError().message)
        assertTrue(MeipaiSubscribeCore.unSubscribe(8).blockingGet())
        // Only follow requests are recorded, so the unfollow of 8 is absent; both follows carry
        // token-1.
        assertEquals(listOf("8:token-1", "9:token-1"), followed)
        LoginUtil.signOut()
    }
}
