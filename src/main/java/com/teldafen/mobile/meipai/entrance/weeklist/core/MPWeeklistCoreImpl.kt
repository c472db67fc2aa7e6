/*
 * Asks the server whether the week list entrance shows for an anchor and hands the answer to a
 * callback. The init block pairs the request class with its answer class in ProtosMapper.
 * queryWeeklistStatusReq packs the anchor id and version, sends them, and on the main thread
 * passes the tips map and the switch to the callback. The two nested classes write and read their
 * wire fields in a fixed order.
 */
package com.teldafen.mobile.meipai.entrance.weeklist.core

import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

@DartsRegister(dependent = IMPWeeklistCore::class)
class MPWeeklistCoreImpl : AbstractBaseCore(), IMPWeeklistCore {

    init {
        // Done in init so the pairing exists before the first query is sent.
        ProtosMapper.add(PWeeklistStatusReq::class.java, PWeeklistStatusRsp::class.java)
    }

    override fun queryWeeklistStatusReq(anchorId: Long, ver: String, callback: (WeeklistEntranceData) -> Unit) {
        val req = PWeeklistStatusReq().also { it.anchorId = Uint32.toUInt(anchorId); it.version = ver }
        MLog.info(TAG, "queryWeeklistStatusReq $anchorId")
        // observeOn moves the callback to the main thread so it may touch views.
        sendEntRequest(PWeeklistStatusRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rsp ->
                    if (rsp.code == 0) {
                        // Any non-zero code ends here with no callback and no log, so callers must
                        // not wait for an answer.
                        callback(WeeklistEntranceData(rsp.presentTips, rsp.switchs))
                    }
                }, RxUtils.errorConsumer(TAG, "queryWeeklistStatusReq"))
    }

    /** (3123, 1): the anchor and the app version. */
    class PWeeklistStatusReq : EntProtocolAdapter(MSG_MAX, Uint32(1)) {
        var anchorId = Uint32(0)
        var version = ""

        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(anchorId).push(version).toBytes()
        }
    }

    /** (3123, 2): code (0 answered), switchs (1 shows), then each gift type's week-star tip. */
    class PWeeklistStatusRsp : EntProtocolAdapter(MSG_MAX, Uint32(2)) {
        var code = 0
        var switchs = 0
        val presentTips = HashMap<String, String>()

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            code = unpack.popUint32().toInt()
            switchs = unpack.popUint32().toInt()
            UnmarshalContainer.unmarshalMapStringString(unpack, presentTips)
        }
    }

    companion object {
        private const val TAG = "MPWeeklistCoreImpl"
        /**
         * One max type serves both classes; min types 1 and 2 tell the request from the answer.
         */
        val MSG_MAX = Uint32(3123)
    }
}
