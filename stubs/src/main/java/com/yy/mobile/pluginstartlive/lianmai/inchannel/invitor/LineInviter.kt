// Stand-in for the host's start-live lianmai inviter: the anchor invites a user to a line through
// the ent link (LineProtocol), learns the answer and the other side's hang-up from its broadcasts,
// and keeps the line's state.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

import com.yy.mobile.pluginstartlive.lianmai.inchannel.LineEnd
import com.yy.mobile.pluginstartlive.lianmai.inchannel.LineProtocol
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Completable
import io.reactivex.Observable

class LineInviter : LineEnd<InviterState>(InviterState.Idle) {
    /** Sends the invitation; the state is Inviting once the server took it. */
    fun invite(uid: Long): Completable =
        ICoreManagerBase.getEntCore().sendAsSingle(LineProtocol.InviteRsp::class.java, LineProtocol.InviteReq(uid))
            .flatMapCompletable {
                if (it.result == 0) Completable.fromAction { state.onNext(InviterState.Inviting) }
                else Completable.error(IllegalStateException("invite refused by server: ${it.result}"))
            }

    /** The invitee's answers: true accepted (the line connects), false refused; each reaches the subscribers before the state moves. */
    fun waitForResult(): Observable<Boolean> =
        ICoreManagerBase.getEntCore().registerBroadcast(LineProtocol.InviteResult::class.java).toObservable()
            .filter { currentState == InviterState.Inviting }
            .map { it.accepted }
            .doAfterNext { state.onNext(if (it) InviterState.Connect else InviterState.Idle) }
}
