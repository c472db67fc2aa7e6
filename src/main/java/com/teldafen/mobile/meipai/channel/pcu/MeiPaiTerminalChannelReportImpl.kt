package com.teldafen.mobile.meipai.channel.pcu

import com.yy.mobile.util.log.MLog

/**
 * 观众端在频道内的在线（PCU）心跳：进频道开始，离开频道结束；开始的时间用于退出频道时统计观看时长
 */
object MeiPaiTerminalChannelReportImpl {
    private const val TAG = "MeiPaiTerminalChannelReportImpl"

    /** 本次心跳开始的时间（毫秒），没有开始过时为 0 */
    @JvmStatic
    var startHeartBeatTime: Long = 0L
        private set

    fun startHeartBeat(topSid: Long, subSid: Long) {
        startHeartBeatTime = System.currentTimeMillis()
        MLog.info(TAG, "startHeartBeat topSid = $topSid, subSid = $subSid")
    }

    fun stopHeartBeat() {
        MLog.info(TAG, "stopHeartBeat after ${System.currentTimeMillis() - startHeartBeatTime} ms")
        startHeartBeatTime = 0L
    }
}
