/*
 * Supplies a callback that accepts a CallBackMessage and ignores it.
 */
package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage

val NoOpGiftCallback: (CallBackMessage) -> Unit = {}
