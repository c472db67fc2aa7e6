package com.teldafen.mobile.meipai.function.anchor

import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.openRoom
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig
import com.yy.mobile.ui.ylink.LiveViewingRoom

private var opened: LiveViewingRoom? = null

/** The anchor's formal room. */
fun openAnchorRoom(): LiveViewingRoom {
    Servers // the plug-in's Darts table
    return openRoom(MPLiveFormalBaseConfig::class.java).also { opened = it }
}

/** Closes the room in its own test: its dialogs cannot be dismissed once the next test has reset the main looper. */
fun closeAnchorRoom() {
    opened?.onDestroy()
    opened = null
}
