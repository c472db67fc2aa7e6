package com.teldafen.mobile.meipai.partycard.event

/**
 * @fileName: com.teldafen.mobile.meipai.partycard.event.PartyCardNumChangeEvent.kt
 */
data class PartyCardNumChangeEvent(
    /**当前派对派对卡数量*/
    val num: Long
)
