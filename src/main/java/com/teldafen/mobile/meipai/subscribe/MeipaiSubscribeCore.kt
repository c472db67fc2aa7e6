/*
 * Follows and unfollows users and queries follow status, each as a Single built on a request sent
 * through the ent core. Follow and unfollow first fetch the union token and send the request. On
 * result 0 they push the change to followChanges and start a background fetch of the user's card
 * and the current video info that is only logged. Any other result fails the Single with the
 * message mapped from that code. Status queries answer false at once when nobody is logged in,
 * without sending anything.
 */
package com.teldafen.mobile.meipai.subscribe

import android.annotation.SuppressLint

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.IEntProtocol

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * 美拍关注工具类
 */

object MeipaiSubscribeCore {
    const val TAG = "MeipaiSubscribeCore"

    /** Each follow (true) or unfollow (false) of the viewer's, made here or told by the follow broadcast, with its uid. */
    val followChanges: PublishSubject<Pair<Long, Boolean>> = PublishSubject.create()

    @SuppressLint("CheckResult")
    fun subscribe(uid: Long): Single<Boolean> {
        MLog.info(TAG, "subscribe: uid = $uid")
        // A token failure is turned into an empty token, so it never fails the Single by itself
        // and the request is still sent.
        return LoginUtil.getUnionToken()
            .onErrorReturn { "" }//填充错误状态
            .flatMap { token ->
                ICoreManagerBase.getEntCore()
                    .sendAsSingle(
                        MeiPaiUserInfo.FollowResp::class.java,
                        MeiPaiUserInfo.FollowReq().apply {
                            this.targetUid = uid
                            this.token = token
                        } as IEntProtocol
                    )
            }
            .flatMap { resp ->
                // 关注成功后同步美拍侧的关注状态，失败时按错误码给出提示文案
                if (resp.result == 0) {
                    // This runs before true is emitted, so followChanges subscribers hear of the
                    // follow before the caller's success callback.
                    updateMpFollowStatus(uid, true)
                    Single.just(true)
                } else {
                    // A code missing from errorMap, for example 12345, yields a Throwable whose
                    // message is null.
                    Single.error<Boolean>(Throwable(errorMap[resp.result]))
                }
            }
            .doOnError { MLog.info(TAG, "subscribe error: uid = $uid, ${it.message}") }
    }

    //取消关注
    fun unSubscribe(uid: Long): Single<Boolean> {
        MLog.info(TAG, "unSubscribe: uid = $uid")

        // This mirrors subscribe: an empty token on failure, success only on result 0, and other
        // codes mapped through errorMap.
        return LoginUtil.getUnionToken()
            .onErrorReturn { "" }
            .flatMap { token ->
                ICoreManagerBase.getEntCore()
                    .sendAsSingle(
                        MeiPaiUserInfo.UnFollowResp::class.java,
                        MeiPaiUserInfo.UnFollowReq().apply {
                            this.targetUid = uid
                            this.token = token
                        } as IEntProtocol
                    )
            }
            .flatMap { resp ->
                if (resp.result == 0) {
                    updateMpFollowStatus(uid, false)
                    Single.just(true)
                } else {
                    Single.error<Boolean>(Throwable(errorMap[resp.result]))
                }
            }
            .doOnError { MLog.info(TAG, "unSubscribe error: uid = $uid, ${it.message}") }
    }

    //更新美拍关注状态
    @SuppressLint("CheckResult")
    private fun updateMpFollowStatus(uid: Long, followStatus: Boolean) {
        // This is emitted synchronously, ahead of the zip, so listeners learn of the change even
        // if the info fetch below fails.
        followChanges.onNext(uid to followStatus)
        // The result is only logged and the subscription is not kept, so nothing here waits for or
        // can cancel this fetch.
        Single.zip(
            MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid),
            MPVideoInfoMgr.queryCurrentVideoInfo(),
            BiFunction { userInfo, videoInfo -> Pair(userInfo, videoInfo) }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { (userInfo, videoInfo) ->
                    MLog.info(TAG, "updateMpFollowStatus: uid = $uid, followStatus = $followStatus, " +
                            "userInfo = $userInfo, videoInfo = $videoInfo")
                },
                RxUtils.errorConsumer(TAG)
            )
    }

    fun requestFollowStatus(targetUidTmp: Long): Single<Boolean> {
        // When logged out, false is returned without contacting the server, so it cannot be told
        // apart from "not following".
        return if (!LoginUtil.isLogined()) {
            Single.just(false)
        } else {
            ICoreManagerBase.getEntCore()
                .sendAsSingle(
                    MeiPaiUserInfo.FollowStatusResp::class.java,
                    MeiPaiUserInfo.FollowStatusReq().apply {
                        this.targetUid = targetUidTmp
                    } as IEntProtocol
                )
                .map { it.data == 1 }
        }
    }

    /**
     * Keys are server result codes, and values are the Chinese messages used as the error text of
     * a failed follow or unfollow.
     */
    private val errorMap = mapOf(
        10116 to "操作太频繁",
        20102 to "用户不存在",
        20501 to "自己不能关注自己哦~",
        20505 to "不要贪心哦，你关注的好友已经够多了",
        20506 to "已经关注过TA了",
        20509 to "该用户帐号异常，暂时不能关注。",
        22602 to "由于对方隐私设置，无法进行该操作",
        22906 to "你已被对方拉黑，无法关注"
    )
}
