package com.teldafen.mobile.meipai.banner.view

import android.animation.ValueAnimator
import android.content.Context
import android.widget.TextView
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

/**
 * A one-line text that, once started, scrolls a text wider than the view from its start to its end
 * over the rolling interval.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    private var rollingInterval = 3000
    private var animator: ValueAnimator? = null

    init {
        setSingleLine()
        setHorizontallyScrolling(true)
    }

    fun setRollingInterval(interval: Int): MarqueeTextView {
        rollingInterval = interval
        return this
    }

    /** Does nothing when the text fits. */
    fun startScroll() {
        reset()
        val overflow = (paint.measureText(text.toString()) + paddingLeft + paddingRight - width).toInt()
        if (overflow <= 0) {
            return
        }
        animator = ValueAnimator.ofInt(0, overflow).apply {
            duration = rollingInterval.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    fun reset() {
        animator?.cancel()
        animator = null
        scrollTo(0, 0)
    }
}
