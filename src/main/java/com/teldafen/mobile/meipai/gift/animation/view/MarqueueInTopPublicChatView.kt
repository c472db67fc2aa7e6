/*
 * Drives a top-of-chat banner that slides in from the left, stays shown, and fades out, with a
 * light sweep clipped to a rounded shape. setInfo fills the texts, then startAnimation measures
 * the banner and plays slide-in then fade. When that set starts, it sizes the maskLight image,
 * builds mask bitmaps for the measured width and starts the light animator. Each frame draws the
 * light at a new x into targetBitmap and keeps only the parts inside the rounded mask. When the
 * set ends, the banner is hidden and endCallBack gets true.
 */
package com.teldafen.mobile.meipai.gift.animation.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class MarqueueInTopPublicChatView(animationView: ViewGroup) {

    // region init area

    companion object {
        const val TAG = "MarqueueInTopPublicChatView"
    }

    private var viewHeight = 0f
    private var mRectRoundRadius = 0f

    var animationView: View = animationView

    /**
     * Replaced by a new AnimatorSet on each startAnimation; the previous set's listener stays
     * attached to that old set.
     */
    private var sets: AnimatorSet

    //显示昵称的
    private lateinit var nickNameTxt: TextView
    //显示内容的
    private lateinit var taskNameTv: TextView


    //光效mask
    private lateinit var maskLight: ImageView
    /**
     * Called with true from the set's end listener, including when an earlier set is ended by a
     * new startAnimation or by clear.
     */
    var endCallBack: ((Boolean) -> Unit)? = null


    /**
     * DST_IN keeps the drawn light only where the mask bitmap is opaque, clipping it to the
     * rounded rectangle.
     */
    private lateinit var dstInMode: PorterDuffXfermode

    /**
     * The frame that maskLight shows; it is redrawn in place by updateMaskLightPos.
     */
    private var targetBitmap: Bitmap? = null

    private var roundMaskBitmap: Bitmap? = null

    private var canvas: Canvas? = null
    private lateinit var paint: Paint
    private lateinit var mClearPaint: Paint

    private var lightAnimator: ValueAnimator? = null
    private var centerX = 0

    init {
        // Height and corner radius of both mask bitmaps, converted from dp to pixels.
        viewHeight = ResolutionUtils.convertDpToPixel(40f, BasicConfig.getInstance().appContext)
        mRectRoundRadius = ResolutionUtils.convertDpToPixel(33f, BasicConfig.getInstance().appContext)
        sets = AnimatorSet()
        dstInMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint = Paint()
        mClearPaint = Paint()
        nickNameTxt = animationView.findViewById(R.id.nickName)
        taskNameTv = animationView.findViewById(R.id.taskNameTv)
        maskLight = animationView.findViewById(R.id.maskLight)

        val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Drawing with this paint wipes the whole canvas to transparent before each light frame.
        mClearPaint.xfermode = clearMode
    }

    // endregion

    @SuppressLint("SetTextI18n")
    fun setInfo(nick: String, taskName: String) {
        nickNameTxt.text = nick
        taskNameTv.text = "成功激活了" + taskName + "礼物彩蛋"
    }

    fun startAnimation() {
        if (sets.isRunning || sets.isStarted) {
            // Ending the old set runs its end listener, so the banner is hidden and endCallBack
            // fires before the new set makes it visible again.
            sets.end()
        }
        sets = AnimatorSet()
        animationView.alpha = 1f

        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // An UNSPECIFIED measure gives the banner's natural width, used for the slide distance,
        // maskLight's width and both bitmaps.
        animationView.measure(w, h)

        // For a measured width of 300 px, translationX goes from -300 to 0 in 250 ms, so the
        // banner starts fully off the left edge.
        val trans = ObjectAnimator
                .ofFloat(animationView, "translationX", (-animationView.measuredWidth.toFloat()) * 1f, 0f)
                .apply {
                    duration = 250
                }

        val alphaNode = ObjectAnimator
                .ofFloat(animationView, "alpha", 1f, 0f)
                .apply {
                    interpolator = LinearInterpolator()
                    // Played after the 250 ms slide, so the fade runs from about 4750 ms to 5000
                    // ms after start.
                    startDelay = 4500
                    duration = 250
                }
        sets.playSequentially(trans, alphaNode)

        sets.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (animationView.visibility != View.GONE) {
                    animationView.visibility = View.GONE
                }
                endCallBack?.invoke(true)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                if (animationView.visibility != View.VISIBLE) {
                    animationView.visibility = View.VISIBLE
                }

                // Done at start, after measuring, so the light image spans exactly the banner's
                // width.
                val lp = maskLight.layoutParams
                lp.width = animationView.measuredWidth
                maskLight.layoutParams = lp

                generateMask(animationView.measuredWidth)
                lightAnimation()
                MLog.info(TAG, "width = ${animationView.measuredWidth}")
            }
        })

        sets.start()
    }

    private fun endAnimation() {
        sets.end()
        lightAnimator?.end()
    }

    private fun generateMask(width: Int) {
        // The bitmaps and canvas are built on the first call and rebuilt when the width changes.
        // A width of 0 makes createBitmap throw.
        if (targetBitmap?.width != width) {
            targetBitmap = null
            canvas = null
            roundMaskBitmap = null
        }
        if (targetBitmap == null) {
            targetBitmap = Bitmap.createBitmap(width,
                    viewHeight.toInt(),
                    Bitmap.Config.ARGB_8888)
            maskLight.setImageBitmap(targetBitmap)
        }

        if (canvas == null) {
            canvas = Canvas(targetBitmap)
        }

        // Built once per width: an opaque anti-aliased rounded rectangle whose alpha is the clip
        // shape for DST_IN.
        if (roundMaskBitmap == null) {
            roundMaskBitmap = Bitmap.createBitmap(width,
                    viewHeight.toInt(),
                    Bitmap.Config.ARGB_8888).apply {

                val c = Canvas(this)
                val p = Paint().apply {
                    isAntiAlias = true
                }
                val r = RectF(0f, 0f, width * 1f, viewHeight)
                c.drawRoundRect(r, mRectRoundRadius, mRectRoundRadius, p)
            }
        }
    }


    private fun lightAnimation() {
        lightAnimator?.end()
        // With a single value the animator runs from 0 to the banner width; for 300 px the light's
        // left edge moves 0 to 300 over 1250 ms.
        lightAnimator = ValueAnimator
                .ofFloat(animationView.measuredWidth * 1f)
                .setDuration(1250)

        // An ease curve, so the sweep starts slowly, speeds up and then settles at the end.
        lightAnimator?.interpolator = PathInterpolatorCompat.create(0.46f, 0.0f, 0.19f, 1.0f)
        lightAnimator?.addUpdateListener {
            val floatValue = it.animatedValue as Float
            // Set by generateMask, which runs just before lightAnimation starts this animator.
            val bitmap = roundMaskBitmap!!
            updateMaskLightPos(floatValue, bitmap)
        }
        lightAnimator?.start()
    }

    private fun updateMaskLightPos(posX: Float, mask: Bitmap) {
        // Frames would pile up on one another without clearing, leaving a trail instead of one
        // moving light.
        canvas?.drawPaint(mClearPaint)

        canvas?.drawBitmap(BitmapFactory.decodeResource(
                BasicConfig.getInstance().appContext.resources,
                R.drawable.meipai_giftegg_broadcast_light), posX, 0f, null)
        paint.xfermode = dstInMode
        // Runs after the light is drawn, so the mask trims what is already on the canvas to the
        // rounded shape.
        canvas?.drawBitmap(mask, 0f, 0f, paint)
        paint.xfermode = null

        // Setting the bitmap again after drawing into it makes maskLight show the new frame.
        maskLight.setImageBitmap(targetBitmap)
    }

    /**
     * Ends both the slide/fade set and the light animator, which also runs the end listener: the
     * banner is hidden and endCallBack gets true.
     */
    fun clear() {
        endAnimation()
    }


}
