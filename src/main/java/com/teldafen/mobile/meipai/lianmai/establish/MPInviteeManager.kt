package com.teldafen.mobile.meipai.lianmai.establish

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineAudienceTemplateSwitcher
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineTemplateSwitcher
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The audience's side of a line: an anchor's invitation is shown with its count down and answered
 * (running out refuses it); while the line is connected the room plays the line template, and
 * leaving the room, swiping to another or opening another page first asks to end the line.
 */
object MPInviteeManager {
    private const val TAG = "MPInviteeManager"
    private const val INVITATION_TAG = "MPLineInvitation"

    internal val inviteeCountDownState = MPLineInviteCountDownStateHolder()

    private var invitee: LineInvitee? = null

    private var activity: FragmentActivity? = null

    internal var template: MPLineTemplateSwitcher? = null

    private val disposable = CompositeDisposable()

    fun init(room: IViewingRoom<*>, activity: FragmentActivity) {
        val invitee = ICoreManagerBase.getCore(ILianmaiCore::class.java).invitee(activity)
        this.invitee = invitee
        this.activity = activity
        template = MPLineAudienceTemplateSwitcher(room, activity)
        disposable.add(invitee.waitForInvitation().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showInvitation(it) }, RxUtils.errorConsumer(TAG)))
        disposable.add(inviteeCountDownState.currentCountDown().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCountDown(it) }, RxUtils.errorConsumer(TAG)))
        disposable.add(invitee.onStateChange.map { it == InviteeState.Connect }.distinctUntilChanged().skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ template?.switch(it) }, RxUtils.errorConsumer(TAG)))
        disposable.add(invitee.waitForCancel().observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "line cancelled by the anchor: $it")
                inviteeCountDownState.stop()
                invitation()?.dismissAllowingStateLoss()
            }, RxUtils.errorConsumer(TAG)))
    }

    fun unInit() {
        closeLine()
        disposable.clear()
        inviteeCountDownState.stop()
        invitee = null
        activity = null
        template = null
    }

    fun isLining(): Boolean = invitee?.currentState == InviteeState.Connect

    /** True if the line takes the leave over: the user is asked, and on yes the line ends and the room is left. */
    fun preLeaveChannel(): Boolean = confirmEndLine {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        activity?.finish()
    }

    /** True if the line takes the swipe over and calls invokeAfterSwitchSuccess itself once the line ended. */
    fun preSwipeChannel(invokeAfterSwitchSuccess: () -> Unit): Boolean = confirmEndLine(invokeAfterSwitchSuccess)

    /** True if the line takes the leave over and calls invokeAfterSwitchSuccess itself once the line ended. */
    fun preEnterOtherPage(invokeAfterSwitchSuccess: () -> Unit): Boolean = confirmEndLine(invokeAfterSwitchSuccess)

    private fun confirmEndLine(then: () -> Unit): Boolean {
        val fragmentManager = activity?.supportFragmentManager
        if (!isLining() || fragmentManager == null) return false
        MeipaiOkCancelDialog.create("", "正在连麦中，离开将结束连麦", "结束连麦", "取消", object : OkCancelDialogListener {
            override fun onOk() {
                closeLine()
                then()
            }

            override fun onCancel() {}
        }).show(fragmentManager, TAG)
        return true
    }

    private fun closeLine() {
        invitee?.cancelAll(LineCancel.CloseByUser)?.subscribe(CloseByUserDoneAction, CloseByUserErrorConsumer)
    }

    private fun showInvitation(anchorUid: Long) {
        MLog.info(TAG, "invited by $anchorUid")
        val fragmentManager = activity?.supportFragmentManager ?: return
        inviteeCountDownState.start(anchorUid)
        MeipaiOkCancelDialog.create("", invitationText(MPLineInviteCountDownStateHolder.INVITE_SECONDS), "接受", "拒绝",
            false, false, object : OkCancelDialogListener {
                override fun onOk() = answer(true)

                override fun onCancel() = answer(false)
            }).show(fragmentManager, INVITATION_TAG)
    }

    private fun invitationText(left: Long) = "主播邀请你连麦（${left}s）"

    private fun invitation() = activity?.supportFragmentManager?.findFragmentByTag(INVITATION_TAG) as MeipaiOkCancelDialog?

    /** Each second the invitation shows the time left; when it runs out it is refused. */
    private fun onCountDown(left: Long) {
        if (left == MPLineInviteCountDownStateHolder.NONE) return
        invitation()?.view?.findViewById<TextView>(R.id.message)?.text = invitationText(left)
        if (left == 0L) {
            invitation()?.dismissAllowingStateLoss()
            answer(false)
        }
    }

    private fun answer(accept: Boolean) {
        inviteeCountDownState.stop()
        invitee?.answer(accept)?.subscribe(CloseByUserDoneAction, CloseByUserErrorConsumer)
    }
}
