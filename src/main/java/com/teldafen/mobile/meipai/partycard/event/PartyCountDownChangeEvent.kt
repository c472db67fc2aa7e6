package com.teldafen.mobile.meipai.partycard.event

/**
 * @fileName: com.teldafen.mobile.meipai.partycard.event.PartyCountDownChangeEvent.kt
 */
data class PartyCountDownChangeEvent(
    /**派对是否开始*/
    val show: Boolean
)
