/*
 * Plain JVM check that an act status answer survives nano serialization with its extend map
 * intact. The packet info built from it reads a pay act's fields, while an empty answer gives an
 * empty extend url and no joined act.
 */
package com.teldafen.mobile.meipai.scenepacket

import com.google.protobuf.nano.MessageNano
import com.teldafen.mobile.meipai.scenepacket.bean.MeiPaiUnionScenePacketInfo
import com.yy.lianyun.mp.frfp.domain.pb.nano.MeiPaiActStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScenePacketInfoTest {
    @Test
    fun actStatusAnswerReadBackGivesThePayAct() {
        val sent = MeiPaiActStatus.ActStatusResp()
        sent.actType = 2
        sent.extendsInfo = mapOf("payPopUpUrl" to "https://pay.example", "payStayTime" to "15",
                "rechargeStayTime" to "9", "expiredTimeStamp" to "600000", "payGiftBarContent" to "gift")
        val read = MessageNano.mergeFrom(MeiPaiActStatus.ActStatusResp(), MessageNano.toByteArray(sent))
        assertEquals(sent.extendsInfo, read.extendsInfo)

        val info = MeiPaiUnionScenePacketInfo.from(read)
        assertTrue(info.isPay())
        assertTrue(info.hasJoinAct())
        assertEquals("https://pay.example", info.getPopUpUrl())
        // For this pay act the stay time is payStayTime 15, not rechargeStayTime 9.
        assertEquals(15L, info.getStayTime())
        assertEquals("gift", info.getGiftBarContent())
        assertEquals("", MeiPaiUnionScenePacketInfo.from(MeiPaiActStatus.ActStatusResp()).getExtendUrl())
        assertFalse(MeiPaiUnionScenePacketInfo.from(MeiPaiActStatus.ActStatusResp()).hasJoinAct())
    }
}
