package com.teldafen.mobile.meipai.gift.core.event

import com.teldafen.mobile.meipai.gift.core.IMPGiftInfo
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * The package list: a query answer (isRefresh false, no gift) or the answer to a package send
 * (isRefresh true, the gift sent, its business type and whether it is gone from the package).
 */
data class GiftPackageEvent(
    val isRefresh: Boolean,
    val currentGiftId: Int,
    val currentGiftType: Int,
    val isRemove: Boolean,
    val giftPackageList: List<IMPGiftInfo>?,
    val extData: Map<String, String>
)

enum class SendGiftResultEventType { PaidType, FreeType }

/** The answer to a send: the paid gift's answer, or the package gift's failed answer. */
class SendGiftResultEvent(
    val type: SendGiftResultEventType,
    paidRsp: IEntProtocol?,
    freeRsp: IEntProtocol?
) {
    val paidGiftProtocolRsp = paidRsp as MPGiftProtocol.PSendGiftRsp?
    val freeGiftProtocolRsp = freeRsp as MPGiftProtocol.PSendPackageGiftRsp?

    override fun toString() = "SendGiftResultEvent(type=$type, paid=$paidGiftProtocolRsp, free=$freeGiftProtocolRsp)"
}

/** A popularity gift was sent from the package: the result code and how many are left. */
data class PopularityGiftNumberChangeEvent(val resultCode: Int, val resultNumber: Int)

/** The gift list changed; the gift panel rebuilds its pages when update is true. */
data class UpdateGiftComponentData(val update: Boolean)

/** The gift config has been parsed (posted on success only). */
class GiftConfigLoadEnd(val success: Boolean = true)

/** Asks for the gift panel, on the gift tab or on the package tab. */
data class OpentGiftComponent(val open: Boolean, val toGiftPackageTab: Boolean)
