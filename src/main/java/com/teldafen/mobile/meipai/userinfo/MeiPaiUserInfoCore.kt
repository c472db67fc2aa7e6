/*
 * Serves MeiPai user info of three kinds (basic, personal card, chat) by uid. Each kind has its
 * own LruCache of entries stamped with the time they were stored, and a CacheStrategy decides
 * whether that cache answers or a network request is made. On a cache miss, request takes a lock
 * and uses a map from uid_class keys to waiting emitters: the first caller for a key sends the
 * request, and later callers for the same key are queued instead of sending again. The other
 * public request methods only choose a class and a strategy, while clearCache and clearCacheUid
 * drop cached entries.
 */
package com.teldafen.mobile.meipai.userinfo

import android.annotation.SuppressLint
import android.util.LruCache

import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPUserInfo
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.domain.DomainManager

import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * 美拍的user info，可以返回各种类型
 */

@SuppressLint("CheckResult")
object MeiPaiUserInfoCore {

    const val TAG = "MeiPaiUserInfoCore"

    /**
     * 批量请求用户主播信息的url
     */
    internal val LIST_USER_INFO_REQUEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
        "http://" + DomainManager.getWUnionChannelTestYyCom() + "/user/listSimpleInfo"
    } else {
        "http://" + DomainManager.getWUnionChannelYyCom() + "/user/listSimpleInfo"
    }

    /**
     * 单个用户的主播信息的url
     */
    internal val USER_INFO_REQUEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
        "http://" + DomainManager.getWUnionChannelTestYyCom() + "/anchor/info"
    } else {
        "http://" + DomainManager.getWUnionChannelYyCom() + "/anchor/info"
    }

    /**
     * 缓存的策略
     */
    enum class CacheStrategy {
        /**
         * 只返回缓存中的数据
         */
        CacheOnly,
        /**
         * 强制请求网络，更新缓存，并返回结果
         */
        NetworkOnly,
        /**
         * 如果没有请求过，或者缓存中的数据过期(10s)，请求网络，更新缓存，并返回结果
         */
        TimeLimitedCache,
        /**
         * 缓存优先，如果缓存中有数据，直接返回缓存的数据，否则请求网络，并更新缓存（如果是多次请求，那么后面来的请求会等着第一次返回）
         */
        CacheFirst
    }

    /**
     * Holds at most 20 entries, because LruCache's default sizeOf counts each entry as 1. It is
     * written in requestAnchorBaseInfoPB with the current time, and that timestamp is what
     * TimeLimitedCache compares against.
     */
    private val basicInfoCache = LruCache<Long, PairUser<MPBasicUserInfo>>(20)

    /**
     * At most 20 entries. request reads it through getCache, and updateSubscribeStatusInCache
     * changes its subscribe status and fan count in place.
     */
    internal val personalCardUserInfo = LruCache<Long, PairUser<MPPersonalCardUserInfo>>(20)

    /**
     * At most 10 entries. Besides request, getChatPhotoUrl reads its avatar.
     */
    internal val chatUserInfo = LruCache<Long, PairUser<MPChatUserInfo>>(10)

    /**
     * A key being present means a request for that uid and class is in flight. An empty list means
     * only the first caller is waiting. Every change made in this file happens under
     * synchronized(this).
     */
    private val waittingRequest = mutableMapOf<String, MutableList<SingleEmitter<MPUserInfo>>>()

    /**
     * Runs on first access to the object. The null-safe chain skips the registration when
     * getEntCore returns null, and the returned subscription is not kept.
     */
    init {
        ICoreManagerBase.getEntCore()?.registerBroadcast(MeiPaiAnchorTask.TaskBroadcast::class.java)
            ?.subscribe(taskBroadcastConsumer, RxUtils.errorConsumer(TAG))
    }

    /**
     * 对外提供的请求的接口
     *
     * @param uid 想要请求信息的用户
     * @param cls 想要请求的用户信息的类型
     * @param strategy 缓存策略
     */
    fun <T : MPUserInfo> request(uid: Long, cls: Class<T>, strategy: CacheStrategy = CacheStrategy.TimeLimitedCache): Single<T> {
        // A zero or negative uid fails at once, before the cache or the waiting map is touched.
        if (uid <= 0) {
            return Single.error(IllegalArgumentException("queryUid should not be $uid"))
        }

        // Null for any class other than the three user info kinds, so every cache step below is
        // skipped for such a class.
        val cache = getCache(cls)
        MLog.info(TAG, "request user info: uid = $uid, strategy = $strategy, cls = ${cls.simpleName}")
        // NetworkOnly matches the empty else branch and always goes on to the request path below.
        when (strategy) {
            // On a hit, CacheOnly and CacheFirst both return the cached value. On a miss, only
            // CacheOnly fails, and CacheFirst falls through to the network path.
            CacheStrategy.CacheOnly, CacheStrategy.CacheFirst -> {
                cache?.get(uid)?.let {
                    MLog.info(TAG, "request UserId = $uid in cache")
                    return Single.just(it.user)
                }
                if (strategy == CacheStrategy.CacheOnly) {
                    MLog.info(TAG, "No such cache for uid = $uid")
                    return Single.error(RuntimeException("No such cache for uid = $uid"))
                }
            }

            CacheStrategy.TimeLimitedCache -> {
                val now = System.currentTimeMillis()
                val pairUser = cache?.get(uid)
                // The entry is used only if it is under 10000 ms old. For example, an entry stored
                // at 1000 is still a hit at 10999 (9999 ms old) but a miss at 11000. The -1
                // fallback never decides the result, because a null pairUser fails the second
                // check.
                if (now - (pairUser?.timeStamp ?: -1) < 10_000 && pairUser != null) {
                    MLog.info(TAG, "request UserId = $uid in cache")
                    return Single.just(pairUser.user)
                }
            }

            else -> {
            }
        }

        // The key joins the uid with the class's toString, e.g. "42_class
        // com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo". Each info type for a uid is
        // therefore deduplicated separately.
        val key = generateKey(uid, cls)

        // Uses the same monitor as putEmitterIntoMap, removeEmitterFromMap and
        // removeInValidUidInfo, so deciding between queueing and sending is atomic for each key.
        synchronized(this) {
            // If any waiter on this key was disposed, the disposed waiters are dropped and this
            // caller sends a fresh request. The key stays in the map, so later callers queue on
            // this new request.
            if (waittingRequest[key]?.find { it.isDisposed } != null) {
                MLog.info(TAG, "the emitter list contains disposed emmitter, need to evit!")
                waittingRequest[key]?.removeAll { it.isDisposed }
            } else if (waittingRequest.containsKey(key)) {
                MLog.info(TAG, "request into queue to wait")
                return Single.create(RequestWaitSubscriber(key))
            } else {
                MLog.info(TAG, "first request to send")
                // Registers the key with an empty list so that callers arriving before it is
                // removed take the queue branch.
                creaetKeyInMap(key)
            }
        }

        // Dispatch is by exact class, matching getCache. The cast is unchecked, and each branch's
        // type agrees with cls.
        return when (cls) {
            MPPersonalCardUserInfo::class.java -> requestInfoCardPB(uid)
            MPChatUserInfo::class.java -> requestUserScreenInfoPB(uid)
            MPBasicUserInfo::class.java -> requestAnchorBaseInfoPB(uid)
            else -> Single.error(RuntimeException("unknown userInfo class to request!"))
        } as Single<T>
    }

    /**
     * 产生map的key，key = uid_class名
     */
    internal fun generateKey(targetUid: Long, cls: Class<out Any>): String = "${targetUid}_${cls}"

    /**
     * 获取用户主页信息
     */
    private fun requestInfoCardPB(targetUid: Long): Single<MPPersonalCardUserInfo> {
        // The info card request carries both the queried uid and the current top mic id.
        val req = MeiPaiUserInfo.InfoCardReq().apply {
            queryUid = targetUid
            anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        }
        // The info card request is chained after the follow status request by flatMap, so an error
        // from the follow status request fails the whole Single. Nothing is sent until the Single
        // is subscribed.
        return MeipaiSubscribeCore.requestFollowStatus(targetUid)
            .flatMap(RequestInfoCardFlatMap(req))
            .map(RequestInfoCardMap(targetUid))
            .doOnSuccess(RequestInfoCardOnSuccess(targetUid))
            .doOnError(RequestInfoCardOnError(targetUid))
            .doOnDispose(RequestInfoCardOnDispose(targetUid))
    }

    /**
     * 用于聊天信息显示
     */
    private fun requestUserScreenInfoPB(targetUid: Long): Single<MPChatUserInfo> {
        // The response is mapped by RequestUserScreenInfoMap. The success, error and dispose
        // handlers are each built for targetUid.
        return ICoreManagerBase.getEntCore().sendAsSingle(
            MeiPaiUserInfo.UserScreenInfoResp::class.java,
            MeiPaiUserInfo.UserScreenInfoReq().apply {
                anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                queryUid = targetUid
            }
        ).map(RequestUserScreenInfoMap(targetUid))
            .doOnSuccess(RequestUserScreenInfoOnSuccess(targetUid))
            .doOnError(RequestUserScreenInfoOnError(targetUid))
            .doOnDispose(RequestUserScreenInfoOnDispose(targetUid))
    }

    /**
     * 获取美拍主播预览信息
     */
    private fun requestAnchorBaseInfoPB(targetUid: Long): Single<MPBasicUserInfo> {
        return ICoreManagerBase.getEntCore().sendAsSingle(
            MeiPaiUserInfo.AnchorBaseInfoResp::class.java,
            MeiPaiUserInfo.AnchorBaseInfoReq().apply {
                // Unlike the other two requests, only anchorUid is set, and it is set to the
                // queried uid rather than the top mic id.
                anchorUid = targetUid
            }
        ).map {
            // Throwing inside map turns a non-zero state into onError. The doOnError handler then
            // sees the failure, and nothing is cached.
            if (it.result.state != 0) {
                MLog.error(TAG, "requestAnchorBaseInfoPB rsp error. msg = ${it.result.msg}")
                throw RuntimeException("requestAnchorBaseInfoPB rsp error. msg = ${it.result.msg}")
            }
            MPBasicUserInfo(
                it.mpuid,
                it.nickname,
                it.avatar,
                it.popularity,
                it.times,
                it.anchorLevel,
                it.anchorLevelIcon,
                it.avatarFrame
            ).also { basicInfo ->
                basicInfo.uid = targetUid
                // The cache is written inside map, so the entry is in place before the doOnSuccess
                // handler runs.
                basicInfoCache.put(targetUid, PairUser(basicInfo, System.currentTimeMillis()))
            }
        }
            .doOnSuccess(RequestAnchorBaseInfoOnSuccess(targetUid))
            .doOnError(RequestAnchorBaseInfoOnError(targetUid))
            .doOnDispose(RequestAnchorBaseInfoOnDispose(targetUid))
    }

    /**
     * 将emitter放入key对应的数组
     */
    fun putEmitterIntoMap(key: String, emitter: SingleEmitter<MPUserInfo>): Boolean {
        // If the key is missing, for example because it was already removed, a new list is
        // created. Later calls to request will then queue on this key. The method always returns
        // true.
        synchronized(this) {
            val list = waittingRequest[key]
            if (list == null) {
                waittingRequest[key] = mutableListOf(emitter)
            } else {
                list.add(emitter)
            }
        }
        return true
    }

    /**
     * 生成key
     */
    private fun creaetKeyInMap(key: String) {
        // Private and called only from request's synchronized block, so this check needs no lock
        // of its own.
        if (!waittingRequest.containsKey(key)) {
            waittingRequest[key] = arrayListOf()
        }
    }

    /**
     * 移除正在等待的emitter
     */
    fun removeEmitterFromMap(key: String, action: (SingleEmitter<MPUserInfo>) -> Unit) {
        // The removal and its logging are locked. The actions run after the lock is released, and
        // a key already removed yields null and does nothing.
        val list = synchronized(this) {
            MLog.info(TAG, "remove key = $key, \nbefore $waittingRequest")
            waittingRequest.remove(key).also {
                MLog.info(TAG, "remove key = $key, \nafter $waittingRequest, list size = ${it?.size}")
            }
        }

        list?.forEach(action)
    }

    /**
     * 获取用于美拍列表的用户信息
     * @param uid 待查询的uid
     * @param forceFromNet 是否强制从网络请求用户信息，默认为false
     */
    fun requestMPBasicUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPBasicUserInfo> =
        request(uid, MPBasicUserInfo::class.java, if (forceFromNet) CacheStrategy.NetworkOnly else CacheStrategy.TimeLimitedCache)

    /**
     * 给出uid，获得主播信息
     */
    fun requestMPUid(uid: Long): Single<MPChatUserInfo> {
        // The Single does nothing until it is subscribed. The work for uid is done by
        // RequestMPUidSubscriber.
        return Single.create(RequestMPUidSubscriber(uid))
    }

    /**
     * 获取用于美拍列表的用户信息
     * @param uid 待查询的uid
     * @param strategy 缓存策略
     */
    fun requestMPBasicUserInfo(uid: Long, strategy: CacheStrategy): Single<MPBasicUserInfo> =
        request(uid, MPBasicUserInfo::class.java, strategy)

    /**
     * 获取内存中的缓存
     * @param uid uid
     */
    fun getMPBasicUserInfoFromCache(uid: Long): MPBasicUserInfo? {
        // Returns the cached value whatever its age and never makes a request.
        return basicInfoCache[uid]?.user
    }

    /**
     * 请求用于个人信息卡的数据
     * @param uid 待查询的uid
     * @param forceFromNet 是否强制从网络请求用户信息，默认为false
     */
    fun requestMPPersonalCardUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPPersonalCardUserInfo> =
        request(uid, MPPersonalCardUserInfo::class.java, if (forceFromNet) CacheStrategy.NetworkOnly else CacheStrategy.TimeLimitedCache)

    /**
     * 请求用于个人信息卡的数据
     */
    fun requestMPPersonalCardUserInfo(uid: Long, strategy: CacheStrategy): Single<MPPersonalCardUserInfo> =
        request(uid, MPPersonalCardUserInfo::class.java, strategy)

    /**
     * 请求用于美拍聊天列表的用户信息
     * @param uid 待查询的uid
     * @param forceFromNet 是否强制从网络请求用户信息，默认为false
     */
    fun requestChatUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPChatUserInfo> =
        request(uid, MPChatUserInfo::class.java, if (forceFromNet) CacheStrategy.NetworkOnly else CacheStrategy.TimeLimitedCache)

    /**
     * 请求用于美拍聊天列表的用户信息
     */
    fun requestChatUserInfo(uid: Long, strategy: CacheStrategy): Single<MPChatUserInfo> =
        request(uid, MPChatUserInfo::class.java, strategy)

    /**
     * 聊天用户信息缓存中的头像，没有缓存时为空串；MeiPai 的头像地址不分类型和样式，type 和 style 只为与宿主的头像接口同形
     */
    @Suppress("UNUSED_PARAMETER")
    fun getChatPhotoUrl(uid: Long, type: Int, style: String): String = chatUserInfo[uid]?.user?.avatar ?: ""

    /**
     * 批量获取用户简单信息
     */
    fun requestListOfSimpleUserInfo(uids: List<Long>): Single<List<MPSimpleUserInfo>> {
        // Deferred until subscription. The uids list is handed as given to
        // RequestListOfSimpleUserInfoSubscriber.
        return Single.create(RequestListOfSimpleUserInfoSubscriber(uids))
    }

    /**
     * 更新缓存中的关注状态和粉丝数
     */
    fun updateSubscribeStatusInCache(uid: Long, newStatus: Int) {
        // Only the status of the basic entry changes. Chat entries are not touched.
        basicInfoCache[uid]?.user?.subscribeStatus = newStatus

        personalCardUserInfo[uid]?.user?.let { info ->
            info.subscribeStatus = newStatus
            // A status of 0 lowers the fan count by one, and any other value raises it. For
            // example, 10 fans become 9 for status 0 and 11 for status 1. Calling this twice with
            // the same status changes the count twice.
            info.fans = if (newStatus == 0) info.fans - 1 else info.fans + 1
        }
    }

    /**
     * 清空缓存
     */
    fun clearCache() {
        MLog.info(TAG, "clearCache!!!")
        // Only the caches are emptied. waittingRequest is left alone, so a basic request already
        // in flight can still put its result back into basicInfoCache.
        basicInfoCache.evictAll()
        personalCardUserInfo.evictAll()
        chatUserInfo.evictAll()
    }

    /**
     * 清空uid的缓存，这样下次再取就是最新的
     */
    fun clearCacheUid(uid: Long) {
        MLog.info(TAG, "clearCacheUid：uid = $uid")
        basicInfoCache.remove(uid)
        personalCardUserInfo.remove(uid)
        chatUserInfo.remove(uid)
        // Runs after the cache removals, so the next request for this uid misses the cache and,
        // where only an empty waiter list was left, sends anew.
        removeInValidUidInfo(uid)
    }

    /**
     * 此函数将emitter被清空后的key为空数组直接移除
     */
    private fun removeInValidUidInfo(uid: Long) {
        // The same three classes that getCache and request's dispatch recognise.
        val clsSet = setOf(
            MPBasicUserInfo::class.java,
            MPPersonalCardUserInfo::class.java,
            MPChatUserInfo::class.java
        )
        synchronized(this) {
            clsSet.forEach {
                val key = generateKey(uid, it)
                val emitters = waittingRequest[key]
                // A key with queued emitters is kept so those waiters are not lost. Only a key
                // holding just the first caller's empty list is removed.
                if (emitters != null && emitters.size == 0) {
                    MLog.warn(TAG, "removeInValidUidInfo: uid = $uid, i think this data is invalid, need to remove")
                    waittingRequest.remove(key)
                }
            }
        }
    }

    /**
     * 获取缓存的LruCache
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : MPUserInfo> getCache(cls: Class<T>): LruCache<Long, PairUser<T>>? {
        // The unchecked casts hold because each cache is selected by the same class that types its
        // entries.
        return when (cls) {
            MPBasicUserInfo::class.java -> basicInfoCache as LruCache<Long, PairUser<T>>
            MPPersonalCardUserInfo::class.java -> personalCardUserInfo as LruCache<Long, PairUser<T>>
            MPChatUserInfo::class.java -> chatUserInfo as LruCache<Long, PairUser<T>>
            else -> null
        }
    }

    /**
     * 数据携带时间戳
     */
    internal data class PairUser<D : MPUserInfo>(val user: D, val timeStamp: Long)

}
