/*
 * The parts of the PK view, registered in ViewUpdateDelegateMgr. On each onUpdate a delegate
 * re-reads core.pkStatusInfo and shows or hides its views by type (4 versus, 5 fighting, 6
 * result). onClosePk hides them and resets their timers. BusViewUpdateDelegate adds bus
 * subscriptions, disposed together, for server answers and timing events.
 * PKVersusViewUpdateDelegate posts EventCountDownFinished, which the base presenter's binder
 * receives.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate

import android.os.CountDownTimer
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.pk.event.EventAnswerInvite
import com.teldafen.mobile.meipai.pk.event.EventCountDownFinished
import com.teldafen.mobile.meipai.pk.event.EventGoRandomPKFail
import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver
import com.teldafen.mobile.meipai.pk.event.EventPkInveteAgainRsp
import com.teldafen.mobile.meipai.pk.event.EventPubOverCanclePkAgain
import com.teldafen.mobile.meipai.pk.event.EventQueryStopPkCount
import com.teldafen.mobile.meipai.pk.event.EventQuiteResp
import com.teldafen.mobile.meipai.pk.event.EventStartPKOverCountdown
import com.teldafen.mobile.meipai.pk.event.EventStopPkRsp
import com.teldafen.mobile.meipai.pk.event.PkStatusEvent
import com.teldafen.mobile.meipai.pk.ui.dialog.MeiPaiPKBeInvitedDialog
import com.teldafen.mobile.meipai.pk.ui.dialog.MeiPaiPKInviteDialog
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import com.teldafen.mobile.meipai.pk.ui.view.LivePKSeekBar
import com.yy.mobile.RxBus
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** A delegate that listens to bus events while it lives. */
abstract class BusViewUpdateDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BaseViewUpdateDelegate(rootView, activity, videoMarginTop) {
    protected val disposables = CompositeDisposable()

    /**
     * Handlers run on the main thread, so they may touch views. Every subscription goes into
     * disposables.
     */
    protected fun <T> on(type: Class<T>, handler: (T) -> Unit) {
        disposables.add(RxBus.getDefault().register(type).observeOn(AndroidSchedulers.mainThread()).subscribe { handler(it) })
    }

    /**
     * clear disposes all the subscriptions but keeps the container usable, so a later onEventBind
     * can subscribe again.
     */
    override fun onEventUnBind() = disposables.clear()

    protected val info: PkStatusInfo get() = core.pkStatusInfo
}

/** Counts seconds down on a text view; onDone runs at 0. */
private fun TextView.countDown(seconds: Int, format: (Long) -> String, onDone: () -> Unit): CountDownTimer {
    // The full count is shown before the first tick.
    text = format(seconds.toLong())
    // seconds * 1000L is computed as a Long, so large counts do not overflow an Int. With
    // Android's CountDownTimer, a count of 0 or less finishes at once.
    return object : CountDownTimer(seconds * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up. For example, 1500 ms left shows 2 and 400 ms left shows 1, so 0 never
            // shows before onDone.
            text = format((millisUntilFinished + 999) / 1000)
        }

        override fun onFinish() = onDone()
    }.start()
}

private fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** 生命条: both sides' counts, in the versus, the fight and the result; it sits below the video. */
class PKBarViewUpdateDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BaseViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private val bar: LivePKSeekBar = rootView.findViewById(R.id.meipai_pk_bar)

    /**
     * Places the bar's top margin at the video's top plus the video's height, so the bar sits just
     * below the video.
     */
    override fun onInit() {
        super.onInit()
        (bar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getVideoMarginTop() + getVideoHeight()
    }

    override fun onUpdate() {
        val info = core.pkStatusInfo
        // Types 4, 5 and 6 show the bar. Every lower type, including no PK, hides it.
        val inPk = info.type >= PkStatusInfo.TYPE_VERSUS
        bar.show(inPk)
        if (!inPk) return
        bar.setSeekbarRedBlueProgressDrawable(info.needChangeColor)
        // During the versus the bar sits at its start position. From the fight on it follows both
        // sides' counts.
        if (info.type == PkStatusInfo.TYPE_VERSUS) bar.resetPosition() else bar.updatePrograss(info.leftNum, info.rightnum)
    }

    override fun onClosePk() {
        bar.release()
        bar.show(false)
    }
}

/** 对战倒计时: the fight's and then the result's time left, on the bar's title. */
class CountDownViewUpdateDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BaseViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private val bar: LivePKSeekBar = rootView.findViewById(R.id.meipai_pk_bar)
    private var countingType = 0

    override fun onUpdate() {
        val info = core.pkStatusInfo
        // Starts the title count down only when the type changes into fighting or result. For
        // example, going from 4 to 5 starts the fight count from leftTime. A second notify at 5
        // starts nothing, and going from 5 to 6 starts the result count. The last argument is true
        // only for the fight.
        if (info.type != countingType && (info.type == PkStatusInfo.TYPE_FIGHTING || info.type == PkStatusInfo.TYPE_RESULT)) {
            bar.startVsTitleCountDown(info.leftTime.toLong(), mActivity, info.type == PkStatusInfo.TYPE_FIGHTING)
        }
        countingType = info.type
    }

    override fun onClosePk() {
        // Resetting to 0 lets the next PK's fight start its count down again.
        countingType = 0
    }
}

/** 对战阶段: both anchors' names and the ready count down, whose end starts the fight. */
class PKVersusViewUpdateDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BaseViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private val layout: View = rootView.findViewById(R.id.meipai_pk_versus_layout)
    private val countDownView: TextView = rootView.findViewById(R.id.meipai_pk_versus_count_down)
    private var timer: CountDownTimer? = null
    private var finished = false

    override fun onUpdate() {
        val info = core.pkStatusInfo
        val versus = info.type == PkStatusInfo.TYPE_VERSUS
        // Starts once per versus phase. After the count ends, finished stays true until the type
        // leaves 4. A late notify still at type 4 then neither restarts the count nor shows the
        // layout again.
        if (versus && timer == null && !finished) {
            rootView.findViewById<TextView>(R.id.meipai_pk_versus_left_name).text = info.leftName
            rootView.findViewById<TextView>(R.id.meipai_pk_versus_right_name).text = info.rightName
            timer = countDownView.countDown(info.leftTime, { "$it" }) {
                timer = null
                finished = true
                layout.show(false)
                // Ending the ready count down starts the fight through the presenter's binder. The
                // host presenter then re-syncs its scene.
                RxBus.getDefault().post(EventCountDownFinished())
            }
        } else if (!versus) {
            stop()
        }
        layout.show(versus && !finished)
    }

    private fun stop() {
        timer?.cancel()
        timer = null
        finished = false
    }

    override fun onClosePk() {
        stop()
        layout.show(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
    }
}

/** PK过期倒计时: the fight's last ten seconds, big. */
class PKCountDownOverTimerDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BusViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private val overView: TextView = rootView.findViewById(R.id.meipai_pk_over_count_down)
    private var timer: CountDownTimer? = null

    override fun onEventBind() {
        // Each start event cancels a running count before a new 10-second one begins. The view
        // hides itself when the count reaches 0.
        on(EventStartPKOverCountdown::class.java) {
            overView.show(true)
            timer?.cancel()
            timer = overView.countDown(10, { "$it" }) { overView.show(false) }
        }
        // The end of the fight hides the count even if it is still running.
        on(EventPKFightingOver::class.java) { onClosePk() }
    }

    override fun onClosePk() {
        timer?.cancel()
        timer = null
        overView.show(false)
    }
}

/** 胜利动画等: the result of the PK, in the result phase. */
class EndingAnimationUpdateDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BaseViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private val resultView: TextView = rootView.findViewById(R.id.meipai_pk_result)

    override fun onUpdate() {
        val info = core.pkStatusInfo
        resultView.show(info.type == PkStatusInfo.TYPE_RESULT)
        // The text is set even while hidden. endResult 1 is a win, 2 a loss, and any other value,
        // 0 included, a draw.
        resultView.text = when (info.endResult) {
            PkStatusInfo.RESULT_WIN -> "胜利"
            PkStatusInfo.RESULT_LOSE -> "失败"
            else -> "平局"
        }
    }

    override fun onClosePk() = resultView.show(false)
}

/** 再来一局: the anchor asks the same opponent again during the result. */
class PkAgainViewUpdateDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BusViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private val againButton: TextView = rootView.findViewById(R.id.meipai_pk_again_button)
    private var closed = false
    private var timer: CountDownTimer? = null

    override fun onInit() {
        super.onInit()
        // Invites the current opponent, the right side, again.
        againButton.setOnClickListener { core.reqInviteAgain(info.rightUid) }
    }

    override fun onEventBind() {
        // An error shows the server's tip. On success the button is disabled and counts down the
        // invitation's open seconds, then resets.
        on(EventPkInveteAgainRsp::class.java) { rsp ->
            if (rsp.result != 0) {
                showTips(rsp.errDesc)
            } else {
                againButton.isEnabled = false
                timer = againButton.countDown(rsp.againIvLeftSec, { "等待对方($it)" }) { reset() }
            }
        }
        // Past this point PK again cannot be asked. closed keeps the button hidden for later
        // notifies in the same result phase.
        on(EventPubOverCanclePkAgain::class.java) {
            closed = true
            onClosePk()
        }
    }

    override fun onUpdate() {
        val result = info.type == PkStatusInfo.TYPE_RESULT
        if (!result) closed = false
        // Shown only in the result phase, when not closed and when isInvAgain is 0. Leaving the
        // result phase clears closed for the next PK.
        againButton.show(result && !closed && info.isInvAgain == 0)
    }

    private fun reset() {
        timer?.cancel()
        timer = null
        againButton.isEnabled = true
        againButton.text = "再来一局"
    }

    override fun onClosePk() {
        reset()
        againButton.show(false)
    }
}

/** pk关闭: the anchor stops the PK early, if stops are left. */
class PkCloseViewDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BusViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private val closeButton: View = rootView.findViewById(R.id.meipai_pk_close_button)

    override fun onInit() {
        super.onInit()
        closeButton.setOnClickListener { core.reqQueryStopPkCount() }
    }

    override fun onEventBind() {
        // An error or no stops left shows the tip. Otherwise the anchor confirms in a dialog that
        // states how many early stops remain today, and only then is the stop requested.
        on(EventQueryStopPkCount::class.java) { rsp ->
            if (rsp.result != 0 || rsp.lefttimes <= 0) {
                showTips(rsp.tips)
            } else {
                MeipaiOkCancelDialog.create("", "今天还可以提前结束${rsp.lefttimes}次，确定结束本场PK吗？", "结束PK", "取消",
                    object : OkCancelDialogListener {
                        override fun onOk() = core.reqStopPk()

                        override fun onCancel() {}
                    }).show(mActivity!!.supportFragmentManager, "PkCloseDialog")
            }
        }
        // The tip of the stop answer is shown whatever the result.
        on(EventStopPkRsp::class.java) { showTips(it.tips) }
    }

    override fun onUpdate() = closeButton.show(info.type >= PkStatusInfo.TYPE_VERSUS)

    override fun onClosePk() = closeButton.show(false)
}

/** 被邀请: the be-invited dialog while an invitation is open, and the answers' tips. */
class PkDialogUpdateDelegate(rootView: View, activity: FragmentActivity?, videoMarginTop: Int) :
    BusViewUpdateDelegate(rootView, activity, videoMarginTop) {
    private var dialog: MeiPaiPKBeInvitedDialog? = null

    override fun onEventBind() {
        on(EventAnswerInvite::class.java) { if (it.result != 0) showTips(it.errDesc) }
        on(EventGoRandomPKFail::class.java) { showTips(it.errDesc) }
        on(EventQuiteResp::class.java) { if (it.result != 0) showTips(it.errDesc) }
    }

    override fun onUpdate() {
        // && binds tighter than ||. The test therefore reads: an inviter is set, and either the
        // type is 3, or the type is 6 with isAgainInvited equal to 1.
        val invited = info.ivUid > 0 && (info.type == PkStatusInfo.TYPE_INVITED
                || info.type == PkStatusInfo.TYPE_RESULT && info.isAgainInvited == 1)
        // The dialog is shown once per invitation. Any notify that no longer matches the test
        // dismisses it.
        if (invited && dialog == null) {
            dialog = MeiPaiPKBeInvitedDialog().also { it.show(mActivity!!.supportFragmentManager, "MeiPaiPKBeInvitedDialog") }
        } else if (!invited) {
            onClosePk()
        }
    }

    override fun onClosePk() {
        dialog?.hide()
        dialog = null
    }
}

/**
 * The PK entrance on the anchor's tool bar: opens the invite dialog, shown while PK is open to this anchor
 * (each PK notify may open or close it).
 */
class PkIconViewUpdateDelegate(rootView: View, activity: FragmentActivity?) : BusViewUpdateDelegate(rootView, activity, 0) {
    override fun onInit() {
        super.onInit()
        // Sets the icon's visibility right away instead of waiting for the first PkStatusEvent.
        onUpdate()
        rootView.findViewById<View>(R.id.meipai_pk_button)?.setOnClickListener {
            MeiPaiPKInviteDialog().show(mActivity!!.supportFragmentManager, "MeiPaiPKInviteDialog")
        }
    }

    override fun onEventBind() = on(PkStatusEvent::class.java) { onUpdate() }

    override fun onUpdate() {
        // If the root has no PK button, nothing happens.
        rootView.findViewById<View>(R.id.meipai_pk_button)?.show(core.isPkIconOpen)
    }
}
