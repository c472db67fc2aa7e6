/*
 * Shows a scene packet entrance tile with a background image and an hours:minutes:seconds
 * count-down. A caller picks the background with loadBackground. It then calls start with the
 * remaining time, and each timer tick rewrites the text through setTime. At most one timer is
 * active, because start cancels the previous one, and stop cancels it without clearing it.
 */
package com.teldafen.mobile.meipai.entrance.scenepacket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil
import com.yy.mobile.util.log.MLog

class ScenePacketCountDownView : RelativeLayout {
    private companion object {
        private const val TAG = "ScenePacketCountDownView"
    }
    private var tv_time: TextView? = null
    private var timer: CountDownTimer? = null

    /**
     * This is the only constructor, so the view is built from a layout with attributes. The layout
     * is inflated first so that tv_time can be found.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.meipai_scene_packet_count_down, this)
        setBackgroundResource(R.drawable.meipai_scene_packet_lucky)
        tv_time = findViewById<TextView>(R.id.tv_time)

    }

    /**
     * A bundled drawable, the "twice" variant when isPay is true, is shown at once. It is replaced
     * only when the remote image finishes loading. If the load fails, the bundled drawable stays.
     */
    fun loadBackground(url: String, isPay: Boolean) {
        setBackgroundResource(if (isPay) R.drawable.meipai_scene_packet_lucky_twice else R.drawable.meipai_scene_packet_lucky)
        GlideUtil.loadImage(context, url, object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setBackground(resource)
            }
        })
    }

    fun start(millisInFuture: Long, countDownInterval: Long = 1000L) {
        MLog.debug(TAG, "start millisInFuture:" + millisInFuture + "countDownInterval" + countDownInterval)
        // Cancelling first means repeated calls never leave two timers writing to the same text.
        if (timer != null) timer!!.cancel()
        timer = ScenePacketCountDownTimer(
            millisInFuture,
            countDownInterval
        )
        if (timer != null) timer!!.start()
    }

    private inner class ScenePacketCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            setTime(millisUntilFinished)
        }

        override fun onFinish() {
            MLog.info(TAG, "onFinish")
            // Ensures the text ends at 00:00:00, since the last tick may show a second or more.
            setTime(0)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun setTime(millisUntilFinished: Long) {
        var millisUntilFinished = millisUntilFinished
        millisUntilFinished /= 1000
        val hh = millisUntilFinished / 60 / 60
        val mm = millisUntilFinished / 60 % 60
        val ss = millisUntilFinished % 60
        if (tv_time != null) {
            tv_time!!.text = String.format("%02d:%02d:%02d", hh, mm, ss)
        }
    }

    fun stop() {
        MLog.info(TAG, "stop")
        // The stopped timer stays referenced, and a later start cancels it again before replacing
        // it.
        if (timer != null) {
            timer?.cancel()
        }
    }


}
