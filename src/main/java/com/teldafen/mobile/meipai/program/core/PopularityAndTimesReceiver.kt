package com.teldafen.mobile.meipai.program.core

import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiPopularity
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Hears the popularity broadcasts from the plug-in's start on and keeps the last one of the anchor on
 * the top mic for the program info bar.
 */
object PopularityAndTimesReceiver {
    private const val TAG = "PopularityAndTimesReceiver"

    private val latest = BehaviorSubject.create<Pair<Long, PopularityEntity>>()
    private var disposable: Disposable? = null

    fun init() {
        disposable?.dispose()
        disposable = ICoreManagerBase.getEntCore()
            .registerBroadcast(MeiPaiPopularity.PopularityBroadcast::class.java)
            .filter { it.anchorUid == ICoreManagerBase.getChannelLinkCore().currentTopMicId }
            .subscribe({
                MLog.info(TAG, "popularity = ${it.popularity}, times = ${it.times}")
                latest.onNext(it.anchorUid to PopularityEntity(it.popularity, it.times))
            }, RxUtils.errorConsumer(TAG))
    }

    /** The last popularity heard for the anchor now on the top mic, then each one as it comes. */
    fun popularityAndTimes(): Observable<PopularityEntity> = latest
        .filter { it.first == ICoreManagerBase.getChannelLinkCore().currentTopMicId }
        .map { it.second }
}
