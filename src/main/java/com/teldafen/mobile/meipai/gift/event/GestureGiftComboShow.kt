/*
 * Immutable event holding one flag that says whether the gesture gift combo shows.
 */
package com.teldafen.mobile.meipai.gift.event

data class GestureGiftComboShow(val isShow: Boolean)
