package com.teldafen.mobile.meipai.gift.core.config

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage

/** The outcome of making a gift's resources ready: the message to show, and whether they are ready. */
data class CallBackMessage(val message: GiftMessage?, val isReady: Boolean)
