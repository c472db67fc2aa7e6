/*
 * Asks whether the user may still take the first-charge offer, under main id 3122. The constructor
 * registers the request and answer classes with ProtosMapper. onFirstChargeStatusReq packs the uid
 * and extra fields and sends them through sendEntRequest. On the main thread it turns the answer's
 * code and status into a FirstChargeStatusRspEvent for both the caller and RxBus.
 */
package com.teldafen.mobile.meipai.entrance.recharge.core

import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Registered as the implementation of IMPFirstChargeCore.
 */
@DartsRegister(dependent = IMPFirstChargeCore::class)
class MPFirstChargeCoreImpl : AbstractBaseCore(), IMPFirstChargeCore {

    init {
        ProtosMapper.add(PFirstChargeStatusReq::class.java, PFirstChargeStatusRsp::class.java)
    }

    override fun onFirstChargeStatusReq(uid: Long, extendInfo: MutableMap<String, String>, callback: (FirstChargeStatusRspEvent) -> Unit) {
        // The uid is turned into an unsigned 32-bit value with Uint32.toUInt before packing.
        val req = PFirstChargeStatusReq().also { it.uid = Uint32.toUInt(uid); it.extendInfo = extendInfo }
        MLog.info(TAG, "onFirstChargeStatusReq $uid")
        sendEntRequest(PFirstChargeStatusRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rsp ->
                    val event = FirstChargeStatusRspEvent(rsp.code, rsp.status)
                    // The callback runs before the post, so a caller sees the answer before RxBus
                    // subscribers do.
                    callback(event)
                    RxBus.getDefault().post(event)
                }, {
                    MLog.error(TAG, "onFirstChargeStatusReq error", it)
                    // A failure reaches the callback as code -1 and status -1 and is not posted.
                    callback(FirstChargeStatusRspEvent(-1, -1))
                })
    }

    /** (3122, 1): uid and extra fields. */
    class PFirstChargeStatusReq : EntProtocolAdapter(MSG_MAX, Uint32(1)) {
        var uid = Uint32(0)
        var extendInfo: Map<String, String> = emptyMap()

        override fun toString(bs: ByteString) {
            val pack = Pack().push(uid)
            // The map follows the uid in the packed bytes.
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }
    }

    /** (3122, 2): code (0 answered) and status (0 not charged yet). */
    class PFirstChargeStatusRsp : EntProtocolAdapter(MSG_MAX, Uint32(2)) {
        var code = 0
        var status = 0

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            code = unpack.popUint32().toInt()
            status = unpack.popUint32().toInt()
        }
    }

    companion object {
        private const val TAG = "MPFirstChargeCoreImpl"
        /**
         * Both nested messages use this main id.
         */
        val MSG_MAX = Uint32(3122)
    }
}
