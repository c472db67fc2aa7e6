/*
 * An event holding one Int tip type; the companion defines three codes, 1 to 3, for it.
 */
package com.teldafen.mobile.meipai.partycard.event

/**
 * @fileName: com.teldafen.mobile.meipai.partycard.event.PartyTipsEvent.kt
 */
data class PartyTipsEvent(val tipsType: Int) {
    companion object {
        const val TIPS_PARTY_STARTED = 1
        const val TIPS_HAS_PARTY_CARD = 2
        const val TIPS_START_PARTY = 3
    }
}
