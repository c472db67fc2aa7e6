/*
 * Holds a mutable card count plus a fixed expiry date and party minutes.
 */
package com.teldafen.mobile.meipai.partycard.core

data class PartyCardInfo(var num:Long,val expireDate:String,val partyMinute:Long)
