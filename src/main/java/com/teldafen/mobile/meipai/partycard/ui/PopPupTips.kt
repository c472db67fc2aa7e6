/*
 * A builder for a timed bubble popup. Its setters return this for chaining, then show() displays a
 * BubblePopupWindow anchored to parent with the chosen gravity and offsets. Auto-dismiss is
 * scheduled after showTimeSec using an Rx interval held in a CompositeDisposable. Calling
 * dismiss() early clears that timer and closes the window.
 */
package com.teldafen.mobile.meipai.partycard.ui

import android.support.annotation.LayoutRes
import android.view.Gravity
import android.view.View

import com.yy.mobile.ui.widget.bubblelayout.BubblePopupWindow
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * @fileName: com.teldafen.mobile.meipai.partycard.ui.PopPupTips.kt
 * @description: 派对提示
 */
public class PopPupTips {
    private var parent: View? = null
    private var view: View? = null
    private var tipsViewId: Int = 0
    private var xoff: Int = 0
    private var yoff: Int = 0
    /**
     * The popup defaults to the top-right of the anchor.
     */
    private var gravity: Int = Gravity.TOP or Gravity.RIGHT
    /**
     * The popup is shown for 5 seconds by default.
     */
    private var showTimeSec = 5L
    private var mPopupWindow: BubblePopupWindow? = null

    private companion object {
        const val TAG = "PopPupTips"
    }


    private val disposables = CompositeDisposable()

    public fun parent(parent: View): PopPupTips {
        this.parent = parent
        return this
    }


    public fun view(view: View): PopPupTips {
        this.view = view
        return this
    }

    public fun tipsViewId(@LayoutRes id: Int): PopPupTips {
        this.tipsViewId = id
        return this
    }

    public fun xoff(xoff: Int): PopPupTips {
        this.xoff = xoff
        return this
    }

    public fun yoff(yoff: Int): PopPupTips {
        this.yoff = yoff
        return this
    }


    public fun gravity(gravity: Int): PopPupTips {
        this.gravity = gravity
        return this
    }

    public fun showTimeSec(showTimeSec: Long): PopPupTips {
        this.showTimeSec = showTimeSec
        return this
    }

    public fun show() {
        MLog.debug(TAG, "show ")
        // The parent anchor is required, and a missing parent throws before anything is inflated.
        if (parent == null) {
            throw IllegalArgumentException("parent should not be null")
        }
        if (view == null) {
            // An explicitly set view takes precedence, and tipsViewId is only inflated when no
            // view was given.
            view = View.inflate(parent!!.context, tipsViewId, null)
        }
        if (view == null) {
            throw IllegalArgumentException("view is null or tipsViewId is not right view=${view} tipsViewId=${tipsViewId}")
        }
        val bubblePopupWindow: BubblePopupWindow = BubblePopupWindow(parent!!.context)
        bubblePopupWindow.setBubbleView(view!!)
        bubblePopupWindow.isOutsideTouchable = true
        bubblePopupWindow.isFocusable = false
        MLog.debug(TAG, "setBubbleView ")
        bubblePopupWindow.show(parent, gravity, xoff, yoff)
        delayDismiss(showTimeSec)
        mPopupWindow = bubblePopupWindow
    }


    private fun delayDismiss(sec: Long) {
        MLog.debug(TAG, "delayDismiss ${sec} ")
        // The interval emits at 0, 1, 2 s and so on, and take(sec) completes after sec items. For
        // example, sec 5 dismisses about 4 s after show. With sec 0 it completes at once, and
        // completion runs dismiss on the main thread.
        val disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io())
            .take(sec)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                MLog.error(TAG, "delayDismiss popup error ${it.message}", it)
            }, {
                MLog.debug(TAG, "delayDismiss done")
                dismiss()
            })
        disposables.add(disposable)
    }


    public fun dismiss() {
        MLog.debug(TAG, "dismiss ")
        // clear() cancels any pending auto-dismiss timer but keeps the container usable for a
        // later show().
        disposables.clear()
        mPopupWindow?.dismiss()
    }


}
