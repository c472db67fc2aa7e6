/*
 * Checks that anchorInShoppingList maps anchor uid 500 to meipai uid 123 through the info card and
 * looks it up in the white list. The list is kept until a call passes true to refresh it.
 */
package com.teldafen.mobile.meipai.shopping

import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.await
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeiPaiShoppingListCoreTest {
    @Test
    fun theAnchorsMeipaiUidIsLookedUpInTheWhiteListKeptUntilRefreshed() {
        Servers.ent(MeiPaiUserInfo.InfoCardReq() to { MeiPaiUserInfo.InfoCardResp().apply { mpuid = 123 } })
        var list = "[123,5]"
        Servers.http("/whitelist/liveShopping") { """{"code":0,"data":$list}""" }
        val answers = mutableListOf(MeiPaiShoppingListCore.anchorInShoppingList(500, true).await())
        list = "[5]"
        // No refresh: the cached list still holds 123, so the answer is true again even though the
        // server now sends [5].
        answers += MeiPaiShoppingListCore.anchorInShoppingList(500).await()
        answers += MeiPaiShoppingListCore.anchorInShoppingList(500, true).await()
        assertEquals(listOf(true, true, false), answers)
    }
}
