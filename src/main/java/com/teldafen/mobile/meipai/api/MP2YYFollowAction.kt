/*
 * Both calls take a uid and give their answer through an RxJava Single.
 */
package com.teldafen.mobile.meipai.api

import io.reactivex.Single

/** 美拍关注、取消关注YY主播，结果为是否成功。 */
interface MP2YYFollowAction {
    fun follow(uid: Long): Single<Boolean>
    fun unFollow(uid: Long): Single<Boolean>
}
