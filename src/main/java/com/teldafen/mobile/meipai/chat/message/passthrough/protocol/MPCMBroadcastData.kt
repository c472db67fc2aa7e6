/*
 * A Marshallable holding one string. marshall pushes just that string and unmarshall pops it, so
 * it can nest inside larger packs such as the enter request and the enter broadcast.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * 透传广播的业务数据：biz 为业务自定义的 JSON（如入场座驾信息）。
 */
class MPCMBroadcastData : Marshallable {
    var biz: String = ""

    override fun marshall(pack: Pack) {
        pack.push(biz)
    }

    override fun unmarshall(unpack: Unpack) {
        biz = unpack.popString()
    }

    override fun toString(): String = "MPCMBroadcastData(biz=$biz)"
}
