/*
 * Logs any error from the presenter's scene-packet status stream, with its message and throwable,
 * under the presenter's log tag.
 */
package com.teldafen.mobile.meipai.vacancy.presenter

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object QueryEntryStatusErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        MLog.error("MeiPaiExtensibleVacancy", it.message, it)
    }
}
