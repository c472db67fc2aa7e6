/*
 * Immutable event holding one flag that says whether the vehicle debris tip shows.
 */
package com.teldafen.mobile.meipai.gift.event

data class VehicleDebrisEvent(
        val showVehicleDebrisTip: Boolean
)
