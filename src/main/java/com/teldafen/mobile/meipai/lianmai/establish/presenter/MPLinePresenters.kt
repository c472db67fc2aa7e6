/*
 * Drives the line button on a user's card. The factory asks MPInviterManager for the presenter;
 * NoLineEntrancePresenter just hides the button. The real presenter renders the inviter's state
 * together with the count down. On a click it invites, takes the invitation back or ends the line,
 * depending on the current state. It shows nothing until init runs, and destroy drops every
 * subscription it made.
 */
package com.teldafen.mobile.meipai.lianmai.establish.presenter

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.lianmai.establish.MPInviterManager
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.lianmai.statistic.MPLineStatistic
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

/** The line entrance on a user's card: invite, take back the invitation, or end the line. */
interface MPLineInviteEntrancePresenter {
    fun inviteOrCloseLine()

    fun destroy()
}

object MPLinePresenterFactory {
    /** The anchor's entrance while its inviter is set up, else none. */
    fun create(activity: FragmentActivity, ui: MPLineInviterEntranceUi): MPLineInviteEntrancePresenter =
        MPInviterManager.newEntrancePresenter(ui)
}

/** No line here (an audience's room, or before the anchor's inviter is set up): no entrance. */
class NoLineEntrancePresenter(ui: MPLineInviterEntranceUi) : MPLineInviteEntrancePresenter {
    init {
        ui.hideEntrance()
    }

    override fun inviteOrCloseLine() {}

    override fun destroy() {}
}

class MPLineInviterEntrancePresenterImpl(
    private val inviter: LineInviter,
    private val ui: MPLineInviterEntranceUi,
    private val countDown: MPLineInviteCountDownStateHolder
) : MPLineInviteEntrancePresenter {
    companion object {
        private const val TAG = "MPLineInviterEntrancePresenterImpl"
    }

    private val disposable = CompositeDisposable()

    fun init() {
        ui.showEntrance()
        // combineLatest needs one value from each source. The count down starts at NONE, so
        // rendering begins with the first inviter state.
        disposable.add(Observable.combineLatest(inviter.onStateChange, countDown.currentCountDown(),
            BiFunction<InviterState, Long, Pair<InviterState, Long>> { state, left -> state to left })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (state, left) -> render(state, left) }, RxUtils.errorConsumer(TAG)))
    }

    private fun render(state: InviterState, left: Long) {
        when (state) {
            InviterState.Idle -> ui.setEntranceState("连麦", true)
            // Only the invited user's card gets the cancel button; other cards show a disabled
            // 邀请中. At 0 or NONE the seconds are left out, and left 12 gives 取消邀请(12s).
            InviterState.Inviting -> if (countDown.invitingUid == ui.getUid()) {
                ui.setEntranceState(if (left > 0) "取消邀请(${left}s)" else "取消邀请", true)
            } else {
                ui.setEntranceState("邀请中", false)
            }
            InviterState.Connect -> ui.setEntranceState("结束连麦", true)
        }
    }

    override fun inviteOrCloseLine() {
        // Branches on the state at the moment of the click, not on the last rendered state.
        when (inviter.currentState) {
            InviterState.Idle -> invite(ui.getUid())
            InviterState.Inviting -> cancel(LineCancel.CancelByInviter)
            InviterState.Connect -> cancel(LineCancel.CloseByUser)
        }
    }

    private fun invite(uid: Long) {
        MPLineStatistic.clickInvite()
        disposable.add(inviter.invite(uid).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The count starts only after the invite call succeeded. On failure only a toast
            // shows.
            countDown.start(uid)
            MPInviterManager.waitForInviteResult(inviter)
        }, {
            MLog.error(TAG, "invite failed", it)
            Toast.makeText(ui.getContext(), "邀请失败，请稍后重试", 0).show()
        }))
    }

    private fun cancel(reason: LineCancel) {
        // Stopping first emits NONE, so the entrance drops the seconds at once. An error from the
        // cancel is only logged.
        countDown.stop()
        disposable.add(inviter.cancelAll(reason).subscribe({}, RxUtils.errorConsumer(TAG)))
    }

    /**
     * clear keeps the container usable, so init can subscribe again later.
     */
    override fun destroy() = disposable.clear()
}
