package com.teldafen.mobile.meipai.lianmai.establish.model

/** Puts the room into the line template (true) or back (false). */
interface MPLineTemplateSwitcher {
    fun switch(lineTemplate: Boolean)
}
