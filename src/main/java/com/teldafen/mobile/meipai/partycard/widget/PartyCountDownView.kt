/*
 * Shows a minutes-and-seconds countdown in an inflated text view, driven by an Android
 * CountDownTimer. start cancels any running timer before creating a new one, so only one timer
 * updates the text at a time. Each tick reformats the remaining time, and on finish the text is
 * set to 00:00 and then the optional finishCallBack runs.
 */
package com.teldafen.mobile.meipai.partycard.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.util.log.MLog

class PartyCountDownView(context: Context?, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        private val TAG = "PartyCountDownView"
    }

    private var tv_time: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.meipai_party_count_down, this)
        tv_time = findViewById(R.id.tv_time)
    }

    private var timer: CountDownTimer? = null

    var finishCallBack: (() -> Unit)? = null

    /**
     * Calling start again restarts from the new millisInFuture, because the old timer is cancelled
     * first.
     */
    fun start(millisInFuture: Long, countDownInterval: Long = 1000) {
        MLog.debug(TAG, "start millisInFuture:" + millisInFuture + "countDownInterval" + countDownInterval)
        timer?.cancel()
        timer = MyCountDownTimer(millisInFuture, countDownInterval)
        timer?.start()
    }

    private fun setTime(millisUntilFinished: Long) {
        // For example, 125500 ms gives 125 s, so mm 2 and ss 5, shown as "02:05"; minutes wrap at
        // 60, so 3725000 ms also shows "02:05".
        var time = millisUntilFinished / 1000
        var mm = (time / 60) % 60
        var ss = time % 60
        val format = String.format("%02d:%02d", mm, ss)
        tv_time?.text = format
    }

    /**
     * Cancelling skips onFinish, so finishCallBack does not run.
     */
    fun stop() {
        MLog.info(TAG, "stop")
        timer?.cancel()
    }

    /**
     * countDownInterval: 间隔时间，单位毫秒
     */
    private inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            MLog.info(TAG, "onFinish")
            // Forces the display to 00:00 before the callback runs.
            setTime(0)
            finishCallBack?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            setTime(millisUntilFinished)
        }
    }
}
