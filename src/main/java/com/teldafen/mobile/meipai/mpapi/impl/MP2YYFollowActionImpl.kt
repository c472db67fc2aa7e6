/*
 * Hands the plugin's follow and unfollow calls to MeipaiSubscribeCore and returns that core's
 * Single of Boolean unchanged, so what true means is up to the core.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYFollowAction
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import io.reactivex.Single

/** 关注走美拍的关注协议，和直播间里的订阅一样 */
class MP2YYFollowActionImpl : MP2YYFollowAction {
    override fun follow(uid: Long): Single<Boolean> = MeipaiSubscribeCore.subscribe(uid)

    override fun unFollow(uid: Long): Single<Boolean> = MeipaiSubscribeCore.unSubscribe(uid)
}
