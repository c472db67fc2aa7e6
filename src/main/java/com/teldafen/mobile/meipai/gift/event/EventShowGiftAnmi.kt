package com.teldafen.mobile.meipai.gift.event

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage

/** A gift whose animation is to be played. */
data class EventShowGiftAnmi(val giftMessage: GiftMessage?)
