/*
 * Fetches the shopping whitelist by GET from the given url. A success replaces
 * MeiPaiShoppingListCore.whiteList, which AnchorInShoppingListFunction reads.
 */
package com.teldafen.mobile.meipai.shopping

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.teldafen.mobile.meipai.subscribe.QueryOnSubscribe

/**
 * 请求购物白名单（主播的美拍uid列表），并记下最新的名单
 */
internal class ShoppingWhiteListOnSubscribe(url: String) : QueryOnSubscribe<List<Long>>({
    /**
     * Only a success writes the list, so a failed query leaves the previous list in place.
     */
    MeipaiBasicCore.queryData<List<Long>>("requestShoppingWhiteList", url, null, object : TypeToken<List<Long>>() {}.type)
        .doOnSuccess { MeiPaiShoppingListCore.whiteList = it }
})
