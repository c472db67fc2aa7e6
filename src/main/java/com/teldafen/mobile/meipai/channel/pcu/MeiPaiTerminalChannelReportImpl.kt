package com.teldafen.mobile.meipai.channel.pcu

import android.os.Handler
import android.os.Looper
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * The viewer's presence in a channel, from the viewing room's start to its stop: when it began (the
 * statistics report the time spent from it), and a heartbeat to the server at the start and every
 * HEARTBEAT_INTERVAL after it.
 */
object MeiPaiTerminalChannelReportImpl {
    private const val TAG = "MeiPaiTerminalChannelReportImpl"
    const val HEARTBEAT_INTERVAL = 60_000L

    private var handler: Handler? = null

    /** When the heartbeat started, in ms since the epoch; 0 while none runs. */
    @JvmStatic
    var startHeartBeatTime = 0L
        private set

    @JvmStatic
    fun startHeartBeat(topSid: Long, subSid: Long) {
        MLog.info(TAG, "startHeartBeat $topSid/$subSid")
        handler?.removeCallbacksAndMessages(null) // a start in a new channel replaces the old beat
        startHeartBeatTime = System.currentTimeMillis()
        val beat = PChannelHeartBeat().also {
            it.topSid = Uint32.toUInt(topSid)
            it.subSid = Uint32.toUInt(subSid)
            it.uid = Uint32.toUInt(LoginUtil.getUid())
        }
        handler = Handler(Looper.getMainLooper()).apply {
            post(object : Runnable {
                override fun run() {
                    ICoreManagerBase.getEntCore().send(beat)
                    postDelayed(this, HEARTBEAT_INTERVAL)
                }
            })
        }
    }

    @JvmStatic
    fun stopHeartBeat() {
        MLog.info(TAG, "stopHeartBeat")
        handler?.removeCallbacksAndMessages(null)
        handler = null
        startHeartBeatTime = 0L
    }

    /** (3167, 1): the channel the viewer is in, and the viewer (0 when not signed in). No answer. */
    class PChannelHeartBeat : EntProtocolAdapter(Uint32(3167), Uint32(1)) {
        var topSid = Uint32(0)
        var subSid = Uint32(0)
        var uid = Uint32(0)

        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(topSid).push(subSid).push(uid).toBytes()
        }
    }
}
