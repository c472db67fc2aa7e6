/*
 * The clock starts when the component object is constructed, not when its view appears. It is
 * driven by a Runnable that posts itself again on the duration TextView. onViewCreated starts the
 * first tick. onDestroyView removes the pending callback and drops the view, so ticking stops with
 * the view.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.ui.basicchanneltemplate.component.Component

import java.util.Locale

/**
 * 主播直播时长：从进入正式直播间起每秒加一，显示为 时:分:秒。
 */
class MeiPaiAnchorDurationComponent : Component<RxMvpPresenter<MeiPaiAnchorDurationComponent>, MeiPaiAnchorDurationComponent>() {

    companion object {
        /**
         * Hours do not wrap. For example, 90061 seconds shows as 25:01:01.
         */
        private fun format(seconds: Long): String =
            String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    private val startTime = SystemClock.elapsedRealtime()
    private var durationView: TextView? = null

    /** Shows the time since the component was made, then runs again at the next whole second. */
    private val tick: Runnable = object : Runnable {
        override fun run() {
            val elapsed = SystemClock.elapsedRealtime() - startTime
            durationView?.text = format(elapsed / 1000)
            // The delay lands the next tick on the next whole second. At 3400 ms elapsed, the text
            // shows 00:00:03 and the next run comes 600 ms later.
            durationView?.postDelayed(this, 1000 - elapsed % 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_anchor_duration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        durationView = view.findViewById(R.id.tv_live_duration)
        tick.run()
    }

    override fun onDestroyView() {
        durationView?.removeCallbacks(tick)
        durationView = null
        super.onDestroyView()
    }
}
