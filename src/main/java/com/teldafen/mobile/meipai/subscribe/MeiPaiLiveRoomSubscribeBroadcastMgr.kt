/*
 * Keeps one follow-broadcast subscription per joined channel: onJoinChannel replaces it and
 * onLeaveChannel drops it. Each broadcast sent by the logged-in user updates the cached follow
 * status and is republished on MeipaiSubscribeCore.followChanges.
 */
package com.teldafen.mobile.meipai.subscribe

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable

/**
 * 直播间内的关注广播：自己关注或取消关注某人后（例如在别的页面），更新用户信息缓存里的关注状态
 */
object MeiPaiLiveRoomSubscribeBroadcastMgr {
    const val TAG = "MeiPaiLiveRoomSubscribeBroadcastMgr"

    private val disposable = CompositeDisposable()

    fun onJoinChannel() {
        // Clearing first means a second join cannot leave two subscriptions alive.
        disposable.clear()
        disposable.add(ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiUserInfo.FollowBroadcast::class.java)
            .filter { it.uid == LoginUtil.getUid() && LoginUtil.isLogined() }
            .subscribe({
                MLog.info(TAG, "follow broadcast: targetUid = ${it.targetUid}, status = ${it.status}")
                MeiPaiUserInfoCore.updateSubscribeStatusInCache(it.targetUid, it.status)
                // Status 1 is published as followed (true), and any other value as unfollowed
                // (false).
                MeipaiSubscribeCore.followChanges.onNext(it.targetUid to (it.status == 1))
            }, RxUtils.errorConsumer(TAG)))
    }

    fun onLeaveChannel() {
        disposable.clear()
    }
}
