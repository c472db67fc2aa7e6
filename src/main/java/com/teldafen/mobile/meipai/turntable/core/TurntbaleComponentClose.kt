package com.teldafen.mobile.meipai.turntable.core

/** The turntable page asks to close its popup. */
data class TurntbaleComponentClose(val isClose: Boolean)
