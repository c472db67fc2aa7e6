package com.teldafen.mobile.meipai.turntable.core

/** The turntable entry's state from the config: whether it is open, and its icon. */
data class TurntableEnterStateEvent(val enterIconIsOpen: Boolean, val iconUrl: String)
