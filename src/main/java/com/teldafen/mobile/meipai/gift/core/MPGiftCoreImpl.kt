/*
 * Builds and sends gift-related requests: paid and package gifts, the package list, barrage
 * status, color-egg info and gesture-gift tokens. It also turns the matching responses and
 * broadcasts into RxBus events that drive gift animations, barrages, package lists and color-egg
 * state. Both send paths set their fixed request fields first. SendGiftInfoGenerator.prepare()
 * then supplies the sender profile, live id, third-party token and serialized channel message, and
 * only after that is the request sent and the last-send fields recorded for sendLastGift. Incoming
 * messages reach the bus handler onGiftReceive, which dispatches on maxType and minType. Broadcast
 * entries are resolved against Middleware2MPGiftMgr's gift map, or against the parsed gift config
 * through preDownloadRes2Play when the map has no entry. Config queries are retried on a
 * main-looper handler until a config response arrives or the retry budget runs out, and leaving
 * the channel clears that handler and restores the budget.
 */
package com.teldafen.mobile.meipai.gift.core

import android.annotation.SuppressLint
import android.os.Looper
import android.widget.Toast
import com.duowan.mobile.livecore.R
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.danmaku.BarrageEntity
import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.utils.ResourcesUtils
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEventType
import com.teldafen.mobile.meipai.gift.data.bean.ColorEggTaskProgressBean
import com.teldafen.mobile.meipai.gift.data.bean.UserColorEggInfoBean
import com.teldafen.mobile.meipai.gift.event.EventBarrageType
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.teldafen.mobile.meipai.pay.IMPPayCore
import com.teldafen.mobile.spdt.SpdtProxy
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.common.RevenueInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.ui.gift.GiftHelper
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.revenue.IChannelRevenueCore
import com.yymobile.core.gift.GiftProtocol
import com.yymobile.core.mobilelive.IMobileLiveCore
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.io.File
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

@DartsRegister(dependent = IMPGiftCore::class)
class MPGiftCoreImpl : AbstractBaseCore(), IMPGiftCore {
    /**
     * Week-list tips keyed by gift type written as a string. weekGiftTips replaces the whole map,
     * and findWeekGiftTip returns an empty string for a type that has no tip.
     */
    private val presentTips = mutableMapOf<String, String>()
    /**
     * Detail key sent with the value true on every package send; queryPackageGift writes the same
     * key as a literal string.
     */
    private val IS_USER_NEWPACKETINFO = "isUseNewPacketInfo"
    /**
     * Resolved through SpdtProxy; its getSrcType() fills both web_app_type and thirdSrcType on
     * each send request.
     */
    private val revenue by SpdtProxy(RevenueInfo::class.java)

    /**
     * Number of runs of mQueryGiftConfigRetryTask since the last resetData, compared against
     * QUERY_CONFIG_RETRY_COUNT_MAX before each re-query.
     */
    private var mQueryGiftConfigRetryCount = 0
    /**
     * 请求礼物配置的重试任务
     */
    private val mQueryGiftConfigRetryTask: Runnable


    /**
     * Bound to the main looper, so the retry task runs on the main thread. onLeaveCurrentChannel
     * removes every callback and message on this handler.
     */
    internal val mHandler = SafeDispatchHandler(Looper.getMainLooper())


    /**
     * The last-send fields are written only inside the prepare() success consumer. They therefore
     * describe the last request actually passed to sendEntRequest, and sendLastGift replays them.
     */
    private var lastGiftType = 0
    private var lastToUid = 0L
    /**
     * Set from amount at the start of sendGift, before preparation finishes, unlike the last-send
     * fields, which wait for prepare().
     */
    private var sendAmount = 1
    private var lastAmount = 0
    /**
     * Starts at 1 and is updated only by sendGift; sendPackageGift leaves it unchanged.
     */
    private var lastGroup = 1
    /**
     * Null until a send has completed; sendLastGift substitutes an empty map in that case.
     */
    private var lastExtendInfo: Map<String, String>? = null

    /**
     * Color-egg state of the current user. The color-egg info response replaces it, and so does a
     * broadcast about the user's own task; currentUserColorEggInfo() returns it as is, possibly
     * null.
     */
    private var currentUserColorEggInfo:UserColorEggInfoBean? = null

    /**
     * Created lazily by onEventBind and reused on every later bind.
     */
    private var mMPGiftCoreImplSniperEventBinder: EventBinder<MPGiftCoreImpl>? = null


    /**
     * Posts a fixed sample animation through the same RxBus event the broadcast handlers use.
     * createGiftMessage still reads the live login uid and top mic id, so the sample sender id 0
     * counts as the user's own gift only when getUid() returns 0.
     */
    fun test() {
        val msg = createGiftMessage(
            "1119",
            MPGiftConfigParser.INSTANCES.getGiftConfigFilePath("http://cdn.example/sample-gift.mp4"),
            0L,
            "送礼人",
            "http://cdn.example/sample-gift.mp4",
            "收礼人",
            20,
            1,
            1
        )
        // The fields set after createGiftMessage follow the combo-broadcast pattern: combo id,
        // business, popularity, combo range, avatar and send amount.
        msg.doublehitId = "1114_2465593859"
        msg.bussiness = 1001
        msg.popularity_of_gift = 20
        msg.comboFrom = 0
        msg.comboTo = 0
        msg.avatar = ""
        msg.sendAmount = 1
        val event = EventShowGiftAnmi(msg)
        RxBus.getDefault().post(event)
    }

    /**
     * Protocols are registered before events are bound, so responses can be decoded as soon as
     * onGiftReceive goes live. The retry task is created here because it refers to itself through
     * this and uses mHandler.
     */
    init {
        MPGiftProtocol.registerProtocols()
        onEventBind()
        mQueryGiftConfigRetryTask = object : Runnable {
            override fun run() {
                MLog.info(TAG, " mQueryGiftConfigRetryTask run(), count = $mQueryGiftConfigRetryCount")
                // The task removes itself first, so at most one copy is pending even if
                // onQueryGiftConfig was called in the meantime.
                mHandler.removeCallbacks(this)
                // The post-increment compares the old count. Runs that see 0 and 1 re-query; the
                // run that sees 2 only raises the count to 3. So the first query is followed by at
                // most two more, 5 s apart, until resetData sets the count back to 0.
                if (mQueryGiftConfigRetryCount++ < QUERY_CONFIG_RETRY_COUNT_MAX) {
                    onQueryGiftConfig()
                }
            }
        }
    }


    /**
     * Each call sends the config query and re-arms the retry timer. The timer is cancelled only by
     * a config response in onGiftReceive or by leaving the channel.
     */
    override fun onQueryGiftConfig() {
        MPGiftConfigParser.INSTANCES.queryGiftConfig(
            mutableMapOf(),
            1
        )
        // Removing before posting replaces any earlier pending retry instead of stacking a second
        // one.
        mHandler.removeCallbacks(mQueryGiftConfigRetryTask)
        mHandler.postDelayed(
            mQueryGiftConfigRetryTask,
            RETRY_INTERVAL
        )
    }

    //弹幕
    override fun onQueryBarrageConfig() {
        val req = MPGiftProtocol.PMeiPaiBulletScreenStatusReq();
        // The current top mic id is sent as ANCHOR_UID. The reply arrives as
        // MEIPAI_BULLETSCREEN_STATUS_RSP, and only a result of 0 reaches listeners.
        req.extendInfo["ANCHOR_UID"]=
            ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()
        MLog.info("MPGiftParser", "onQueryBarrageConfig:$req")
        sendEntRequest(req)
    }

    /**
     * Builds a paid gift request and sends it only after the sender's profile and token are ready.
     * A receiver uid of 0 shows a toast and sends nothing, leaving the last-send fields unchanged.
     */
    @SuppressLint("CheckResult")
    override fun sendGift(type: Int, toUid: Long, amount: Int, group: Int, extendInfo: Map<String, String>) {
        val req = MPGiftProtocol.PSendGiftReq()
        if (toUid == 0L) {
            ToastCompat.makeText(BasicConfig.getInstance().appContext, "收礼对象uid为0", Toast.LENGTH_SHORT).show()
            return
        }
        val fromUid = LoginUtil.getUid()
        // Caller entries go in first, so any fixed key written below with the same name replaces
        // the caller's value.
        req.detailInfo.putAll(extendInfo)
        req.type = Uint32(type)
        req.num = Uint32(amount)
        sendAmount = amount
        req.fromId = Uint32(fromUid)
        req.toId = Uint32(toUid)
        val subSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
        val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        // A sub-channel id of 0 selects the top channel. For example, topSid 100 with subSid 0
        // sends 100, while subSid 205 sends 205.
        req.channelId = Uint32(if (subSid == 0L) topSid else subSid)
        req.toName = "首麦主播"
        req.detailInfo.put("2", "mobile")
        req.detailInfo.put("giftSource", "android")
        // The group argument is sent as the multi-combo flag, written as text.
        req.detailInfo.put(GiftProtocol.MULTI_COMBO_FLAG, group.toString())
        val item = Middleware2MPGiftMgr.getInstances().mpGiftMap[type]
        // If type is missing from mpGiftMap, item?.price is null, and toString() writes the text
        // null as Y_Price.
        req.detailInfo.put("Y_Price", item?.price.toString())
        val mac = TelephonyUtils.getMac(BasicConfig.getInstance().appContext)
        val imei = TelephonyUtils.getImei(BasicConfig.getInstance().appContext)
        val source = AppMetaDataUtil.getChannelID(BasicConfig.getInstance().appContext)
        val version = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
            .getVersionNameWithoutSnapshot()
        // Null device, channel-source and version values are sent as empty strings rather than
        // omitted.
        req.detailInfo["mac"] = mac ?: ""
        req.detailInfo["imei"] = imei ?: ""
        req.detailInfo["channelSource"] = source ?: ""
        req.detailInfo["yyversion"] = version ?: ""
        req.detailInfo["7"] = "true"
        req.detailInfo["send_to_ow"] = "true"
        // 有频道扩展信息时附带 sugg_token
        if (ICoreManagerBase.getChannelLinkCore().extendInfo != null) {
            val reToken = ICoreManagerBase.getCore(IChannelLinkCore::class.java).reToken
            if (reToken != null) {
                req.detailInfo["sugg_token"] = reToken
            }
        }
        req.detailInfo["web_app_type"] = revenue.getSrcType()
        req.detailInfo["thirdSrcType"] = revenue.getSrcType()
        // prepare() gathers the sender name and avatar, live id, third-party open id and access
        // token, and the serialized channel message. The request is completed and sent only in the
        // success consumer; a failure goes to RxUtils.errorConsumer, and the request is never
        // sent.
        SendGiftInfoGenerator(type, fromUid, toUid, topSid, subSid, amount)
            .prepare()
            .subscribe(
                Consumer {
                    MLog.info(TAG, "all message is Ready! sendGift, openId = ${it.thirdPartyToken.openId}")
                    req.fromName = it.senderName
                    req.detailInfo["headUrl"] = it.senderAvatar
                    req.detailInfo["avatarURL"] = it.senderAvatar
                    req.detailInfo["liveId"] = it.actId
                    req.detailInfo["thirdUid"] = it.thirdPartyToken.openId
                    req.detailInfo["thirdToken"] = it.thirdPartyToken.accessToken
                    // Receivers read this key in both broadcast-merge handlers, deserialize it and
                    // deliver it locally as a channel message.
                    req.detailInfo[ChannelMessageExtendKey] = it.serializedChannelMessage
                    MLog.info(TAG, "sendGift(from giftComponent):$req")
                    lastGiftType = type
                    lastToUid = toUid
                    lastAmount = amount
                    lastGroup = group
                    lastExtendInfo = extendInfo
                    sendEntRequest(req)
                }
                , RxUtils.errorConsumer(TAG)
            )
        // Logged as soon as subscribe returns, which can be before the consumer above runs if
        // prepare() emits later.
        MLog.info(TAG, "sendGift is end!")
    }

    /**
     * Restores the config retry budget; onLeaveCurrentChannel calls it after clearing the handler.
     */
    override fun resetData() {
        mQueryGiftConfigRetryCount = 0
    }

    /**
     * Sends a gift from the user's package. Unlike sendGift, it adds medal info and the
     * new-package flag. Price, device fields and a multi-combo flag of 1 are added only for items
     * whose payType is 1. A receiver uid of 0 shows the same toast and sends nothing.
     */
    @SuppressLint("CheckResult")
    override fun sendPackageGift(
        type: Int,
        toUid: Long,
        amount: Int,
        extendInfo: Map<String, String>
    ) {
        val req = MPGiftProtocol.PSendPackageGiftReq()



        if (toUid == 0L) {
            ToastCompat.makeText(BasicConfig.getInstance().appContext, "收礼对象uid为0", Toast.LENGTH_SHORT).show()
            return
        }
        req.detailInfo.putAll(extendInfo);
        val myUid = LoginUtil.getUid()
        req.type = Uint32(type)
        req.num = Uint32(amount)

        req.fromId = Uint32(myUid)
        req.toId = Uint32(toUid)
        val subSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
        val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid

        req.channelId = Uint32(if (subSid == 0L) topSid else subSid)
        req.toName = "首麦主播"
        req.detailInfo["2"] = "mobile"
        req.detailInfo["giftSource"] = "android"
        // Medal info entries are merged after the fixed keys above, so a medal key with one of
        // those names replaces its value.
        val medalInfo =
            (CoreFactory.getCore(
                IChannelRevenueCore::class.java
            ) as IChannelRevenueCore).getMedalInfo()
        req.detailInfo.putAll(medalInfo)
        val version = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
            .getVersionNameWithoutSnapshot()
        req.detailInfo["yyversion"] = version ?: ""
        req.detailInfo[IS_USER_NEWPACKETINFO] = "true" // 是否启用了新的背包模式  true为启用
        val item = Middleware2MPGiftMgr.getInstances().mpGiftMap[type]
        // Items missing from mpGiftMap, or with another payType, are sent without price, device
        // fields or combo flag.
        if (item != null && item.payType == 1) {
            req.detailInfo[GiftProtocol.MULTI_COMBO_FLAG] = "1"
            req.detailInfo["Y_Price"] = item.price.toString()
            req.detailInfo["mac"] =
                TelephonyUtils.getMac(BasicConfig.getInstance().appContext) ?: ""
            req.detailInfo["imei"] =
                TelephonyUtils.getImei(BasicConfig.getInstance().appContext) ?: ""
            req.detailInfo["channelSource"] =
                AppMetaDataUtil.getChannelID(BasicConfig.getInstance().appContext) ?: ""
        }
        req.detailInfo["7"] = "true"
        req.detailInfo["send_to_ow"] = "true"
        // 有频道扩展信息时附带 sugg_token
        if (ICoreManagerBase.getChannelLinkCore().extendInfo != null) {
            val reToken = ICoreManagerBase.getCore(IChannelLinkCore::class.java).reToken
            if (reToken != null) {
                req.detailInfo["sugg_token"] = reToken
            }
        }
        req.detailInfo["web_app_type"] = revenue.getSrcType()
        req.detailInfo["thirdSrcType"] = revenue.getSrcType()
        // Completes asynchronously, like sendGift. lastGroup is not updated here, so a later
        // sendLastGift(true) reuses the group from the last paid send.
        SendGiftInfoGenerator(type, myUid, toUid, topSid, subSid, amount)
            .prepare()
            .subscribe(
                Consumer {
                    MLog.info(TAG, "all message is Ready! sendGift, openId = ${it.thirdPartyToken.openId}")
                    req.fromName = it.senderName
                    req.detailInfo["headUrl"] = it.senderAvatar
                    req.detailInfo["avatarURL"] = it.senderAvatar
                    req.detailInfo["liveId"] = it.actId
                    req.detailInfo["thirdUid"] = it.thirdPartyToken.openId
                    req.detailInfo["thirdToken"] = it.thirdPartyToken.accessToken
                    req.detailInfo[ChannelMessageExtendKey] = it.serializedChannelMessage
                    MLog.info(TAG, "sendGift(from giftComponent):$req")
                    lastGiftType = type
                    lastToUid = toUid
                    lastAmount = amount
                    lastExtendInfo = extendInfo
                    sendEntRequest(req)
                }
                , RxUtils.errorConsumer(TAG)
            )
    }

    /**
     * Requests the user's package list. The caller's entries are copied into a new mutable map, so
     * the caller's map is never modified, and the fixed keys then overwrite any caller values with
     * the same name. The reply arrives as GIFT_QUERYPACKAGE_RSP_MEIPAI.
     */
    override fun queryPackageGift(extendInfo: Map<String, String>) {
        MLog.debug(TAG, "queryMyPackageList")
        val req = MPGiftProtocol.MobQueryPropsReq()
        req.extData = extendInfo.toMutableMap()
        req.extData["req_jifen"] = "1"
        req.extData["version"] = "1"
        req.extData["isUseNewPacketInfo"] = "true" // 是否启用了新的背包模式  true为启用
        val version = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
            .getVersionNameWithoutSnapshot()
        req.extData["yyversion"] = version
        sendEntRequest(req)
    }

    override fun findWeekGiftTip(type: Int): String {
        return presentTips[type.toString()] ?: ""
    }

    /**
     * Passing null removes every pending callback and message on mHandler, including a config
     * retry. resetData then gives the next channel a full retry budget.
     */
    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        mHandler.removeCallbacksAndMessages(null)
        resetData()
    }

    /**
     * Replaces the map rather than merging into it, so tips from an earlier week list do not
     * remain.
     */
    @BusEvent
    fun weekGiftTips(weeklistEntranceData: WeeklistEntranceData) {
        presentTips.clear()
        presentTips.putAll(weeklistEntranceData.presentTips)
    }

    /**
     * Bus handler for every entertainment-protocol receive. Only messages whose maxType is
     * MSG_MAX_MOBILE_PRESENT_MEIPAI are handled, dispatched by minType. Any exception inside,
     * including a null protocol, a failed cast or a failed lookup, is caught and logged at the
     * end.
     */
    @BusEvent
    fun onGiftReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.protocol
        try {
            // Other maxTypes are ignored, and minTypes not listed below fall into the empty else
            // branch.
            if (protocol!!.maxType ==MPGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI) {
                when (protocol!!.minType) {
                    MPGiftProtocol.MsgMinType.GIFT_CONFIG_RSP_MEIPAI -> {
                        MLog.info(TAG, protocol.toString() )
                        // The pending retry is cancelled before parsing, so the retry chain ends
                        // once any config reply arrives, even if parsing then throws.
                        mHandler.removeCallbacks(mQueryGiftConfigRetryTask)
                        MPGiftConfigParser.INSTANCES.parserGiftConfig(protocol as MPGiftProtocol.PGetGiftConfigRspMob?);
                    }
                    MPGiftProtocol.MsgMinType.GIFT_QUERYPACKAGE_RSP_MEIPAI -> {
                        //背包监听返回
                        MLog.info(TAG, protocol.toString())
                        var myPackageList: List<IMPGiftInfo>;
                        val mobQueryPropsRsp = protocol as MPGiftProtocol.MobQueryPropsRsp?
                        myPackageList =
                            Middleware2MPGiftMgr.getInstances().converPackageGiftInfo(mobQueryPropsRsp!!.propsInfoArray);
                        // A full package refresh: the first argument is false here. The
                        // package-send branch passes true, with the sent type, its business and
                        // the removal flag in the next three slots.
                        var event = GiftPackageEvent(
                            false,
                            0,
                            -1,
                            false,
                            myPackageList,
                            mobQueryPropsRsp.extData
                        );
                        RxBus.getDefault().post(event);
                    }
                    MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI -> {
                        //付费礼物监听返回
                        MLog.info(TAG, protocol.toString())
                        // Balances are queried again on every paid-send response, before the
                        // result event is posted, whatever the result code.
                        ICoreManagerBase.getCore(IMPPayCore::class.java).queryBalances();
                        var event = SendGiftResultEvent(
                            SendGiftResultEventType.PaidType,
                            protocol,
                            null
                        );
                        RxBus.getDefault().post(event);
                    }
                    MPGiftProtocol.MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI -> {
                        //背包礼物赠送礼物监听返回
                        MLog.info(TAG, protocol.toString())
                        // 拿到礼物列表里的sGiftInfo
                        val sGiftInfo = MPGiftConfigParser.INSTANCES.getMGiftConfigParams()!!.mAllGiftConfig?.get((protocol as MPGiftProtocol.PSendPackageGiftRsp).type.toInt())
                        //拿到礼物的business
                        val giftType = sGiftInfo?.business ?: -1
                        // giftType is the config business of the sent type. It is -1 when the
                        // config has no entry, which keeps the gift out of both popularity checks
                        // below.
                        var myPackageList: List<IMPGiftInfo>
                        // Success means a result equal to FREE_GIFT_PROPS_SUCCESSFUL; any other
                        // code takes the failure branch further down.
                        if ((protocol as MPGiftProtocol.PSendPackageGiftRsp).result.toInt() ==
                            MPGiftProtocol.PSendPackageGiftRsp.FREE_GIFT_PROPS_SUCCESSFUL.toInt()
                        ) {

                            // The refreshed package list comes from the response's propsInfoArray,
                            // which is keyed by gift type written as a string.
                            myPackageList = Middleware2MPGiftMgr.getInstances()
                                .converPackageGiftInfo(protocol.propsInfoArray)
                            //如果赠送成功了，而且礼物的type等于2的话,说明赠送的是人气值礼物，走人气值礼物的赠送返回
                            if (giftType == 2 && protocol.type.toInt() == Middleware2MPGiftMgr.getInstances().popularityGiftId) {
                                // The entry for the sent type is a JSON object whose num field
                                // becomes the new popularity count, 0 when num is absent. An empty
                                // entry reports 0, and a JSON parse error is logged without
                                // posting an event.
                                val propsJson = protocol.propsInfoArray[protocol.type.toInt().toString()]

                                try {
                                    if (FP.empty(propsJson)) {
                                        val popularityGiftEvent = PopularityGiftNumberChangeEvent(
                                            protocol.result.toInt(),
                                            0
                                        )
                                        RxBus.getDefault()
                                            .post(popularityGiftEvent)
                                    } else {
                                        val jsonInfo = JSONObject(propsJson)
                                        val num = jsonInfo.optInt("num", 0)

                                        val popularityGiftEvent = PopularityGiftNumberChangeEvent(
                                            protocol.result.toInt(),
                                            num
                                        )
                                        RxBus.getDefault()
                                            .post(popularityGiftEvent)
                                    }
                                } catch (e: JSONException) {
                                    MLog.info(TAG, e.toString())
                                }
                            } else {
                                //不是人气值礼物，赠送成功，走背包的返回
                                val isremove = (protocol.propsInfoArray[protocol.type.toInt().toString()]) == null
                                // isremove is true when propsInfoArray has no entry for the sent
                                // type. The event carries the response's detailInfo rather than
                                // its extData.
                                val packageEvent = GiftPackageEvent(
                                    true,
                                    protocol.type.toInt(),
                                    giftType,
                                    isremove,
                                    myPackageList,
                                    protocol.detailInfo
                                )
                                RxBus.getDefault().post(packageEvent)
                            }
                        } else {
                            //如果是人气值礼物，赠送的时候没成功返回
                            if (giftType == 2 && protocol.type.toInt() == Middleware2MPGiftMgr.getInstances().popularityGiftId) {
                                // A failed popularity send always reports
                                // FREE_GIFT_PROPS_NOT_ENOUGH with count 0, whatever result code
                                // the server returned.
                                val popularityGiftEvent = PopularityGiftNumberChangeEvent(
                                    GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.toInt(),
                                    0
                                )
                                RxBus.getDefault().post(popularityGiftEvent)
                            } else {
                                //不是人气值礼物，赠送失败的返回
                                var event = SendGiftResultEvent(
                                    SendGiftResultEventType.FreeType,
                                    null,
                                    protocol
                                )
                                // A failed ordinary package send is reported as FreeType with the
                                // response in the third slot; paid results put theirs in the
                                // second.
                                RxBus.getDefault().post(event)
                            }
                        }
                    }
                    MPGiftProtocol.MsgMinType.MOB_BC_COMBO_FLOAT_EFFECTS -> {
                        MLog.info(TAG, protocol.toString())
                        val response = protocol as MPGiftProtocol.ComboFloatEffectsMobBC
                        // The displayed combo count is the server's combo index times the per-send
                        // number. For example, nowCombo 3 with num 10 gives 30, which becomes
                        // doubleHit, comboFrom and comboTo.
                        val serverComboToNumber = response.nowCombo.toInt() * response.num.toInt()
                        val item = Middleware2MPGiftMgr.getInstances()
                            .mpGiftMap[response.type.toInt()]
                        // Gifts missing from mpGiftMap fall back to the parsed config with
                        // gift_type 0, which keeps the combo fields. The return then ends
                        // onGiftReceive, since this branch has nothing else to do.
                        if (item == null) {
                            preDownloadRes2Play(
                                response.type.toInt(),
                                response.fromid.toLong(),
                                response.fromNick,
                                response.toNick,
                                response.extend["avatarURL"]?:"",
                                serverComboToNumber,
                                0,
                                response.extend
                            )
                            return
                        }
                        val content = response.type.toString()
                        val giftFile =
                            Middleware2MPGiftMgr.getInstances().getPreEffectPath(response.type.toLong())
                        val msg = createGiftMessage(
                            content,
                            giftFile,
                            response.fromid.toLong(),
                            response.fromNick,
                            item.name ?: "",
                            response.toNick,
                            item.price?.toInt() ?: 0,
                            item.level ?: 0
                        )
                        //赋值连击的唯一id  礼物id_发送者id
                        if (msg.isMyGift) {
                            // Both ids use type_fromid: type 20 from uid 1234 gives 20_1234. Own
                            // gifts set doublehitId; other users' gifts set double_hit_id together
                            // with the doubleHit count.
                            msg.doublehitId = response.type.toString() + '_'.toString() + response.fromid
                        } else {
                            msg.double_hit_id = response.type.toString() + '_'.toString() + response.fromid
                            msg.doubleHit = serverComboToNumber
                        }
                        msg.popularity_of_gift = item.popularity.toInt().toLong()
                        msg.comboFrom = serverComboToNumber
                        msg.comboTo = serverComboToNumber
                        msg.avatar  = response.extend["avatarURL"]?:""
                        msg.sendAmount = response.num.toInt()
                        val event =EventShowGiftAnmi(msg)

                        RxBus.getDefault().post(event)
                    }
                    MPGiftProtocol.MsgMinType.MOB_FREE_PROPS_BROADCAST_MERGE -> {
                        MLog.info(TAG, protocol.toString())
                        // Each entry in broadcastArray is handled in turn. Barrage gifts become
                        // BarrageEntity posts; the others may relay a channel message and then
                        // animate.
                        val giftSocket =
                            protocol as MPGiftProtocol.MobFreePropsBroadcastMerge
                        for (single2giftSocket in giftSocket?.broadcastArray!!) {
                            val sGiftInfo = MPGiftConfigParser.INSTANCES.getMGiftConfigParams()!!.mAllGiftConfig?.get(single2giftSocket.type.toInt())
                            // A business of 8 in the parsed config sends a free-gift entry down
                            // the barrage path instead of the animation path; the paid handler
                            // uses 9 the same way.
                            if (sGiftInfo?.business == 8) {
                                var barrage = BarrageEntity()
                                barrage.barrageOwnerId = single2giftSocket.toId.toLong()
                                barrage.senderId = single2giftSocket.fromId.toLong()
                                barrage.senderNickname = single2giftSocket.fromName
                                if (single2giftSocket.detailInfo
                                        .containsKey(
                                            "BULLETSCREEN_CONTEXT"
                                        )
                                ) {
                                    // The barrage text arrives Base64-encoded and is decoded as
                                    // UTF-8. Each barrage field is set only when its key is
                                    // present, so missing keys keep BarrageEntity's defaults.
                                    barrage.sendContent =
                                        String(
                                            Base64Utils.decode(
                                                single2giftSocket
                                                    .detailInfo.get("BULLETSCREEN_CONTEXT"), Base64Utils.DEFAULT),
                                            Charset.forName("UTF-8"))
                                }
                                if (single2giftSocket.detailInfo
                                        .containsKey(
                                            "avatarURL"
                                        )
                                ) {
                                    barrage.senderAvatar = single2giftSocket.detailInfo.get("avatarURL")
                                }
                                if (single2giftSocket.detailInfo
                                        .containsKey(
                                            "BULLETSCREEN_STYLE"
                                        )
                                ) {
                                    barrage.style = single2giftSocket.detailInfo.get("BULLETSCREEN_STYLE")
                                }

                                RxBus.getDefault().post(barrage)
                                // continue skips the channel-message relay and the animation for
                                // barrage entries.
                                continue
                            }

                            //礼物接收上报数据ChannelMessageExtendKey
                            single2giftSocket.detailInfo[ChannelMessageExtendKey]?.takeIf {
                                // A non-blank serialized channel message in the detail is decoded
                                // and delivered locally through sendToSelf before any animation
                                // work. It is therefore relayed even when the gift falls back to
                                // preDownloadRes2Play.
                                it.isNotBlank() }?.let {
                                MeiPaiChannelMessageCodec.deserialize(it).toChannelMessage().sendToSelf()
                            }

                            val item = Middleware2MPGiftMgr.getInstances()
                                .mpGiftMap[single2giftSocket.type.toInt()]
                            if (item == null) {
                                // Unknown gifts are passed with gift_type 1 and comboTo 0;
                                // preDownloadRes2Play then drops combo-type gifts and shows the
                                // rest.
                                preDownloadRes2Play(
                                    single2giftSocket.type.toInt(),
                                    single2giftSocket.fromId.toLong(),
                                    single2giftSocket.fromName,
                                    single2giftSocket.toName,
                                    single2giftSocket.detailInfo["avatarURL"]?:"",
                                    0,
                                    1,
                                    single2giftSocket.detailInfo
                                )
                                continue
                            }
                            val type = item.type
                            // Type 11 marks a gesture gift, which gets its GestureGiftUrl from the
                            // detail before the animation is posted.
                            val isGestureGift = type != null && type == 11
                            val content = single2giftSocket.type.toString()
                            val giftFile =
                                Middleware2MPGiftMgr.getInstances().getPreEffectPath(single2giftSocket.type.toLong())
                            val msg = createGiftMessage(
                                content,
                                giftFile,
                                single2giftSocket.fromId.toLong(),
                                single2giftSocket.fromName,
                                item.name ?: "",
                                single2giftSocket.toName,
                                item.price?.toInt() ?: 0,
                                item.level ?: 0,
                                1
                            )
                            // && binds tighter than ||, so types 6 and 2 always count as combo.
                            // The keep_hitting_sec equal to ComboTimeSec test applies only to
                            // non-gesture gifts: a gift of another type with keep_hitting_sec 3 is
                            // combo unless its type is 11.
                            if (item.type == 6 || item.type == 2 || item.keep_hitting_sec != null && item.keep_hitting_sec == ComboTimeSec && !isGestureGift) {
                                // A combo gift with num 1 posts nothing here. For larger counts,
                                // the matching sendNums entry supplies the combo resource.
                                if (single2giftSocket.num.toInt() > 1) {
                                    //连送礼物
                                    val res = item.sendNums.first { it.keys.first().toInt() ==
                                            single2giftSocket.num.toInt() }.values.first()
                                    // res comes from the first sendNums map whose first key parses
                                    // to num. first throws when no map matches, and the outer
                                    // catch logs that.
                                    val resUrl = res.comboGiftResUrl
                                    if (resUrl.isNotEmpty())
                                        // The download callback receives the local path. Only when
                                        // the receiver is the current user is the gift id recorded
                                        // in comboGiftMap2show, and only for .mp4 resources, using
                                        // keep_hitting_sec as the value, or 0 when it is unset.
                                        Middleware2MPGiftMgr.getInstances()
                                            .downloadResZip(
                                                resUrl,
                                                msg
                                            ) { localFile ->
                                                if (single2giftSocket!!.toId.toLong() == LoginUtil.getUid()
                                                ) {
                                                    val giftId = StringUtils.safeParseInt(
                                                        msg.getGiftId()
                                                    )
                                                    val giftFilePath =
                                                        localFile
                                                    val giftName =
                                                        msg.getGiftName()
                                                    val comboGiftConfig =
                                                        GiftHelper.ComboGiftInfoEntity(giftId, giftFilePath, giftName)
                                                    MLog.info(
                                                        TAG, "comboGiftConfig = " + comboGiftConfig.getGiftId() + ","
                                                                + comboGiftConfig.getGiftFilePath() + ","
                                                                + comboGiftConfig.getGiftName()
                                                    )
                                                    if (resUrl.endsWith(".mp4")) {
                                                        val giftMapToShow =
                                                            Middleware2MPGiftMgr.getInstances()
                                                                .comboGiftMap2show
                                                        giftMapToShow[giftId] =
                                                            item.keep_hitting_sec?.toInt() ?: 0
                                                    }

                                                }
                                            }
                                }
                                return
                            } else {
                                // Non-combo messages carry the configured item type as bussiness.
                                msg.bussiness = item.type!!
                                if (isGestureGift) {
                                    msg.setGestureGiftUrl(single2giftSocket.detailInfo["GestureGiftUrl"]?:"")
                                }

                                msg.popularity_of_gift = item.popularity.toInt().toLong()
                                // avatarURL is assigned as is and may be null; the combo-float
                                // path falls back to an empty string instead.
                                msg.avatar =
                                    single2giftSocket.detailInfo["avatarURL"]
                                val event =EventShowGiftAnmi(msg)
                                RxBus.getDefault().post(event)
                            }
                        }
                    }
                    MPGiftProtocol.MsgMinType.PAID_GIFT_BROADCASTMERGE -> {
                        MLog.info(TAG, protocol.toString())
                        // Mirrors the free-gift merge, with three differences: business 9 marks
                        // barrages, bussiness is set before the combo check, and type 7 gifts get
                        // an extra AR message.
                        val giftSocket =
                            protocol as MPGiftProtocol.PPaidGiftBroadcastMerge
                        for (single2giftSocket in giftSocket?.broadcastArray!!) {
                            val sGiftInfo = MPGiftConfigParser.INSTANCES.getMGiftConfigParams()!!.mAllGiftConfig?.get(single2giftSocket.type.toInt())
                            if (sGiftInfo?.business == 9) {
                                var barrage = BarrageEntity()
                                barrage.barrageOwnerId = single2giftSocket.toId.toLong()
                                barrage.senderId = single2giftSocket.fromId.toLong()
                                barrage.senderNickname = single2giftSocket.fromName
                                if (single2giftSocket.detailInfo
                                        .containsKey(
                                            "BULLETSCREEN_CONTEXT"
                                        )
                                ) {
                                    barrage.sendContent = String(
                                      Base64Utils.decode(
                                            single2giftSocket
                                                .detailInfo.get("BULLETSCREEN_CONTEXT"), Base64Utils.DEFAULT), Charset.forName("UTF-8"))
                                }
                                if (single2giftSocket.detailInfo
                                        .containsKey(
                                            "avatarURL"
                                        )
                                ) {
                                    barrage.senderAvatar = single2giftSocket.detailInfo.get("avatarURL")
                                }
                                if (single2giftSocket.detailInfo
                                        .containsKey(
                                            "BULLETSCREEN_STYLE"
                                        )
                                ) {
                                    barrage.style = single2giftSocket.detailInfo.get("BULLETSCREEN_STYLE")
                                }

                                RxBus.getDefault().post(barrage)
                                continue
                            }

                            //礼物接收上报数据ChannelMessageExtendKey
                            single2giftSocket.detailInfo[ChannelMessageExtendKey]?.takeIf {
                                it.isNotBlank() }?.let {
                                MeiPaiChannelMessageCodec.deserialize(it).toChannelMessage().sendToSelf()
                            }

                            val item = Middleware2MPGiftMgr.getInstances()
                                .mpGiftMap[single2giftSocket.type.toInt()]
                            if (item == null) {
                                preDownloadRes2Play(
                                    single2giftSocket.type.toInt(),
                                    single2giftSocket.fromId.toLong(),
                                    single2giftSocket.fromName,
                                    single2giftSocket.toName,
                                    single2giftSocket.detailInfo["avatarURL"]?:"",
                                    0,
                                    1,
                                    single2giftSocket.detailInfo
                                )
                                continue
                            }
                            val type = item.type
                            val isGestureGift = type != null && type == 11
                            val content = single2giftSocket.type.toString()
                            val giftFile =
                                Middleware2MPGiftMgr.getInstances().getPreEffectPath(single2giftSocket.type.toLong())
                            val msg = createGiftMessage(
                                content,
                                giftFile,
                                single2giftSocket.fromId.toLong(),
                                single2giftSocket.fromName,
                                item.name ?: "",
                                single2giftSocket.toName,
                                item.price?.toInt() ?: 0,
                                item.level ?: 0,
                                1
                            )
                            // Set before branching, so both combo and non-combo paid messages
                            // carry the item type.
                            msg.bussiness = item.type!!
                            //当类型二是连送礼物,或者持续时间是3秒的可连送礼物
                            if (item.type == 6 || item.type == 2 || item.keep_hitting_sec != null && item.keep_hitting_sec == ComboTimeSec && !isGestureGift) {
                                if (single2giftSocket.num.toInt() > 1) {
                                    //连送礼物
                                    val res = item.sendNums.first { it.keys.first().toInt() ==
                                            single2giftSocket.num.toInt() }.values.first()

                                    // Uses the same combo resource lookup and the same
                                    // receiver-only recording in comboGiftMap2show as the
                                    // free-gift path.
                                    val resUrl = res.comboGiftResUrl
                                    if (resUrl.isNotEmpty())
                                        Middleware2MPGiftMgr.getInstances()
                                            .downloadResZip(
                                                resUrl,
                                                msg
                                            ) { localFile ->
                                                if (single2giftSocket.toId.toLong() == LoginUtil.getUid()) {
                                                    val giftId = StringUtils.safeParseInt(
                                                        msg.getGiftId()
                                                    )
                                                    val giftFilePath =
                                                        localFile
                                                    val giftName = msg.getGiftName()
                                                    val comboGiftConfig =
                                                        GiftHelper.ComboGiftInfoEntity(giftId, giftFilePath, giftName)
                                                    MLog.info(
                                                        TAG, "comboGiftConfig = " + comboGiftConfig.getGiftId()
                                                            .toString() + "," + comboGiftConfig.getGiftFilePath() + "," + comboGiftConfig.getGiftName()
                                                    )
                                                    if (resUrl.endsWith(".mp4")) {
                                                        val giftMapToShow =
                                                            Middleware2MPGiftMgr.getInstances()
                                                                .comboGiftMap2show

                                                        giftMapToShow.put(
                                                            comboGiftConfig.getGiftId(), item.keep_hitting_sec?.toInt() ?:0
                                                        )
                                                    }
                                                }
                                            }
                                }
                                return
                            } else {
                                // Type 7 gifts attach a second GiftMessage with gift_type 7. Its
                                // AR resource is the gift resource map entry keyed by resource_ar,
                                // parsed with safeParseInt.
                                if (item.type == 7) {
                                    val msgExtendAR = GiftMessage(
                                        single2giftSocket.type.toString(),
                                        Middleware2MPGiftMgr.getInstances()
                                            .getPreEffectPath(single2giftSocket.type.toLong())
                                    )

                                    MLog.info(
                                        TAG, "size = " + MPGiftConfigParser.INSTANCES.getMAllGiftResMap().size +
                                                " resource_ar = " + item.resource_ar
                                    )
                                    msgExtendAR.setGift_type(7)
                                    msgExtendAR.setResource_ar(
                                        MPGiftConfigParser.INSTANCES.getMAllGiftResMap()
                                            .get(StringUtils.safeParseInt(item.resource_ar)  )
                                    )
                                    msg.setWhenTypeIsLargeExtendAR(msgExtendAR)
                                }
                                if (isGestureGift) {
                                    msg.setGestureGiftUrl(single2giftSocket.detailInfo["GestureGiftUrl"]?:"")
                                }
                                msg.popularity_of_gift = item.popularity.toInt().toLong()
                                msg.avatar =
                                    single2giftSocket.detailInfo["avatarURL"]
                                val event = EventShowGiftAnmi(msg)
                                RxBus.getDefault().post(
                                    event
                                )
                            }
                        }
                    }
                    // Only result 0 is forwarded as EventBarrageType; other results are logged and
                    // dropped.
                    MPGiftProtocol.MsgMinType.MEIPAI_BULLETSCREEN_STATUS_RSP -> {
                        MLog.info(TAG, protocol.toString())
                        val bulletscreenTypeRsp =
                            protocol as MPGiftProtocol.PMeiPaiBulletScreenStatusRsp?
                        if (bulletscreenTypeRsp!!.result.toInt() == 0) {
                            val eventBarrageType =
                                EventBarrageType(bulletscreenTypeRsp);
                            RxBus.getDefault().post(eventBarrageType)
                        }
                    }
                    MPGiftProtocol.MsgMinType.MEIPAI_GIFT_COLOR_EGG_INFO_RSP->{
                       var colorEggInfoBean =protocol as MPGiftProtocol.PMeiPaiGiftColorEggInfoRsp?
                        MLog.info(TAG, protocol.toString() )

                        // The bean is built from the response with a task-finished flag of false.
                        // The broadcast branch passes the real finished flag to the same
                        // constructor.
                        currentUserColorEggInfo = UserColorEggInfoBean(
                            colorEggInfoBean!!.taskType.toInt(),
                            colorEggInfoBean.windowUrl,
                            colorEggInfoBean.isShow,
                            colorEggInfoBean.leftTime.toLong(),
                            colorEggInfoBean.taskName,
                            colorEggInfoBean.extendInfo.get("url")?:"",
                            false)

                        // A non-empty resource URL is downloaded ahead of time with no message and
                        // an empty callback, so the resource is fetched without playing anything.
                        run {
                            val config:UserColorEggInfoBean? = currentUserColorEggInfo
                            if (config != null) {
                                val resUrl = config.reszipUrl
                                if (resUrl.isNotEmpty()) Middleware2MPGiftMgr.getInstances()
                                    .downloadColorEggResZip(config.reszipUrl, config.taskType, null
                                    ) { }
                            }
                        }
                        // The info is posted only when the logged-in user is not the mobile-live
                        // host. It is stored in either case and can be read through
                        // currentUserColorEggInfo().
                        var isLoginUserMobileLive = ICoreManagerBase.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive

                        if (!isLoginUserMobileLive) {
                            RxBus.getDefault().post(
                                currentUserColorEggInfo
                            );
                        }

                    }
                    MPGiftProtocol.MsgMinType.MEIPAI_GIFT_COLOR_EGG_BROADCAST->{
                        var colorEggBroadCast =protocol as MPGiftProtocol.PMeiPaiGiftColorEggBroadCast?
                        MLog.info(TAG, protocol.toString() )

                        // Broadcasts for a different top channel are ignored; return leaves
                        // onGiftReceive.
                        if (colorEggBroadCast!!.topchn.toLong() != ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid) {
                            return;
                        }
                        val colorEggResUrl = colorEggBroadCast!!.extendInfo.get("url") ?:""

                        // Only the finished (0) and started (3) results are handled; other results
                        // change nothing.
                        if (colorEggBroadCast.result.toInt() == FinishColorEggTask /*任务完成*/|| colorEggBroadCast.result
                                .toInt() == StartColorEggTask
                         /*任务开始*/) {
                            val isTaskFinish = colorEggBroadCast.result.toInt() == FinishColorEggTask
                            val isOwnTask =
                                colorEggBroadCast.getUid().toLong() == LoginUtil.getUid()
                            // Only the task owner replaces currentUserColorEggInfo and receives
                            // the progress bean. taskType falls back to the text 1 when extendInfo
                            // lacks it.
                            if (isOwnTask) {
                                val config = ColorEggTaskProgressBean(isTaskFinish,
                                    StringUtils.safeParseInt(colorEggBroadCast.getExtendInfo().get("taskType") ?:"1"),
                                    colorEggBroadCast.topchn.toLong()
                                )

                                currentUserColorEggInfo = UserColorEggInfoBean(
                                    config.taskType,
                                    colorEggBroadCast.getExtendInfo().get("windowUrl")?:"",
                                    true,
                                    StringUtils.safeParseLong(colorEggBroadCast.getExtendInfo().get("leftTime")?:""),
                                    colorEggBroadCast.getExtendInfo().get("taskName") ?:"", colorEggResUrl , config.taskIsFinish

                                )
                                // A finished task shows a toast instead of posting the info, while
                                // a started task posts it. The progress bean is posted in both
                                // cases.
                                if (config.taskIsFinish) {
                                    ToastCompat.makeText(
                                        BasicConfig.getInstance().appContext,
                                        "恭喜你，成功激活了" + (colorEggBroadCast.getExtendInfo().get("taskName") ?: "") + "礼物彩蛋",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }else{
                                    RxBus.getDefault().post(
                                        currentUserColorEggInfo
                                    );
                                }
                                RxBus.getDefault().post(
                                    config
                                );
                            }

                            // Every client in the top channel plays the finish animation, whether
                            // or not it owns the task.
                            if (isTaskFinish)
                                run {
                                    val taskTypeText =
                                        colorEggBroadCast.getExtendInfo().get("taskType")?:"1"
                                    val taskType = StringUtils.safeParseInt(taskTypeText.trim())
                                    var filePath: String?
                                    filePath = if (colorEggResUrl.endsWith(".mp4")) {
                                        MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(colorEggResUrl)
                                    } else {
                                        MPGiftConfigParser.INSTANCES.getGiftConfigFile() .toString()+ File.separator + "cg_" + taskType
                                    }
                                    var giftTheContent = "cg_" + taskType
                                    // The sender name arrives Base64-encoded and is decoded as
                                    // UTF-8. The resource URL goes in the gift-name slot and the
                                    // task name in the receiver slot, with amount 0, level
                                    // taskType and gift_type 1.
                                    var msg = createGiftMessage(
                                        giftTheContent,
                                        filePath!!,
                                        colorEggBroadCast.getUid().toLong(),
                                        String(Base64Utils.decode(colorEggBroadCast.getExtendInfo().get("uname") ?: "", Base64Utils.DEFAULT), Charset.forName("UTF-8")),
                                        colorEggResUrl,
                                        colorEggBroadCast.getExtendInfo().get("taskName") ?:"",
                                        0,
                                        taskType,
                                        1
                                    )
                                    msg.bussiness = 1001
                                    msg.avatar =
                                        colorEggBroadCast.getExtendInfo().get("uidLogo") ?:""

                                    // The message and GiftAnimationNotifier go to the download, so
                                    // the animation follows the resource download rather than
                                    // being posted here.
                                    Middleware2MPGiftMgr.getInstances().downloadColorEggResZip(colorEggResUrl,
                                        StringUtils.safeParseInt(colorEggBroadCast.getExtendInfo().get("taskType") ?:"1")
                                    , msg, GiftAnimationNotifier)
                                }

                        }
                    }
                    else -> {
                    }

                }
            }
        } catch (e: Exception) {
            MLog.error(TAG, e)
        }
    }

    /**
     * Fallback for gifts missing from mpGiftMap. It rebuilds the message from the parsed gift
     * config and its attribute JSON, then downloads the effect resource and shows the animation.
     * Nothing happens when the config has not been parsed yet or has no entry for giftId.
     */
    private fun preDownloadRes2Play(
        giftId: Int,
        fromId: Long,
        fromName: String,
        toName: String,
        avatar: String,
        comboTo: Int,
        gift_type: Int,
        extendInfo: Map<String, String>
    ) {
        MLog.info(
            TAG,
            "preDownloadRes2Play ready"
        )
        if (MPGiftConfigParser.INSTANCES.getMGiftConfigParams() != null) {
            val bean = MPGiftConfigParser.INSTANCES.getMGiftConfigParams()?.mAllGiftConfig?.get(giftId)
            if (bean != null) {
                val isGestureGift = bean.business == 11
                val doubleHit = bean.attribute?.optLong("DOUBLE_HIT", 0)
                // With gift_type 1 (merged broadcasts), combo-type gifts return without being
                // shown. Business 6 or 2 always counts as combo; DOUBLE_HIT 1 counts only for
                // non-gesture gifts. The gift_type 0 combo-float path never returns here.
                if ((bean.business == 6 || bean.business == 2 || doubleHit != null &&
                    doubleHit == 1L && !isGestureGift)
                    && gift_type == 1
                ) {
                    return
                }

                // attr3 is the key into the gift resource map, attr4 the level and attr5 the
                // popularity. Each is 0 when its key is absent and null when attribute itself is
                // null; the null level and popularity become 0 below.
                val resId = bean.attribute?.optInt("attr3", 0)
                val level = bean.attribute?.optInt("attr4",0)
                val pop = bean.attribute?.optInt("attr5",0)
                val price = bean.price
                val name = bean.name

                val content = giftId.toString()
                val giftFile = Middleware2MPGiftMgr.getInstances().getPreEffectPath(giftId.toLong())
                val msg = createGiftMessage(
                    content,
                    giftFile,
                    fromId,
                    fromName,
                    name?:"",
                    toName,
                    price.toInt(),
                    (level ?: 0),gift_type
                )
                msg.bussiness = bean.business
                msg.popularity_of_gift = (pop ?:0).toLong()

                // Combo fields are filled only for gift_type 0, the combo-float caller, using the
                // giftId_fromId format of the mpGiftMap path.
                if (gift_type == 0) {
                    if (msg.isMyGift) {
                        msg.doublehitId = giftId.toString() + "_" + fromId
                    } else {
                        msg.double_hit_id = giftId.toString() + "_" + fromId
                        msg.doubleHit = comboTo
                    }
                    msg.comboFrom = comboTo
                    msg.comboTo = comboTo
                }
                msg.avatar = avatar

                // Gesture gifts from merged broadcasts are posted at once with their
                // GestureGiftUrl, skipping the resource download.
                if (gift_type == 1 && isGestureGift) {
                    msg.setGestureGiftUrl(extendInfo["GestureGiftUrl"] ?: "")
                    RxBus.getDefault().post(EventShowGiftAnmi(msg))
                    return
                }

                //下载礼物资源成功的回调，展示
                val giftConfig = resId?.let { MPGiftConfigParser.INSTANCES.getMAllGiftResMap().get(it) } ?: return
                // A missing resource entry ended the method on the line above without showing
                // anything. Otherwise the effect is downloaded into the config directory under
                // giftId and shown through downloadAndShowAnimation with the prepared message.
                val giftConfigFilePath = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(giftConfig)
                val finalGiftConfig = giftConfig
                val finalDest = MPGiftConfigParser.INSTANCES.getGiftConfigFile() .toString()+ File.separator + giftId
                Middleware2MPGiftMgr.getInstances()
                    .downloadAndShowAnimation(
                        giftConfigFilePath,
                        finalDest,
                        finalGiftConfig ,
                        msg
                    )
            } else {
                MLog.info(
                    TAG,
                    "preDownloadRes2Play bean is null"
                )
            }
        }
    }

    /**
     * Builds the GiftMessage used by every animation path. A gift is the user's own when fromId
     * equals the logged-in uid; own gifts get weight 1 and others 0. The screen name position
     * starts at 0,0, and channelId is the current top mic id. gift_type defaults to 0, the value
     * preDownloadRes2Play treats as combo float, as opposed to 1 for merged broadcasts.
     */
    internal fun createGiftMessage(
        content: String,
        file: String,
        fromId: Long,
        fromName: String?,
        name: String,
        toName: String?,
        amount: Int,
        level: Int,
        gift_type:Int = 0
    ): GiftMessage {
        val msg = GiftMessage(
            content, file
        )
        msg.isMyGift = fromId == LoginUtil.getUid()
        msg.userName = fromName
        msg.uid = fromId
        msg.giftName = name
        msg.anchorName = toName
        if (msg.isMyGift) {
            msg.setWeight(1)
        } else {
            msg.setWeight(0)
        }
        msg.level = level
        msg.gift_type = gift_type
        msg.screen_name_x = 0F
        msg.screen_name_y = 0F
        msg.channelId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        return msg
    }

    /**
     * An index of 999, or any index of 0 or below, returns avatarDef. Other indexes are formatted
     * into str_friend_head_index_url_format; index 5, for example, fills that template with 5.
     */
    private fun getFriendHeadUrl(avatarDef: String, avatarIndex: Int): String {
        return if (avatarIndex == 999 || avatarIndex <= 0) {
            avatarDef
        } else ResourcesUtils.getResources()
            .getString(R.string.str_friend_head_index_url_format, avatarIndex)
    }

    /**
     * 重新赠送上一次赠送的礼物
     **/
    override fun sendLastGift(isPaidGift: Boolean) {
        MLog.info(TAG, "sendLastGift $isPaidGift")
        // isPaidGift picks sendGift or sendPackageGift, and both repeat their own checks. Before
        // any send has completed, lastToUid is 0, so only the zero-uid toast appears.
        if (isPaidGift) {
            sendGift(
                lastGiftType,
                lastToUid,
                lastAmount,
                lastGroup,
                lastExtendInfo ?: mutableMapOf()
            )
        } else {
            sendPackageGift(
                lastGiftType,
                lastToUid,
                lastAmount,
                lastExtendInfo ?: mutableMapOf()
            )
        }
    }

    /**
     * Requests a token for a gesture-gift file. The returned Flowable comes from sendAsFlowable,
     * which pairs the request with the PMeiPaiGestureGiftTokenRsq response class.
     */
    override fun getBs2TokenReq(
        fileName: String
    ): Flowable<MPGiftProtocol.PMeiPaiGestureGiftTokenRsq> {
        val req = MPGiftProtocol.PMeiPaiGestureGiftTokenReq().let { it.fileName = fileName; it }
        MLog.info(TAG, "-- getBs2TokenReq req = $req")
        return ICoreManagerBase.getEntCore()
            .sendAsFlowable<MPGiftProtocol.PMeiPaiGestureGiftTokenRsq>(
                MPGiftProtocol.PMeiPaiGestureGiftTokenRsq::class.java, req)
    }


    //查询彩蛋信息
    override fun queryColorEggInfo() {
        // A top mic id of 0 sends nothing, and logged-out users are skipped as well. The reply
        // arrives as MEIPAI_GIFT_COLOR_EGG_INFO_RSP.
        if (ICoreManagerBase.getChannelLinkCore().currentTopMicId == 0L) {
            MLog.info(
                TAG,
                "queryColorEggInfo currentTopMicId is zero"
            )
            return
        }

        if (LoginUtil.isLogined()) {
            var req = MPGiftProtocol.PMeiPaiGiftColorEggInfoReq()
            req.topmic = Uint32 (ICoreManagerBase.getChannelLinkCore().currentTopMicId)
            req.uid = Uint32 (LoginUtil.getUid())
            req.topchn = Uint32 ( ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid)
            req.subchn= Uint32 (  ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid)

            MLog.info(
                TAG,req.toString()
            )
            sendEntRequest(req)
        }else{
            MLog.info(
                TAG,
                "queryColorEggInfo isLogined is false"
            )
        }
    }

    override fun currentUserColorEggInfo(): UserColorEggInfoBean? {
        return currentUserColorEggInfo
    }

    /**
     * Called from init, so onGiftReceive and the other bus handlers are live from construction.
     * The binder is created once and bound again on every call.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mMPGiftCoreImplSniperEventBinder == null) {
            mMPGiftCoreImplSniperEventBinder = `MPGiftCoreImpl$$EventBinder`()
        }
        mMPGiftCoreImplSniperEventBinder!!.bindEvent(this)
    }
    /**
     * Unbinds only if a binder was ever created; the binder itself is kept for a later bind.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mMPGiftCoreImplSniperEventBinder != null) {
            mMPGiftCoreImplSniperEventBinder!!.unBindEvent()
        }
    }
    companion object {
        /**
         * Detail key for the serialized channel message; both send paths write it, and both
         * broadcast-merge handlers read it.
         */
        const val ChannelMessageExtendKey = "ChannelMessageExtendKey"
        /**
         * Same text as the avatarURL and GestureGiftUrl keys that the handlers write as literals.
         */
        const val AvatarURLKey = "avatarURL"

        /**
         * Delay between config retries: 5 * 1000 ms, that is 5 s.
         */
        const val RETRY_INTERVAL =  5 * 1000L
        /**
         * Number of re-queries allowed after the first config query, enforced by the retry task in
         * init.
         */
        const val QUERY_CONFIG_RETRY_COUNT_MAX = 2
        /**
         * Compared with keep_hitting_sec in the combo checks.
         */
        const val ComboTimeSec = 3L
        const val IsComboType = 1L
        const val TAG = "MPGiftCoreImpl"

        /**
         * Result codes of a color-egg broadcast that the handler acts on; every other result is
         * ignored.
         */
        const val FinishColorEggTask = 0
        const val StartColorEggTask = 3
        const val GestureGiftUrlKey = "GestureGiftUrl"
    }

}
