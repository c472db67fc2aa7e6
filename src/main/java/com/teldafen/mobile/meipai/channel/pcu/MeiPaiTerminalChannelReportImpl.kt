package com.teldafen.mobile.meipai.channel.pcu

import com.yy.mobile.util.log.MLog

/**
 * The viewer's presence in a channel, from the viewing room's start to its stop: when it began (the
 * statistics report the time spent from it). The periodic report itself is not written here.
 */
object MeiPaiTerminalChannelReportImpl {
    private const val TAG = "MeiPaiTerminalChannelReportImpl"

    /** When the heartbeat started, in ms since the epoch; 0 while none runs. */
    @JvmStatic
    var startHeartBeatTime = 0L
        private set

    @JvmStatic
    fun startHeartBeat(topSid: Long, subSid: Long) {
        MLog.info(TAG, "startHeartBeat $topSid/$subSid")
        startHeartBeatTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun stopHeartBeat() {
        MLog.info(TAG, "stopHeartBeat")
        startHeartBeatTime = 0L
    }
}
