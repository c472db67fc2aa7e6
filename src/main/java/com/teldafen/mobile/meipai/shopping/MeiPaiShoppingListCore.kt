/*
 * Fetches and caches a whitelist of anchor uids for live shopping and checks anchors against it,
 * returning Rx Singles. The request URL is fixed once, when the object initialises, from the test
 * or production host. anchorInShoppingList loads the anchor's card info first, then passes it on
 * to AnchorInShoppingListFunction together with forceRefresh.
 */
package com.teldafen.mobile.meipai.shopping

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.domain.DomainManager
import io.reactivex.Single

object MeiPaiShoppingListCore {
    const val TAG = "MeiPaiShoppingListCore"

    private val SHOPPING_LIST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
        "http://${DomainManager.getWUnionChannelTestYyCom()}/whitelist/liveShopping"
    } else {
        "http://${DomainManager.getWUnionChannelYyCom()}/whitelist/liveShopping"
    }
    /**
     * Cached uids, internal so code in the same module can replace them; clearShoppingWhiteList
     * resets the list to empty.
     */
    internal var whiteList = listOf<Long>()

    fun requestShoppingWhiteList(): Single<List<Long>> {
        return Single.create(ShoppingWhiteListOnSubscribe(SHOPPING_LIST_URL))
    }

    /**
     * 是否在购物白名单里
     *
     *
     * * **注意**
     * 该接口调用了获取主播信息接口，所以在一些不需要主播信息实体的地方，调用此接口可能造成性能浪费
     *
     * @param anchorUid 主播的uid
     * @param forceRefresh 是否强制刷新购物列表
     */
    fun anchorInShoppingList(anchorUid: Long, forceRefresh: Boolean = false): Single<Boolean> {
        return MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(anchorUid)
                .flatMap(AnchorInShoppingListFunction(forceRefresh))
    }

    fun clearShoppingWhiteList() {
        whiteList = emptyList()
    }

}
