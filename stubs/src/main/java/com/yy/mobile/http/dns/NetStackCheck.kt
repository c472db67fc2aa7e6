// Stand-in for the host app's network stack check: reads the machine's IP stack off the main thread.
package com.yy.mobile.http.dns

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object NetStackCheck {
    fun asyncCheckCurrentStack(): Observable<CommonUtilsKt.IP> =
            Observable.fromCallable { CommonUtilsKt.localStack() }.subscribeOn(Schedulers.io())
}
