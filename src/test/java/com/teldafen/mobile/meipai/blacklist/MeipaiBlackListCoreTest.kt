/*
 * Tests blocking through MeipaiBlackListCore against stubbed HTTP endpoints: a signed-in uid 3
 * blocks uid 66, a registered IBlackListInfoNotify listener must hear exactly that uid, and the
 * block request must carry the signed-in uid, the target and the ticket. Status queries must then
 * come back true only for 66.
 */
package com.teldafen.mobile.meipai.blacklist

import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.await
import com.yy.mobile.bizmodel.login.LoginUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeipaiBlackListCoreTest {
    @Test
    fun blockingTellsTheListenersAndTheStatusIsQueried() {
        LoginUtil.signIn(3, "ticket-3", "open-3")
        Servers.http("/user/block") { """{"code":0}""" }
        // The status stub answers data 1 only when targetUid is 66 and 0 otherwise, so the last
        // check maps 66 to true and 67 to false.
        Servers.http("/user/blockStatus") { """{"code":0,"data":${if (it["targetUid"] == "66") 1 else 0}}""" }
        val told = mutableListOf<Long>()
        val listener = object : IBlackListInfoNotify {
            override fun notifyIntoBlackList(targetUid: Long) {
                told += targetUid
            }
        }
        MeipaiBlackListCore.addListener(listener)
        assertTrue(MeipaiBlackListCore.intoBlackList(66).await())
        MeipaiBlackListCore.removeListener(listener)
        assertEquals(listOf(66L), told)
        assertEquals(mapOf("uid" to "3", "targetUid" to "66", "ticket" to "ticket-3"), Servers.received["/user/block"])
        assertEquals(listOf(true, false), listOf(66L, 67L).map { MeipaiBlackListCore.queryBlackStatus(it).await() })
        LoginUtil.signOut()
    }
}
