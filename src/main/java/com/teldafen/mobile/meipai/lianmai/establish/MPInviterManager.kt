/*
 * Process-wide holder for the anchor's line-inviting session, driven from the main thread. init
 * binds a LineInviter and the activity's MeiPaiAnchorLiveViewModule and builds the template
 * switcher. It then subscribes consumers for the invite countdown, inviter state changes,
 * multi-kick notices, cancellation, exit interception and PK hooking, all held in one
 * CompositeDisposable. unInit clears that composite, stops the countdown, switches the template
 * off and drops the references, so init can run again later. Between the two calls,
 * newEntrancePresenter hands out a working presenter.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Looper
import android.support.annotation.MainThread
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineAnchorTemplateSwitcher
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineTemplateSwitcher
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviteEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviterEntrancePresenterImpl
import com.teldafen.mobile.meipai.lianmai.establish.presenter.NoLineEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKickNotify_EventArgs
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

object MPInviterManager {

    private const val TAG = "MPInviterManager"

    /**
     * Shared with every entrance presenter; holds the uid being invited and the countdown, and
     * lives on after unInit, which only stops it.
     */
    internal val inviterCountDownState = MPLineInviteCountDownStateHolder()

    private var inviter : LineInviter? = null

    private var anchorModel : MeiPaiAnchorLiveViewModule? = null

    /**
     * Only the latest result wait is kept here, so a new call can dispose the previous one.
     */
    private var waitForInviteResultTask: Disposable? = null

    private val disposable = CompositeDisposable()

    /**
     * Read by the exit dialog and by unInit to switch the line template off; null before init and
     * after unInit.
     */
    internal var template: MPLineTemplateSwitcher? = null

    @MainThread
    fun init(context: FragmentActivity) {
        assertMainThread()
        val inviter = ICoreManagerBase.getCore(ILianmaiCore::class.java).invitor(context)
        val model = ViewModelProviders.of(context)[MeiPaiAnchorLiveViewModule::class.java]
        this.inviter = inviter
        this.anchorModel = model

        this.template = MPLineAnchorTemplateSwitcher(context, model)

        disposable.add(
                inviterCountDownState.currentCountDown().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(InviterCountDownConsumer(inviter))
        )

        disposable.add(
                inviter.onStateChange.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(InviterStateConsumer(inviter))
        )

        // A multi-kick notice cancels every line with CancelByKickOff; an error is only logged,
        // and it also ends this subscription.
        disposable.add(
                RxBus.getDefault()
                        .register(IChannelLinkClient_onCurrentMultiKickNotify_EventArgs::class.java)
                        .flatMapCompletable {
                            //被踢下线，退出连麦
                            MLog.info(TAG, "registerMultiKickOffNotify: be kicked off, reason = ${it.reason}")
                            inviter.cancelAll(LineCancel.CancelByKickOff)
                        }
                        .subscribe({}, { MLog.error(TAG, "registerMultiKickOffNotify: error", it) })
        )

        // interceptWhenExit reads the anchorModel field, so these calls must come after the
        // assignments above, or no exit interceptor is added.
        waitForCancel(inviter)

        interceptWhenExit(inviter)

        interceptPkWhenLine(inviter)
    }

    @MainThread
    fun unInit() {
        assertMainThread()
        // clear, unlike dispose, leaves the composite usable for a later init; it also disposes
        // the exit interceptor, which removes it from the model.
        disposable.clear()
        inviterCountDownState.stop()
        // Runs before template is nulled, so the switcher is really turned off.
        this.template?.switch(false)
        inviter = null
        anchorModel = null
        template = null
    }

    internal fun showCancelTips() {
        val uid = inviterCountDownState.invitingUid
        // A uid of zero or below means nobody is being invited, so there is no tip to show.
        if (uid <= 0L) return
        disposable.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid, MeiPaiUserInfoCore.CacheStrategy.CacheFirst)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowCancelTipsConsumer, RxUtils.errorConsumer(TAG)))
    }

    internal fun waitForInviteResult(inviter: LineInviter) {
        // Disposing the earlier wait first means only one WaitForInviteResultConsumer receives
        // results at a time.
        waitForInviteResultTask?.dispose()
        waitForInviteResultTask = inviter.waitForResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WaitForInviteResultConsumer)
                .also { disposable.add(it) }
    }

    private fun waitForCancel(inviter: LineInviter) {
        // No main-thread hop is applied here, so WaitForCancelConsumer runs on whatever thread
        // waitForCancel emits on.
        disposable.add(inviter.waitForCancel().subscribe(WaitForCancelConsumer(inviter)))
    }

    @MainThread
    fun newEntrancePresenter(ui: MPLineInviterEntranceUi): MPLineInviteEntrancePresenter {
        assertMainThread()
        // Local copy keeps the null check valid for the presenter built below; before init or
        // after unInit, a presenter with no line is returned.
        val inviter = inviter
        if (inviter != null) {
            return MPLineInviterEntrancePresenterImpl(inviter, ui, inviterCountDownState).also {
                it.init()
            }
        }
        return NoLineEntrancePresenter(ui)
    }

    private fun interceptWhenExit(inviter: LineInviter) {
        val anchorModel = anchorModel
        if (anchorModel != null) {
            val lifecycleInterceptor = AnchorInviterExitInterceptor(inviter, anchorModel)
            anchorModel.mExitInterceptors.add(lifecycleInterceptor)
            disposable.add(lifecycleInterceptor)
        }
    }

    private fun interceptPkWhenLine(inviter: LineInviter) {
        // Both delegates share this one interceptor, so hooking and releasing PK updates act on
        // the same object as inviter states change.
        val pkUpdateInterceptor = PkUpdateInterceptor()
        val hookDelegate = HookPkUpdateDelegate(pkUpdateInterceptor)
        val releaseDelegate = ReleasePkUpdateDelegate(pkUpdateInterceptor)
        disposable.add(inviter
                .onStateChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PkStateChangeConsumer(hookDelegate, releaseDelegate))
        )
    }

    private fun assertMainThread() {
        // init, unInit and newEntrancePresenter call this first, so a call from another thread
        // fails at once instead of touching the plain fields concurrently.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("This method can be only invoked in main thread.")
        }
    }

    /**
     * Stops the live from closing while a line is connected; as a Disposable, clearing the
     * manager's composite unregisters it from the model.
     */
    private class AnchorInviterExitInterceptor(val inviter : LineInviter, val anchorModel: MeiPaiAnchorLiveViewModule) : ExitInterceptor(), Disposable{

        override var level = 1
        private val disposed = AtomicBoolean(false)

        override fun isDisposed(): Boolean {
            return disposed.get()
        }

        override fun dispose() {
            // compareAndSet makes the removal happen once, even if dispose is called repeatedly or
            // from several threads.
            if (disposed.compareAndSet(false, true)) {
                anchorModel.mExitInterceptors.remove(this)
            }
        }

        override fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean {
            // Only the Connect state is intercepted; any other state returns false, so the exit
            // goes ahead with no dialog.
            if (inviter.currentState == InviterState.Connect) {
                MeipaiOkCancelDialog.create(
                        "",
                        "确定要结束连麦且关闭直播吗？",
                        "关闭直播",
                        "继续直播",
                        object : OkCancelDialogListener {
                            @SuppressLint("CheckResult")
                            override fun onOk() {
                                // Cancels every line with CloseByUser; onExit is called right
                                // after subscribing, not from the completion callback.
                                inviter.cancelAll(LineCancel.CloseByUser)
                                        .subscribe(CloseByUserDoneAction, CloseByUserErrorConsumer)
                                template?.switch(false)
                                onExit.invoke()
                            }

                            // Declining leaves the live and the line untouched; intercept has
                            // already returned true, so the exit stays stopped.
                            override fun onCancel() {
                            }
                        }
                ).show(fragmentManager, "InviterExitDialog")
                // True tells the caller that the dialog has taken over the exit.
                return true
            } else {
                return false
            }
        }

    }
}
