// Stand-in for the host's start-live lianmai invitee: a user of the audience hears an anchor's line
// invitation (the server hands on the anchor's LineProtocol.InviteReq, with the anchor's uid),
// answers it (InviteResult, which the server hands on to the anchor), and keeps the line's state.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee

import com.yy.mobile.pluginstartlive.lianmai.inchannel.LineEnd
import com.yy.mobile.pluginstartlive.lianmai.inchannel.LineProtocol
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Completable
import io.reactivex.Observable

enum class InviteeState {
    Idle, BeInvited, Connect
}

class LineInvitee : LineEnd<InviteeState>(InviteeState.Idle) {
    /** The anchors' invitations that come while no line is on or asked: the inviting anchor's uid. */
    fun waitForInvitation(): Observable<Long> =
        ICoreManagerBase.getEntCore().registerBroadcast(LineProtocol.InviteReq::class.java).toObservable()
            .filter { currentState == InviteeState.Idle }
            .map { it.uid }
            .doOnNext { state.onNext(InviteeState.BeInvited) }

    /** Answers the invitation: accepted, the line connects. */
    fun answer(accept: Boolean): Completable = Completable.fromAction {
        if (currentState == InviteeState.BeInvited) {
            ICoreManagerBase.getEntCore().send(LineProtocol.InviteResult(accept))
            state.onNext(if (accept) InviteeState.Connect else InviteeState.Idle)
        }
    }
}
