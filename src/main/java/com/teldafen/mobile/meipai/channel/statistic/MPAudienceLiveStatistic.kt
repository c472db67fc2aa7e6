/*
 * Reports audience actions in a live room to the statistics core, tagged with the MEIPAI
 * annotation class. Each public method builds an argument map under event id "10101" with its own
 * label, usually adding the current top channel sid and top mic id, and then passes it to
 * sendStatistic. liveEntryType is shared state: enterLiveRoomFrom sets it and leaveChannel resets
 * it to -1.
 */
package com.teldafen.mobile.meipai.channel.statistic

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object MPAudienceLiveStatistic {
    /**
     * 自定义扩展数据
     */
    var mpExtend: Map<String, String> = mutableMapOf()
    /**
     * 直播间的入口类型
     */
    var liveEntryType = -1
    /**
     * 进入直播间
     */
    fun intoLiveRoom() {
        val channelCore = ICoreManagerBase.getChannelLinkCore()
        // If there is no channel core or no channel info, the sid falls back to 0 and is sent as
        // "0".
        val topSid = channelCore?.currentChannelInfo?.topSid ?: 0L
        sendStatistic(
            id = "10101",
            label = "0001",
            args = mapOf(
                "cid" to "10101",
                "sid" to topSid.toString(),
                "event" to "直播间",
                "label" to "0001",
                "anchorid" to (channelCore?.currentTopMicId ?: 0L).toString()
            ))
    }
    /**
     * 点击公聊
     */
    fun clickPublicChat() {
        val channelCore = ICoreManagerBase.getChannelLinkCore()
        val topSid = channelCore?.currentChannelInfo?.topSid ?: 0L
        sendStatistic("10101",
            "0002",
            mapOf(
                "cid" to "10101",
                "sid" to topSid.toString(),
                "event" to "直播间",
                "label" to "0002",
                "anchorid" to (channelCore?.currentTopMicId ?: 0L).toString()))
    }
    /**
     * 点击分享
     */
    fun clickShare() {
       // Only the id and label are passed, so the args map defaults to empty.
       sendStatistic(id = "10101", label = "0006")
    }
    /**
     * 点击关注主播
     */
    fun clickAnchorFollow(anchorUid: Long) {
        val channelCore = ICoreManagerBase.getChannelLinkCore()
        // The event is sent only after queryVideoInfo emits, and the emitted value is ignored. If
        // the query fails, the error goes to RxUtils.errorConsumer and no event is sent.
        MPVideoInfoMgr.queryVideoInfo(anchorUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The sid is read when the query emits, not when the click happens.
                sendStatistic("10101",
                    "0004",
                    mapOf(
                        "cid" to "10101",
                        "sid" to (channelCore?.currentChannelInfo?.topSid ?: 0L).toString(),
                        "event" to "直播间",
                        "label" to "0004",
                        "is_follow" to 1.toString(),
                        "anchorid" to anchorUid.toString()
                    ))
            }, RxUtils.errorConsumer("ScreenRotateUtil"))
    }
    /**
     * 进入直播间来源
     */
    fun enterLiveRoomFrom(from: Int) {
        liveEntryType = from   // 记录用户进入直播间的方式
        sendStatistic("10101", "0008",
            mapOf(
                "cid" to "10101",
                "event" to "直播间",
                "label" to "0008",
                "live_entry_type" to from.toString()
            )
        )
    }

    /**
     * 离开直播间
     */
    fun leaveChannel() {
        // -1 is the same value the field starts with.
        liveEntryType = -1
    }

    private fun sendStatistic(id: String, label: String, args: Map<String, String> = emptyMap()) {
        ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java)
            .sendEventStatistic(MEIPAI::class.java, id, label, args)
    }

}
