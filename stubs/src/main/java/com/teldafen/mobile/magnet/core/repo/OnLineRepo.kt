// Stand-in for the meipai app's Magnet service: which devices each account is signed in on. A run
// signs an account in on a device (login) and out (logout); each change is pushed to changes().
package com.teldafen.mobile.magnet.core.repo

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

object OnLineRepo {
    private val devices = ConcurrentHashMap<Long, List<OnLineItem>>()
    private val changes = PublishSubject.create<OnLineInfo>()

    @JvmStatic
    fun login(uid: Long, deviceId: String) {
        devices[uid] = devices[uid].orEmpty().filter { it.deviceId != deviceId } + OnLineItem(deviceId)
        changes.onNext(info(uid))
    }

    @JvmStatic
    fun logout(uid: Long, deviceId: String) {
        devices[uid] = devices[uid].orEmpty().filter { it.deviceId != deviceId }
        changes.onNext(info(uid))
    }

    @JvmStatic
    fun query(uid: Long): Single<OnLineInfo> = Single.fromCallable { info(uid) }

    @JvmStatic
    fun changes(): Observable<OnLineInfo> = changes

    private fun info(uid: Long) = OnLineInfo(uid, devices[uid].orEmpty())
}
