// Stand-in for SVGAPlayer: a view that plays its SVGADrawable's frames at the animation's frame
// rate, loops times (0 for ever), telling the callback each step and the end.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var callback: SVGACallback? = null
    var loops = 0
    var isAnimating = false
        private set

    private val frameHandler = Handler(Looper.getMainLooper())
    private var played = 0

    private val nextFrame = object : Runnable {
        override fun run() {
            val svga = drawable as? SVGADrawable ?: return
            val total = svga.videoItem.frames
            svga.currentFrame++
            invalidate()
            callback?.onStep(svga.currentFrame, svga.currentFrame.toDouble() / total)
            if (svga.currentFrame >= total - 1) {
                played++
                if (loops > 0 && played >= loops) {
                    isAnimating = false
                    callback?.onFinished()
                    return
                }
                svga.currentFrame = -1
                callback?.onRepeat()
            }
            frameHandler.postDelayed(this, 1000L / svga.videoItem.FPS.coerceAtLeast(1))
        }
    }

    fun startAnimation() {
        val svga = drawable as? SVGADrawable ?: return
        frameHandler.removeCallbacks(nextFrame)
        svga.currentFrame = -1
        played = 0
        isAnimating = true
        frameHandler.post(nextFrame)
    }

    /**
     * With clear set, this stub drops the view's drawable, unlike SVGAPlayer, whose view keeps its
     * drawable and only marks it cleared so that it draws nothing.
     */
    fun stopAnimation(clear: Boolean) {
        frameHandler.removeCallbacks(nextFrame)
        isAnimating = false
        if (clear) {
            setImageDrawable(null)
        }
    }
}
