package com.teldafen.mobile.meipai.turntable.core

/** The turntable page tells whether a draw is running; while it runs the popup cannot be closed. */
data class TurntableComponentState(val isRunningTurntable: Boolean)
