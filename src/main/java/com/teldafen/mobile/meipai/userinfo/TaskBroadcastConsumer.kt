/*
 * A consumer for anchor task broadcasts that clears the cached info of the current top-mic user
 * for one broadcast type.
 */
package com.teldafen.mobile.meipai.userinfo

import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yymobile.core.ICoreManagerBase
import io.reactivex.functions.Consumer

/**
 * 主播升级广播（type 5）后清掉当前主播的缓存，下次取到的是新的等级
 */
internal val taskBroadcastConsumer = Consumer<MeiPaiAnchorTask.TaskBroadcast> {
    // Broadcasts of any other type are ignored.
    if (it.type == 5) {
        MeiPaiUserInfoCore.clearCacheUid(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }
}
