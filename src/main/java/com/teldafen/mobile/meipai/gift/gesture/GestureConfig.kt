/*
 * Immutable gesture gift settings: gift id, icon URL, price and count bounds.
 */
package com.teldafen.mobile.meipai.gift.gesture

data class GestureConfig(
        val giftId: Int,
        val giftIconUrl: String,
        val price: Int,
        val minCount: Int,
        val maxCount: Int
)
