// Stand-in for the host's start-live lianmai: one end of a line (the inviting anchor or the invited
// user). It keeps its state, hears the other end's hang-ups and take-backs through the ent link
// (LineProtocol.Cancel), and hangs up itself.
package com.yy.mobile.pluginstartlive.lianmai.inchannel

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class LineEnd<S : Any>(private val idle: S) {
    protected val state: BehaviorSubject<S> = BehaviorSubject.createDefault(idle)

    val onStateChange: Observable<S> = state.distinctUntilChanged()

    val currentState: S
        get() = state.value!!

    /** The other side's hang-ups and take-backs. */
    fun waitForCancel(): Observable<LineCancel> =
        ICoreManagerBase.getEntCore().registerBroadcast(LineProtocol.Cancel::class.java).toObservable()
            .filter { currentState != idle }
            .map { LineCancel.of(it.reason) }
            .doOnNext { state.onNext(idle) }

    /** Takes back the invitation or ends the line. */
    fun cancelAll(reason: LineCancel): Completable = Completable.fromAction {
        if (currentState != idle) {
            ICoreManagerBase.getEntCore().send(LineProtocol.Cancel(reason.code))
            state.onNext(idle)
        }
    }
}
