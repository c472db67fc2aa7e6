package com.teldafen.mobile.meipai.turntable.core

/**
 * Pairs an open flag, which defaults to true, with a URL.
 */
data class TurntableComponentOpen(val isOpen: Boolean = true, val url: String)
