// Stand-in for the host app's UI utilities: a view's clicks as a stream (the listener is set on
// subscribe and cleared on dispose).
@file:JvmName("ViewClicks")
package com.yy.mobile.ui.utils

import android.view.View
import io.reactivex.Observable

fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    emitter.setCancellable { setOnClickListener(null) }
}
