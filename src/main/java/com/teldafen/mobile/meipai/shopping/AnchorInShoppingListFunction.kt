/*
 * A flatMap step that turns an anchor's card into whether its meipai uid is on the shopping
 * whitelist, using either MeiPaiShoppingListCore's cached list or a newly fetched one.
 */
package com.teldafen.mobile.meipai.shopping

import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * 主播的美拍uid是否在购物白名单里；名单为空或要求刷新时先请求名单
 */
internal class AnchorInShoppingListFunction(private val forceRefresh: Boolean) :
    Function<MPPersonalCardUserInfo, SingleSource<Boolean>> {
    override fun apply(anchor: MPPersonalCardUserInfo): SingleSource<Boolean> {
        val list = MeiPaiShoppingListCore.whiteList
        // An empty cache counts as not loaded yet. For example, with forceRefresh false and a
        // cached list of [7, 9], mpuid 9 yields true at once.
        return if (forceRefresh || list.isEmpty()) {
            MeiPaiShoppingListCore.requestShoppingWhiteList().map { anchor.mpuid in it }
        } else {
            Single.just(anchor.mpuid in list)
        }
    }
}
