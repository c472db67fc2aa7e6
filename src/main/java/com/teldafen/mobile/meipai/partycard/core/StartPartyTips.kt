/*
 * Holds the title and description of the tips for starting a party.
 */
package com.teldafen.mobile.meipai.partycard.core

data class StartPartyTips(val title:String,val desc:String)
