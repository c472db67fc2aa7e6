// Plain stand-in for the YY host's youngster (teen) mode: a switch, and how often its dialog was
// asked for.
package com.yy.mobile.unionhost

import com.yy.mobile.ylink.bridge.coreapi.YoungsterModeApi

class HostYoungsterMode : YoungsterModeApi {
    var on = false
    var dialogsShown = 0

    override fun isYoungsterMode(): Boolean = on

    override fun showYoungsterDialog() {
        dialogsShown++
    }
}
