/*
 * Holds the party open state and remaining seconds, corrected by elapsed time.
 */
package com.teldafen.mobile.meipai.partycard.core

import com.teldafen.mobile.meipai.scenepacket.bean.TimePass

data class PartyInfo(val open:Boolean,val leftSec:Long){

    /**
     * It is declared in the body, so equals, hashCode and copy ignore it, and each copy gets a new
     * TimePass.
     */
    private val timePass = TimePass()

    /**
     * With leftSec 60 and passTime 15500, integer division gives 60 - 15 = 45.
     */
    val realLeftSec:Long
        get() = leftSec-timePass.passTime/1000
}
