package com.teldafen.mobile.meipai.lianmai.establish.model

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * The count down of the anchor's open line invitation: who is invited, and the seconds left. The
 * count emits each second down to 0 (the invitation ran out); NONE when no invitation is counted.
 */
class MPLineInviteCountDownStateHolder {
    companion object {
        const val NONE = -1L
        const val INVITE_SECONDS = 15L
    }

    var invitingUid = 0L
        private set

    private val left = BehaviorSubject.createDefault(NONE)
    private var timer: Disposable? = null

    fun currentCountDown(): Observable<Long> = left

    fun start(uid: Long, seconds: Long = INVITE_SECONDS) {
        stop()
        invitingUid = uid
        left.onNext(seconds)
        timer = Observable.rangeLong(1, seconds)
            .concatMap { passed -> Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map { passed } }
            .subscribe { left.onNext(seconds - it) }
    }

    fun stop() {
        timer?.dispose()
        timer = null
        invitingUid = 0L
        if (left.value != NONE) left.onNext(NONE)
    }
}
