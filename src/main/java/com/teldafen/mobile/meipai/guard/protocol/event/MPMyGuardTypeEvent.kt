package com.teldafen.mobile.meipai.guard.protocol.event

/** The signed-in user's guard type of the current anchor, as text ("0" none). */
data class MPMyGuardTypeEvent(val type: String)
