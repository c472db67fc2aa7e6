/*
 * Caches the video info of one channel or anchor and merges parallel lookups for the channel the
 * user is in. The public queries first check the cached VideoInfo and then fall through to the
 * private query. For the current channel or top-mic anchor, that query either returns the cache,
 * parks the caller in waitingQueue behind the request already running, or clears the cache, opens
 * a new queue and sends the request. When that request ends, its result is stored and handed to
 * every queued emitter, while disposal or leaving the channel fails them with
 * CancellationException; queue and cache changes happen under the object's monitor.
 */
package com.teldafen.mobile.meipai.channel.videoinfo

import android.util.Log

import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList.VideoInfo
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCoreEx
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.EntError

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

object MPVideoInfoMgr {

    private const val TAG = "MPVideoInfoMgr"

    private val disposable = CompositeDisposable()

    private val channelCore = ICoreManagerBase.getChannelLinkCore() as IChannelLinkCoreEx

    /**
     * Holds the last result of a cached request; it is reset to null when a new cached request
     * starts and when the channel is left.
     */
    private val currentInfo = AtomicReference<VideoInfo?>()

    // Emitters waiting for the running cached request; null while no such request is in flight.
    @Volatile
    private var waitingQueue: MutableList<SingleEmitter<VideoInfo>>? = null

    /**
     * Cached info from another channel is dropped first, which also cancels waiters; the
     * subscription goes into disposable so onLeaveChannel can cancel it.
     */
    fun onJoinChannelSuccess(sid: Long, ssid: Long) {
        currentInfo.get()?.apply {
            if (!channelEqual(this, sid, ssid)) {
                onLeaveChannel()
            }
        }
        AndroidSchedulers.mainThread().scheduleDirect {
            disposable.add(queryVideoInfo(sid, ssid).subscribe({ info ->
                MLog.info(TAG, "onJoinChannelSuccess: info = $info")
            }, { error ->
                MLog.error(TAG, "onJoinChannelSuccess: error = $error")
            }))
        }
    }

    fun onLeaveChannel() {
        MLog.info(TAG, "leaveChannel & clear cache")
        disposable.clear()
        // The queue is copied and detached under the lock, and the emitters are failed outside it,
        // so their callbacks never run while the monitor is held.
        val copyQueue = synchronized(this) {
            currentInfo.set(null)
            val copy = waitingQueue?.let { ArrayList(it) }
            waitingQueue = null
            copy
        }
        copyQueue?.forEach {
            it.onError(CancellationException("Request was cancelled because of leaving channel."))
        }
    }

    fun queryCurrentVideoInfo(): Single<VideoInfo> {
        val (sid, ssid) = getCurrentChannel()
        MLog.info(TAG, "channelState = ${channelCore.channelState}, sid = $sid, ssid = $ssid")
        // A sid of 0 means getCurrentChannel found neither current channel info nor a joining sid.
        return if (channelCore.channelState != ChannelState.No_Channel && sid != 0L) {
            queryVideoInfo(sid, ssid)
        } else {
            Single.error(RuntimeException("Could not queryCurrentVideoInfo while current channel state is 'No_Channel'."))
        }
    }

    fun getCacheCurrentInfo(): VideoInfo? = currentInfo.get()

    fun queryVideoInfo(sid: Long, ssid: Long): Single<VideoInfo> {
        val cache = currentInfo.get()
        return if (sid <= 0) {
            Single.error(IllegalArgumentException("QueryVideoInfo with sid = $sid."))
        } else if (cache != null && channelEqual(cache, sid, ssid)) {
            Single.just(cache)
        } else {
            // A non-positive ssid is read as the top channel itself, e.g. sid 100, ssid 0 becomes
            // subcid 100; caching is requested only when that pair is the current channel.
            val formatSubId = if (ssid <= 0) sid else ssid
            val (currentSid, currentSSid) = getCurrentChannel()
            queryVideoInfo(sid, formatSubId, 0, currentSid == sid && currentSSid == formatSubId)
        }
    }

    fun queryVideoInfo(anchorUid: Long): Single<VideoInfo> {
        val cache = currentInfo.get()
        return if (anchorUid <= 0) {
            Single.error(IllegalArgumentException("QueryVideoInfo with anchorUid = $anchorUid."))
        } else if (cache != null && anchorEqual(cache, anchorUid)) {
            Single.just(cache)
        } else {
            // Caching is requested only when the anchor is the current top-mic user.
            val currentUid = channelCore.currentTopMicId
            queryVideoInfo(0, 0, anchorUid, currentUid == anchorUid)
        }
    }

    private fun queryVideoInfo(sid: Long, ssid: Long, anchorUid: Long, needCache: Boolean): Single<VideoInfo> {
        MLog.info(TAG, "queryVideoInfo sid = $sid, ssid = $ssid, " +
                                "anchorUid = $anchorUid, needCache = $needCache")
        if (needCache) {
            synchronized(this) {
                MLog.info(TAG, "queryVideoInfo in synchronized")
                val cache = currentInfo.get()
                // The cache is checked again under the lock, since another request may have stored
                // a result after the caller's unlocked check; one of sid or anchorUid is 0 here,
                // so only the relevant comparison can match.
                if (cache != null && (channelEqual(cache, sid, ssid) || anchorEqual(cache, anchorUid))) {
                    MLog.info(TAG, "hit cache: info = $cache")
                    return Single.just(cache)
                }
                val queue = waitingQueue
                if (queue != null) {
                    MLog.info(TAG, "add to waitingQueue")
                    // The emitter joins the queue only on subscription; if by then the queue was
                    // replaced or cleared, the identity check fails and the query is run again,
                    // which may hit the new cache or join a newer request.
                    return Single.create<VideoInfo> { emitter ->
                        val added = synchronized(this@MPVideoInfoMgr) {
                            waitingQueue === queue && queue.add(emitter)
                        }
                        if (!added) {
                            // The running request has already ended, so the query is run again.
                            emitter.setDisposable(queryVideoInfo(sid, ssid, anchorUid, needCache)
                                    .subscribe({ emitter.onSuccess(it) }, { emitter.onError(it) }))
                        }
                    }.doOnEvent { info, error ->
                        MLog.info(TAG, "hit cache: info = $info, error = $error")
                    }
                }
                MLog.info(TAG, "create waitingQueue, code = ${Log.getStackTraceString(Throwable())}")
                // From here until the request ends the cache stays empty and the new queue marks a
                // request in flight.
                currentInfo.set(null)
                waitingQueue = ArrayList()
            }
        }

        // Only the ids for the chosen path are set: channel queries send uid 0, anchor queries
        // send both channel ids as 0.
        return ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiVideoList.QueryVideoInfoRsp::class.java,
                MeiPaiVideoList.QueryVideoInfoReq().apply {
                    topcid = sid
                    subcid = ssid
                    uid = anchorUid
                })
                .doOnSubscribe {
                    MLog.info(TAG, "send request")
                }.map {
                    // A nonzero result or a missing videoInfo becomes EntError with the server
                    // message, which doOnEvent then passes to the waiters as well.
                    if (it.result == 0 && it.videoInfo != null) {
                        MLog.info(TAG, "rsp = $it")
                        it.videoInfo
                    } else {
                        MLog.error(TAG, "rsp = $it")
                        throw EntError(it.msg)
                    }
                }.run {
                    if (needCache) {
                        // If the requester disposes before a result arrives, the queue is detached
                        // and failed here, since doOnEvent would never run and the waiters would
                        // otherwise wait forever.
                        doOnDispose {
                            MLog.error(TAG, "Disposed: queryVideoInfo sid = $sid, ssid = $ssid, " +
                                            "anchorUid = $anchorUid, needCache = $needCache")
                            val copyQueue = synchronized(this@MPVideoInfoMgr) {
                                val copy = waitingQueue?.let { ArrayList(it) }
                                waitingQueue = null
                                copy
                            }
                            copyQueue?.forEach {
                                it.onError(CancellationException("Request was Disposed."))
                            }
                        }.doOnEvent { videoInfo, error ->
                            val copyQueue = synchronized(this@MPVideoInfoMgr) {
                                // The queue is detached and, on success, the result cached in one
                                // locked step, so a caller arriving afterwards finds the cache
                                // rather than a queue that is gone.
                                val copy = waitingQueue?.let { ArrayList(it) }
                                waitingQueue = null
                                if (videoInfo != null) {
                                    currentInfo.set(videoInfo)
                                }
                                copy
                            }
                            if (videoInfo != null) {
                                copyQueue?.forEach {
                                    it.onSuccess(videoInfo)
                                }
                            } else {
                                copyQueue?.forEach {
                                    it.onError(error)
                                }
                            }
                        }
                    } else {
                        // Uncached requests neither touch currentInfo nor serve waiters.
                        this
                    }
                }
    }

    private fun getCurrentChannel(): Pair<Long, Long> {
        val chInfo = channelCore.currentChannelInfo
        val sid = chInfo?.topSid ?: 0L
        val ssid = chInfo?.subSid ?: 0L
        // While entering a channel, currentChannelInfo can still give topSid 0, so the joining ids
        // are used instead.
        return if (sid == 0L && channelCore.channelState == ChannelState.Entering_Channel) {
            Pair(channelCore.joiningTopSid, channelCore.joiningSubSid)
        } else {
            Pair(sid, ssid)
        }
    }

    private fun channelEqual(info: VideoInfo, sid: Long, ssid: Long): Boolean {
        val isSameChannel = info.topcid == sid && info.subcid == ssid
        // Matches a top-channel query against info for that top channel, e.g. topcid 100, subcid
        // 100 matches sid 100, ssid 0.
        val isSameTopChannel = info.topcid == sid && info.topcid == info.subcid && ssid == 0L && sid > 0
        return isSameChannel || isSameTopChannel
    }

    private fun anchorEqual(info: VideoInfo, anchorUid: Long): Boolean {
        // Requiring anchorUid > 0 stops channel queries, which pass 0, from matching info whose
        // uid is 0.
        return info.uid == anchorUid && anchorUid > 0
    }
}
