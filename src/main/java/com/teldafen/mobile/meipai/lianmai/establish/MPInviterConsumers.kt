/*
 * Callbacks for the anchor's inviter side of a line. They keep MPInviterManager's count down and
 * template in step with the inviter. A count that reaches 0 takes the invitation back, and Connect
 * switches to the line template while leaving Connect switches back. A refusal or a timeout shows
 * a tip, a cancel shows a toast, and any state other than Idle installs the PK update interceptor.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

private const val TAG = "MPInviterManager"

private fun tips(text: String) = Toast.makeText(BasicConfig.getInstance().appContext, text, 0).show()

/** The invitation ran out (the count reached 0): it is taken back. */
internal class InviterCountDownConsumer(private val inviter: LineInviter) : Consumer<Long> {
    override fun accept(left: Long) {
        // Ticks above 0 and NONE (-1) are ignored. At 0 the tip shows, the count stops and emits
        // NONE, and all invitations are cancelled as timed out.
        if (left == 0L) {
            MPInviterManager.showCancelTips()
            MPInviterManager.inviterCountDownState.stop()
            inviter.cancelAll(LineCancel.CancelByTimeout).subscribe(CloseByUserDoneAction, CloseByUserErrorConsumer)
        }
    }
}

/** The room takes the line template while the line is connected. */
internal class InviterStateConsumer(private val inviter: LineInviter) : Consumer<InviterState> {
    /**
     * Starts from the state at construction, so leaving Connect is noticed even on the first
     * change.
     */
    private var last = inviter.currentState

    override fun accept(state: InviterState) {
        MLog.info(TAG, "inviter state $last -> $state")
        // Any state other than Inviting ends the count down, for example when an accepted
        // invitation reaches Connect.
        if (state != InviterState.Inviting) MPInviterManager.inviterCountDownState.stop()
        if (state == InviterState.Connect) {
            MPInviterManager.template?.switch(true)
        } else if (last == InviterState.Connect) {
            MPInviterManager.template?.switch(false)
        }
        last = state
    }
}

/** The invitee answered: a refusal is told with the invitee's name. */
internal object WaitForInviteResultConsumer : Consumer<Boolean> {
    override fun accept(accepted: Boolean) {
        MLog.info(TAG, "invite result: accepted = $accepted")
        if (!accepted) MPInviterManager.showCancelTips()
        MPInviterManager.inviterCountDownState.stop()
    }
}

internal object ShowCancelTipsConsumer : Consumer<MPPersonalCardUserInfo> {
    override fun accept(info: MPPersonalCardUserInfo) = tips("${info.nickname}暂时无法接受连麦")
}

/** The other side hung up or took the line back. */
internal class WaitForCancelConsumer(private val inviter: LineInviter) : Consumer<LineCancel> {
    override fun accept(reason: LineCancel) {
        MLog.info(TAG, "line cancelled: $reason, state = ${inviter.currentState}")
        MPInviterManager.inviterCountDownState.stop()
        tips("连麦已结束")
    }
}

internal object CloseByUserDoneAction : Action {
    override fun run() = MLog.info(TAG, "line closed")
}

internal object CloseByUserErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) = MLog.error(TAG, "closing the line failed", error)
}

/** While a line is on, the PK views are not updated. */
internal class PkUpdateInterceptor : () -> Boolean {
    override fun invoke() = true
}

internal class HookPkUpdateDelegate(private val interceptor: PkUpdateInterceptor) : () -> Unit {
    override fun invoke() {
        ViewUpdateDelegateMgr.interceptor = interceptor
    }
}

internal class ReleasePkUpdateDelegate(private val interceptor: PkUpdateInterceptor) : () -> Unit {
    override fun invoke() {
        // Clears the hook only if it is still this interceptor, so one installed elsewhere is
        // kept.
        if (ViewUpdateDelegateMgr.interceptor === interceptor) ViewUpdateDelegateMgr.interceptor = null
    }
}

internal class PkStateChangeConsumer(private val hook: () -> Unit, private val release: () -> Unit) : Consumer<InviterState> {
    /**
     * Idle releases the hook, and Inviting and Connect both set it, so the interceptor stays in
     * place from the invitation until the line is over.
     */
    override fun accept(state: InviterState) = if (state == InviterState.Idle) release() else hook()
}
