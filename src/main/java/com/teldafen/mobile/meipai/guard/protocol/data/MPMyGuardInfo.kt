package com.teldafen.mobile.meipai.guard.protocol.data

/** The signed-in user's guard of the anchor; type is the guard type as text ("0" none). */
data class MPMyGuardInfo(val type: String)
