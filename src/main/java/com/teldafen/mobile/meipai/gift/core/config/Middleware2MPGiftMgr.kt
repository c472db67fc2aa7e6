/*
 * A single shared manager that turns gift configuration entries into GiftMaterialBean objects and
 * keeps them in an ordered list and an id-keyed map. It also schedules each gift's animation
 * archive for download and unzip on a priority executor. Configuration, resource URLs and storage
 * paths all come from MPGiftConfigParser.INSTANCES. converGiftInfo fills the list and map, assigns
 * page positions to some business types, submits queued ResZipInfo tasks, optionally puts a week
 * card entry first and posts UpdateGiftComponentData. Retry, color egg, package and direct unzip
 * paths each build a ResZipInfo whose callback receives a CallBackMessage, and reset clears the
 * list and map so conversion can run again.
 */
package com.teldafen.mobile.meipai.gift.core.config

import android.annotation.SuppressLint
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.model.GiftSelectRecorder
import com.teldafen.mobile.meipai.gift.core.config.bean.MPSendAmountRes
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean
import com.teldafen.mobile.meipai.gift.down.DownloadPriority
import com.teldafen.mobile.meipai.gift.down.PriorityExecutor
import com.teldafen.mobile.meipai.gift.down.PriorityRunnable
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.teldafen.mobile.meipai.gift.ui.GiftPageViewFragment
import com.yy.mobile.RxBus
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.config.bean.GiftConfigBean
import com.yymobile.core.live.basedata.BaseNetDataUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so every caller goes through the companion's instances and shares
 * the same list, map, recorders and executor.
 */
class Middleware2MPGiftMgr private constructor() {

    /**
     * 是否分享到语音
     */
    private var mShowPartyType = false

    companion object {
        const val TAG = "Middleware2MPGiftMgr"
        /**
         * Seconds used as the combo window for business 6 or 2, or when DOUBLE_HIT is 1; any other
         * gift gets 0.
         */
        const val ComboTimeSec = 3L
        const val MAX_THREAD_POOL = 3

        /**
         * Created on first access; SYNCHRONIZED makes concurrent first callers receive the same
         * object.
         */
        val instances: Middleware2MPGiftMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Middleware2MPGiftMgr()
        }
        /**
         * The property instances already produces a JVM getter named getInstances, so this
         * function is renamed to instancesOf to avoid a platform signature clash.
         */
        @JvmName("instancesOf") fun getInstances() = instances
    }

    /**
     * 礼物选择状态
     */
    var mGiftSelectRecorder: GiftSelectRecorder? = GiftSelectRecorder()

    /**
     * 礼物选择状态
     */
    var mPackageRecorder: GiftSelectRecorder? = GiftSelectRecorder()

    /**
     * 是否是专送
     */
    var isAssignGift = false

    /**
     * Gift id to a recorder holding that gift's page and slot, filled by converGiftInfo for
     * business 10, 13 and 12 and read by dealWithTurntableGiftSelectRecorder.
     */
    var mpTurntableGiftSelectRecorderMap = mutableMapOf<Int, GiftSelectRecorder>()

    /**
     * Gift id to bean; both converters insert only when the id is absent, so the first bean built
     * for an id stays and later ones are not registered.
     */
    var mpGiftMap: MutableMap<Int, GiftMaterialBean> = mutableMapOf()

    /**
     * 周卡礼物是否已经添加进礼物列表
     */
    private var weekCardIsAdd = false

    /**
     * Only changes what getMPGiftList returns from now on; the stored list is not altered.
     */
    fun setShowPartyType(show: Boolean) {
        MLog.debug(TAG, "setShowPartyType=$show")
        mShowPartyType = show
    }

    /**
     * Gifts in configuration order of first appearance, with the week card bean at index 0 when it
     * was added.
     */
    private var mMPGiftList: MutableList<GiftMaterialBean> = ArrayList()

    var popularityGiftId = 0

    /** Combo gifts whose mp4 effect is ready: gift id to its combo seconds. */
    val comboGiftMap2show = mutableMapOf<Int, Int>()

    /**
     * Copies the stored page, slot and page count for this gift into mGiftSelectRecorder so the
     * panel can reopen on it; an unknown id only logs and leaves the current selection as it is.
     */
    fun dealWithTurntableGiftSelectRecorder(giftId: Int) {
        val giftSelectRecorder = mpTurntableGiftSelectRecorderMap[giftId]
        if (giftSelectRecorder != null) {
            //将相应大转盘礼物的位置信息写入内存中
            mGiftSelectRecorder?.recordSelectPosition(
                giftSelectRecorder.lastSelectIndex,
                giftSelectRecorder.lastSelectPosition,
                giftSelectRecorder.lastSelectPagerCount
            )
        } else {
            MLog.info(TAG, "giftID = $giftId selectRecorder is null")
        }
    }

    /**
     * When sharing is off, returns a new filtered list; when on, returns the backing list itself,
     * so a caller's changes then reach this manager's list.
     */
    fun getMPGiftList(): MutableList<GiftMaterialBean> {
        if (!mShowPartyType) {//如果不带分享
            //删除分享礼物
            return mMPGiftList.filter {
                // Entries of type 14 are the ones removed when sharing is off.
                it.type != 14
            } as MutableList<GiftMaterialBean>
        } else {
            return mMPGiftList
        }
    }

    /**
     * 将GiftConfigBean转换成GiftMaterialBean
     */
    fun converGiftInfo(giftItemList: List<GiftConfigBean>, mAllGiftResMap: Map<Int, String>) {
        // With the week card on, counting starts at 1 so slot 0 stays free for the week card bean
        // prepended at the end of this method.
        val isWeekCardEnable = MPGiftConfigParser.INSTANCES.weekCardIsOpen
        var giftSortNum = if (isWeekCardEnable) 1 else 0
        // Drops null entries a Java caller may pass despite the non-null element type.
        var targetGiftList = giftItemList.filterNotNull()
        targetGiftList.forEach { giftConfig ->
            MLog.debug(TAG, giftConfig.toString())
            var comboTimeSec = 0L
            if (giftConfig.business == 6 || giftConfig.business == 2) {
                comboTimeSec = ComboTimeSec
            }
            val attribute = giftConfig.attribute
            //礼物动画资源
            val animationId = attribute?.optString("attr5", "")
            //礼物等级
            val priority = attribute?.optInt("attr4", 0)
            //礼物动画Id
            val giftResId = attribute?.optInt("attr3", 0)
            //礼物简介
            val briefIntro = attribute?.optString("attr2", "")
            //礼物角标Id
            val tagId = attribute?.optInt("attr1", 0)
            //增加人气值
            val popularity = attribute?.optInt("attr5", 0)
            //是否支持双连击
            val doubleClick = attribute?.optInt("DOUBLE_HIT", 0)
            //连击等级
            val sendAmountInfo = attribute?.optString("attr6", "")
            // DOUBLE_HIT equal to 1 enables the combo window whatever the business value is; a
            // missing attribute counts as 0.
            if ((doubleClick ?: 0) == 1) {//1是支持双击
                comboTimeSec = ComboTimeSec
            }

            // The animation and tag URLs become empty when attr3 or attr1 is 0; an id missing from
            // the resource map yields null instead.
            val giftMb = GiftMaterialBean(
                giftConfig.giftid.toLong(),
                giftConfig.name,
                "",
                giftConfig.price.toLong(),
                mAllGiftResMap[giftConfig.iconMob],
                if (giftResId != 0) mAllGiftResMap[giftResId] else "",
                comboTimeSec,
                giftConfig.business,
                0,
                priority,
                0f,
                0f,
                animationId,
                briefIntro,
                popularity,
                1,
                null,
                0,
                0,
                "",
                false,
                "",
                if (tagId != 0) mAllGiftResMap[tagId] else ""
            )
            giftMb.isWeekCard = false
            giftMb.payType = giftConfig.payType
            // sendNums is parsed only for double-hit gifts whose attr6 text is a JSON array; a
            // parse error is logged and sendNums keeps its default.
            if ((doubleClick ?: 0) == 1 && !sendAmountInfo.isNullOrBlank() && sendAmountInfo.startsWith("[")) {
                try {
                    giftMb.sendNums = convertSendAmountInfo(sendAmountInfo)
                } catch (e: JsonSyntaxException) {
                    MLog.info(TAG, e.toString())
                }
            }
            // A repeated gift id is skipped entirely: it is not listed again, gets no recorder, is
            // not queued for download and does not use up a sort slot.
            if (!mpGiftMap.containsKey(giftConfig.giftid)) {
                mpGiftMap[giftConfig.giftid] = giftMb
                mMPGiftList.add(giftMb)
                MLog.debug(TAG, "resourceId = $giftResId")
                // resUrl is empty when attr3 is absent or unknown. The archive path is derived
                // from the URL, while the unzip directory is giftConfigFile/<gift id>, which
                // getPreEffectPath later rebuilds.
                val resUrl = mAllGiftResMap[giftResId] ?: ""
                val filePath = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(resUrl)
                MLog.debug(
                    "lanfeng",
                    "[lf]${giftMb.id} ${giftMb.name} \n $resUrl \n $filePath"
                )
                val unZipFilePath =
                    MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + giftMb.id
                when (giftConfig.business) {
                    10, 13 -> {
                        val giftSelectRecorder = GiftSelectRecorder()
                        val perPageGiftCount = GiftPageViewFragment.PAGE_MAX_GIFT_COUNT
                        // Slot and page come from the running sort number; for example, if a page
                        // held 8 gifts and giftSortNum were 10, the gift would sit at slot 2 on
                        // page 1.
                        val selectPosition = giftSortNum % perPageGiftCount
                        val pagerPosition = giftSortNum / perPageGiftCount
                        giftSelectRecorder.recordSelectPosition(
                            pagerPosition,
                            selectPosition,
                            perPageGiftCount
                        )
                        mpTurntableGiftSelectRecorderMap[giftConfig.giftid] = giftSelectRecorder
                        val giftMaterialGiftConfigBean = giftConfig
                        val attribute1 = giftMaterialGiftConfigBean.attribute

                        // The coupon count is read from attr6 for business 10 but from couponNum
                        // for business 13; the unit defaults to 个 and the URLs to empty strings.
                        val couponNum =
                            if (giftConfig.business == 10) attribute1?.optInt(
                                "attr6",
                                0
                            ) else attribute1?.optInt("couponNum", 0)
                        val couponName = attribute1?.optString("attr7", "")
                        val unit = attribute1?.optString("attr8", "个")
                        val popUrl = attribute1?.optString("attr10", "")
                        val helpUrl = attribute1?.optString("attr11", "")
                        giftMb.turntableCouponNum = couponNum ?: 0
                        giftMb.turntableCouponName = couponName
                        giftMb.turntableUnit = unit ?: "个"
                        giftMb.popUrl = popUrl ?: ""
                        giftMb.helpUrl = helpUrl ?: ""
                        MLog.debug(
                            "lanfeng",
                            giftMb.name + " " + "popUrl=" + popUrl + " helpUrl=" + helpUrl
                        )
                    }
                    // Business 12 gets a page position the same way but stores attr6 as
                    // vehicleInfo rather than coupon data.
                    12 -> {
                        val giftSelectRecorder = GiftSelectRecorder()
                        val perPageGiftCount = GiftPageViewFragment.PAGE_MAX_GIFT_COUNT
                        val selectPosition = giftSortNum % perPageGiftCount
                        val pagerPosition = giftSortNum / perPageGiftCount
                        giftSelectRecorder.recordSelectPosition(
                            pagerPosition,
                            selectPosition,
                            perPageGiftCount
                        )
                        mpTurntableGiftSelectRecorderMap[giftConfig.giftid] = giftSelectRecorder
                        giftMb.vehicleInfo = attribute?.optString("attr6", "")
                    }
                    else -> {
                    }
                }
                // Counts every newly added gift, not only the position-tracked ones, so positions
                // follow the full list order.
                ++giftSortNum
                // The task has an empty callback, so it only prepares the resource on disk and
                // shows nothing.
                mDownloadQueue.add(
                    ResZipInfo(
                        filePath,
                        unZipFilePath,
                        resUrl,
                        null
                    ) { }
                )
            }
        }
        //该处如果周卡开启，则将周卡礼物配置加载到礼物列表第一位
        if (isWeekCardEnable && !weekCardIsAdd) {
            // The flag keeps repeated conversions from inserting more than one week card until
            // reset clears it.
            weekCardIsAdd = true
            mMPGiftList.add(0, createWeekCarGiftBean())
        }
        // Each entry in the queue is handed to the shared executor at NORMAL priority.
        if (mDownloadQueue.isNotEmpty()) {
            mDownloadQueue.forEach { resZipInfo ->
                executorRunnable(resZipInfo)
            }
        }
        // Posted after every conversion, even when every id was a duplicate and nothing changed.
        RxBus.getDefault().post(UpdateGiftComponentData(true))
    }

    /**
     * 下载彩蛋动画资源
     */
    fun downloadColorEggResZip(
        url: String,
        taskType: Int,
        giftMessage: GiftMessage?,
        play: (CallBackMessage) -> Unit
    ) {
        // Color egg archives unzip into cg_<taskType>, so every message with the same task type
        // shares one directory; the callback forwards the CallBackMessage to play.
        val filePath = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(url)
        val unZipFilePath =
            "${MPGiftConfigParser.INSTANCES.giftConfigFile}${File.separator}cg_$taskType"
        val unZipInfo = ResZipInfo(filePath, unZipFilePath, url, giftMessage) { play(it) }
        executorRunnable(unZipInfo)
    }

    /**
     * 将PropsItem转换成GiftMaterialBean
     */
    fun converPackageGiftInfo(propsInfoArray: Map<String, String>): List<GiftMaterialBean> {
        // Keys are gift ids as text, parsed with safeParseInt, and values are JSON objects; ids
        // without configuration are skipped.
        val packageList = ArrayList<GiftMaterialBean>()
        for ((key, value) in propsInfoArray) {
            val giftPropConfigBean: GiftConfigBean? = findGiftByAllGiftConfig(StringUtils.safeParseInt(key))
            // A malformed value or send-amount text drops only that entry and is logged; the loop
            // goes on with the rest.
            try {
                val valJson = JSONObject(value)
                val isHide = valJson.optBoolean("isHide", false)
                giftPropConfigBean?.let { gift ->
                    val propGiftBean = createGiftMaterialBeanByGiftConfigBean(valJson, gift)
                    val sendAmountInfo = gift.attribute.optString("attr6", "")
                    propGiftBean.sendNums = convertSendAmountInfo(sendAmountInfo)
                    // Hidden entries are still built, which can register them in mpGiftMap and
                    // start their download, but they are left out of the returned list.
                    if (!isHide) {
                        packageList.add(propGiftBean)
                    }
                }
            } catch (e: JSONException) {
                MLog.info(TAG, e.toString())
            } catch (e: JsonSyntaxException) {
                MLog.info(TAG, e.toString())
            }
        }
        return packageList
    }

    /**
     * Text that is empty or not a JSON array yields an empty list. Otherwise null elements are
     * dropped and the order is reversed, so an array [a, b, c] comes back as [c, b, a].
     */
    private fun convertSendAmountInfo(sendAmountText: String): List<Map<String, MPSendAmountRes>> {
        if (sendAmountText.isNotEmpty() && sendAmountText.startsWith("[")) {
            val data = BaseNetDataUtil.getMGson().fromJson<List<Map<String, MPSendAmountRes>?>>(
                sendAmountText,
                object : TypeToken<List<Map<String, MPSendAmountRes>>>() {}.type
            )
            return data.filterNotNull().reversed()
        }
        return listOf()
    }

    /**
     * Looks up the gift's configured animation URL and deletes any archive and unzip directory for
     * it. It then downloads again and shows the animation once ready.
     */
    fun loadMaterialFailed(giftId: Int, msg: GiftMessage?) {
        var url = ""
        val giftConfigBean =
            MPGiftConfigParser.INSTANCES.mGiftConfigParams?.mAllGiftConfig?.get(giftId)
        var resourceId = 0
        if (giftConfigBean != null) {
            val attribute = giftConfigBean.attribute
            resourceId = attribute?.optInt("attr3", 0) ?: 0
            url = MPGiftConfigParser.INSTANCES.mAllGiftResMap[resourceId] ?: ""
            // Animations in mp4 form are not retried here.
            if (url.endsWith(".mp4")) return
        } else {
            MLog.info(TAG, "loadMaterialFailed bean is null")
            val giftMaterialBean = Middleware2MPGiftMgr.instances.mpGiftMap[giftId]
            url = giftMaterialBean?.resource ?: ""
            // Without configuration, the URL comes from the bean already built for this id, and a
            // reload of the local configuration is requested.
            MPGiftConfigParser.INSTANCES.parseLocalGiftConfig()//重新加载
        }
        if (!StringUtils.isEmpty(url)) {
            MLog.info(TAG, "loadMaterialFailed bean downResToShow")
            val filePath =
                MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(url)
            val unZipFilePath =
                MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + giftId
            // Both the archive and the unzipped directory are removed, so the retry cannot reuse
            // files left by the failed attempt.
            FileUtil.removeDir(filePath)
            FileUtil.removeDir(unZipFilePath)
            downloadAndShowAnimation(filePath, unZipFilePath, url, msg)
        } else {
            MLog.info(TAG, "url  is empty")
        }
    }

    @SuppressLint("CheckResult")
    fun downloadAndShowAnimation(
        filePath: String,
        dest: String,
        url: String,
        giftMessage: GiftMessage?
    ) {
        MLog.info(TAG, "downloadAndShowAnimation FUN JOIN")
        // Records the current top mic id on the message so showAnimation can drop it if the
        // channel changed before the download finished.
        giftMessage?.downCurrentChannelId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        val resZipInfo = ResZipInfo(filePath, dest, url, giftMessage) {
            // Only ready results are shown; a result that is not ready is dropped without logging.
            if (it.isReady) {
                MLog.info(TAG, "downloadAndShowAnimation ${it.message?.giftId}")
                showAnimation(it.message)
            }
        }
        executorRunnable(resZipInfo)
    }

    /**
     * 显示动画
     */
    private fun showAnimation(giftMessage: GiftMessage?) {
        giftMessage ?: return
        // A null message, or one stamped with a different top mic id than the current one, is
        // dropped silently.
        if (giftMessage.downCurrentChannelId != ICoreManagerBase.getChannelLinkCore().currentTopMicId) return
        RxBus.getDefault().post(EventShowGiftAnmi(giftMessage))
    }

    private fun createGiftMaterialBeanByGiftConfigBean(
        valJson: JSONObject, giftItem: GiftConfigBean
    ): GiftMaterialBean {
        var valuePeriodValidSec: Long = 0
        var valuePeriodValidDay: String? = null
        val timeoutCount = valJson.optLong("timeoutCount", 0L)
        // Expiry is shown only when 0 < timeoutCount <= 432000 seconds, which is five days.
        // Otherwise the seconds stay 0 and the due date stays null.
        if (timeoutCount > 0 && timeoutCount <= 5 * 24 * 60 * 60L) {//5天内过期显示有效期
            valuePeriodValidSec = timeoutCount
            valuePeriodValidDay = valJson.optString("dueDate", "")
        }

        var comboTimeSec = 0L
        if (giftItem.business == 6 || giftItem.business == 2) {
            comboTimeSec = ComboTimeSec
        }
        val attribute = giftItem.attribute
        //礼物动画资源
        val animationId = attribute?.optString("attr5", "")
        //礼物等级
        val priority = attribute?.optInt("attr4", 0)
        //礼物动画
        val resourceId = attribute?.optInt("attr3", 0)
        //礼物简介
        val briefIntro = attribute?.optString("attr2", "")
        //礼物角标Id
        val tagId = attribute?.optInt("attr1", 0)
        //增加人气值
        val popularity = attribute?.optInt("attr5", 0)
        //是否支持双连击
        val doubleClick = attribute?.optInt("DOUBLE_HIT", 0)
        if ((doubleClick ?: 0) == 1) {//1是支持双击
            comboTimeSec = ComboTimeSec
        }
        // Unlike converGiftInfo, the resource and tag URLs are looked up directly, so ids missing
        // from the map give null. The gift id is passed again, along with the owned count from
        // num.
        val giftMb = GiftMaterialBean(
            giftItem.giftid.toLong(),
            giftItem.name,
            "",
            giftItem.price.toLong(),
            MPGiftConfigParser.INSTANCES.mAllGiftResMap[giftItem.iconMob],
            MPGiftConfigParser.INSTANCES.mAllGiftResMap[resourceId],
            comboTimeSec,
            giftItem.business,
            0,
            priority,
            0f,
            0f,
            animationId,
            briefIntro,
            popularity,
            1,
            giftItem.giftid.toLong(),
            valJson.optInt("num", 0),
            valuePeriodValidSec,
            valuePeriodValidDay,
            false,
            "",
            MPGiftConfigParser.INSTANCES.mAllGiftResMap[tagId]
        )
        //礼物支付类型数据
        giftMb.payType = giftItem.payType
        MLog.debug(TAG, giftItem.toString())
        // Only the first bean for an id is registered and scheduled for download; a bean built for
        // an id already present is returned but not stored.
        if (!mpGiftMap.containsKey(giftItem.giftid)) {
            mpGiftMap[giftItem.giftid] = giftMb
            val resource = MPGiftConfigParser.INSTANCES.mAllGiftResMap[resourceId] ?: ""
            val filePath =
                MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(resource)
            val unZipFilePath = MPGiftConfigParser.INSTANCES.giftConfigFile
                .toString() + File.separator + giftMb.id
            //背包礼物动画加载
            executorRunnable(
                ResZipInfo(
                    filePath,
                    unZipFilePath,
                    resource,
                    null
                ) { }
            )
            // todo  失败情况处理
        }

        return giftMb
    }

    /**
     * Returns null when the parser has no configuration loaded yet.
     */
    private fun findGiftByAllGiftConfig(key: Int): GiftConfigBean? {
        return if (null != MPGiftConfigParser.INSTANCES.mGiftConfigParams) {
            MPGiftConfigParser.INSTANCES.mGiftConfigParams?.mAllGiftConfig!![key]
        } else {
            null
        }
    }

    /**
     * Resolves the gift's iconMob id to a URL; the result is an empty string when the
     * configuration, the gift or the resource is missing.
     */
    fun findGiftThumbResUrlByType(type: Int): String {
        if (null != MPGiftConfigParser.INSTANCES.mGiftConfigParams) {
            val giftConfigBean =
                MPGiftConfigParser.INSTANCES.mGiftConfigParams?.mAllGiftConfig!![type]
            if (giftConfigBean != null) {
                val resourceId = giftConfigBean.iconMob
                val url = MPGiftConfigParser.INSTANCES.mAllGiftResMap[resourceId] ?: ""
                return url
            }
        } else {
            MLog.info(TAG, "MPGiftConfigParser.INSTANCES.mGiftConfigParams is null")
        }
        return ""
    }

    /**
     * Clears the week card flag, id map and list so the next converGiftInfo rebuilds them, then
     * resets the parser; selection recorders, the turntable map and the download queue are kept.
     */
    fun reset() {
        weekCardIsAdd = false
        mpGiftMap.clear()
        mMPGiftList.clear()
        MPGiftConfigParser.INSTANCES.reset()
    }

    fun getGiftConfigPath(): String {
        return MPGiftConfigParser.INSTANCES.giftConfigFile.toString()
    }

    /**
     * For an mp4 resource the path is the downloaded file itself; for other resources and for
     * unknown ids it is the unzip directory giftConfigFile/<id>.
     */
    fun getPreEffectPath(giftId: Long): String {
        val giftInfo = mpGiftMap[giftId.toInt()]
        if (giftInfo != null) {
            val url = giftInfo.resource
            if (url.endsWith(".mp4")) {
                val giftConfigFilePath = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(url)
                return giftConfigFilePath
            }
        }
        val filePath =
            MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + giftId.toString()
        return filePath
    }

    /**
     * The week card entry uses id 0 and is told apart from real gifts by isWeekCard set to true,
     * not by its id.
     */
    private fun createWeekCarGiftBean(): GiftMaterialBean {
        val giftMb = GiftMaterialBean(
            0L,
            "周卡月卡",
            "",
            0L,
            "",
            "",
            0L,
            0,
            0,
            0,
            0f,
            0f,
            "",
            "",
            0,
            1,
            0L,
            0,
            0,
            "",
            false,
            "超值礼包",
            ""
        )
        giftMb.isWeekCard = true
        return giftMb
    }

    /**
     * Passes an empty URL together with the caller's callback, then submits the task at NORMAL
     * priority like executorRunnable does.
     */
    @SuppressLint("CheckResult")
    fun unzipFileToShow(
        filePath: String,
        dest: String,
        giftMessage: GiftMessage?,
        callback: (CallBackMessage) -> Unit
    ) {
        val resZipInfo = ResZipInfo(filePath, dest, "", giftMessage, callback)
        val runnable = PriorityRunnable(resZipInfo, DownloadPriority.NORMAL, Runnable { })
        mDownloadPriotiryExecutor.execute(runnable)
    }

    // 需要下载的礼物队列
    private val mDownloadQueue: MutableList<ResZipInfo> = mutableListOf()
    /**
     * 优先级线程池
     */
    var mDownloadPriotiryExecutor: PriorityExecutor =
        PriorityExecutor(MAX_THREAD_POOL, true)
    /**
     * Every download and unzip path funnels through this method into one executor built with
     * MAX_THREAD_POOL, each task at NORMAL priority with a no-op extra runnable.
     */
    private fun executorRunnable(resZipInfo: ResZipInfo) {
        val runnable =
            PriorityRunnable(resZipInfo, DownloadPriority.NORMAL, Runnable { })
        mDownloadPriotiryExecutor.execute(runnable)
    }

    /**
     * The unzip directory is keyed on the message's hashCode rather than on a task type, so
     * different messages usually unpack into separate cg_ directories.
     */
    fun downloadResZip(url: String, giftMsg: GiftMessage, play: (CallBackMessage) -> Unit) {
        val filePath = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(url)
        val unZipFilePath =
            "${MPGiftConfigParser.INSTANCES.giftConfigFile}${File.separator}cg_${giftMsg.hashCode()}"
        val unZipInfo = ResZipInfo(filePath, unZipFilePath, url, giftMsg) { play(it) }
        executorRunnable(unZipInfo)
    }
}
