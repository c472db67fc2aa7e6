/*
 * Checks the program info view model against ent broadcasts and faked follow servers. The first
 * test feeds popularity broadcasts through the receiver, started as the plug-in would, including
 * one sent before the model exists. It expects only the top-mic anchor's values to be taken. The
 * second test asks follow status, then follows, and checks that the request carried the anchor and
 * the login token.
 */
package com.teldafen.mobile.meipai.program

import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.receive
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiPopularity.PopularityBroadcast
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MeiPaiProgramInfoViewModelTest {
    /**
     * Broadcasts a popularity message and idles the main looper, so observers have it before the
     * helper returns.
     */
    private fun popularity(anchor: Long, popularity: Int, times: Int) {
        val message = PopularityBroadcast().also { it.anchorUid = anchor; it.popularity = popularity; it.times = times }
        receive(message)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun popularityBroadcastsOfTheTopMicAnchorUpdateTheBar() {
        // No ent handlers are needed; the broadcasts here come in through receive.
        Servers.ent()
        PopularityAndTimesReceiver.init() // as the plug-in's entry point does
        val anchor = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // The receiver keeps this value, so a model made afterwards starts with 90 and 3.
        popularity(anchor, 90, 3) // heard before the bar is made
        val model = MeiPaiProgramInfoViewModel()
        ShadowLooper.idleMainLooper()
        assertEquals(PopularityEntity(90, 3), model.mPopularityAndTimes.value)
        popularity(anchor, 123456, 7)
        // Ignored, as the uid is not the top mic, so the values stay 123456 and 7.
        popularity(anchor + 5, 1, 1) // another anchor's
        assertEquals(PopularityEntity(123456, 7), model.mPopularityAndTimes.value)
        assertTrue(model.mHasReceivePopularityBroadcast)
    }

    @Test
    fun theViewerFollowsTheAnchorThroughTheSubscribeCore() {
        LoginUtil.signIn(1, "token-1", "open-1")
        val asked = mutableListOf<String>()
        Servers.ent(
            MeiPaiUserInfo.FollowStatusReq() to { MeiPaiUserInfo.FollowStatusResp() },
            MeiPaiUserInfo.FollowReq() to { req ->
                asked += "${(req as MeiPaiUserInfo.FollowReq).targetUid}:${req.token}"
                MeiPaiUserInfo.FollowResp()
            })
        val model = MeiPaiProgramInfoViewModel()
        model.requestFollowStatus()
        ShadowLooper.idleMainLooper()
        // An empty status answer reads as not followed.
        assertFalse(model.mAnchorFollowStatus.value!!)
        model.subscribeAnchor()
        ShadowLooper.idleMainLooper()
        assertTrue(model.mIsSubscribe.value!!)
        // One follow request, carrying the anchor id and the token given to signIn.
        assertEquals(listOf("${model.getAnchorId()}:token-1"), asked)
        LoginUtil.signOut()
    }
}
