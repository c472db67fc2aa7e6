// Stand-in for the host app's multi-login check: asks the Magnet service on how many devices the
// account is signed in (checkMultiLogin fails with MultiLoginException for more than one), and while
// started hands each change of the signed-in account's devices to multiLoginAction.
package com.yy.mobile.bizmodel.login.multi

import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.magnet.core.repo.OnLineRepo
import com.yy.mobile.bizmodel.login.LoginUtil
import io.reactivex.Single
import io.reactivex.disposables.Disposable

abstract class MultiLoginChecker {
    class MultiLoginException(val info: OnLineInfo) : Exception("signed in on ${info.onLineItems.size} devices")

    private var disposable: Disposable? = null

    fun checkMultiLogin(uid: Long): Single<Boolean> = OnLineRepo.query(uid).flatMap {
        if (it.onLineItems.size > 1) Single.error<Boolean>(MultiLoginException(it)) else Single.just(true)
    }

    fun start() {
        disposable?.dispose()
        disposable = OnLineRepo.changes().filter { it.uid == LoginUtil.getUid() }.subscribe { multiLoginAction(it) }
    }

    fun stop() {
        disposable?.dispose()
    }

    open fun multiLoginAction(info: OnLineInfo) {
    }
}
