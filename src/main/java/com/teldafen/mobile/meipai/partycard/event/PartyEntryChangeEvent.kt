package com.teldafen.mobile.meipai.partycard.event

/**
 * @fileName: com.teldafen.mobile.meipai.partycard.event.PartyEntryChangeEvent.kt
 */
data class PartyEntryChangeEvent(val show: Boolean)
