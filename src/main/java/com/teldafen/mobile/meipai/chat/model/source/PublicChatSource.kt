/*
 * Base for sources that push ChannelMessages into one callback. create stores the emitter and then
 * binds events, destroy unbinds them, and subclasses call appendChannelMessage to forward
 * messages.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.yy.android.sniper.api.event.EventCompat
import com.yymobile.core.channel.ChannelMessage

abstract class PublicChatSource : EventCompat {

    private var emitter: ((ChannelMessage) -> Unit)? = null

    fun create(emitter: (ChannelMessage) -> Unit) {
        // The emitter is set before onCreate so that handlers bound there can emit at once; a
        // second create replaces it.
        this.emitter = emitter
        onCreate()
    }

    fun destroy() {
        onDestroy()
    }

    protected open fun onCreate() {
        onEventBind()
    }

    protected open fun onDestroy() {
        onEventUnBind()
    }

    override fun onEventBind() {}
    override fun onEventUnBind() {}

    protected fun appendChannelMessage(msg: ChannelMessage) {
        // Messages appended before create are dropped.
        emitter?.invoke(msg)
    }
}
