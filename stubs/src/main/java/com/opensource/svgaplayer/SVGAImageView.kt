// Stand-in for SVGAPlayer (not served): an image view that plays its SVGADrawable's frames at the
// animation's rate on the main looper, `loops` times (0: for ever), telling its callback each step
// and the end.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    var loops = 0
    var callback: SVGACallback? = null
    var isAnimating = false
        private set
    private val handler = Handler(Looper.getMainLooper())
    private var frame = 0
    private var played = 0

    private val step = object : Runnable {
        override fun run() {
            val drawable = drawable as? SVGADrawable ?: return
            val video = drawable.videoItem
            drawable.currentFrame = frame
            callback?.onStep(frame, (frame + 1).toDouble() / video.frames)
            frame++
            if (frame >= video.frames) {
                frame = 0
                played++
                if (loops > 0 && played >= loops) {
                    isAnimating = false
                    callback?.onFinished()
                    return
                }
                callback?.onRepeat()
            }
            handler.postDelayed(this, 1000L / Math.max(1, video.fps))
        }
    }

    fun startAnimation() {
        if (drawable !is SVGADrawable) return
        handler.removeCallbacks(step)
        frame = 0
        played = 0
        isAnimating = true
        handler.post(step)
    }

    fun stopAnimation(clear: Boolean) {
        handler.removeCallbacks(step)
        isAnimating = false
        if (clear) setImageDrawable(null)
    }
}
