/*
 * Builds tip text for gesture gifts as spannables: a fixed hint whose placeholder tag becomes a
 * clickable help icon, and a cost line whose gift tag becomes an icon loaded from a URL. The help
 * icon's click is debounced through preClickTime, which every spannable built by one instance
 * shares. The cost spannable is delivered asynchronously through its callback, and only after the
 * bitmap loads.
 */
package com.teldafen.mobile.meipai.gift.gesture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

import com.teldafen.mobile.meipai.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class GestureSpannebleUtils {

    /**
     * Sizes are converted from dp to pixels once per instance, using the app-wide context.
     */
    private val mHelpSize: Float = ResolutionUtils.convertDpToPixel(16f, BasicConfig.getInstance().getAppContext())
    private val mGiftIconSize: Float = ResolutionUtils.convertDpToPixel(20f, BasicConfig.getInstance().getAppContext())

    private val mGeneralTip = "创作你的唯一礼物送给喜欢的TA $GeneralTag"
    /**
     * %d takes the gift count and %s the cost as a string; for example, 3 and 60 fill both slots
     * and leave the icon tag in place for the image.
     */
    private val mCostGiftTag = "使用了%d个${CostGiftIconTag}，需要%s个金钻"

    private var preClickTime: Long = 0

    //通用提示
    fun createGeneralSpannable(context: Context, callback: (Boolean) -> Unit): SpannableStringBuilder {
        val sbb = SpannableStringBuilder(mGeneralTip)
        val helpDrawable = context.resources.getDrawable(R.drawable.meipai_gesture_help)

        helpDrawable.bounds = Rect(0, 0, mHelpSize.toInt(), mHelpSize.toInt())
        val imageSpan = CustomImageSpan(helpDrawable, 2, ResolutionUtils.convertDpToPixel(2F, context), 0F)
        // The image span and the click span both cover exactly the tag's characters, so tapping
        // the icon triggers the callback.
        val start = mGeneralTip.indexOf(GeneralTag, 0, false)
        sbb.setSpan(imageSpan, start, start + GeneralTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sbb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val current = System.currentTimeMillis()
                // A click within 500 ms of the last accepted click is dropped; for example, clicks
                // at 1000 and 1300 invoke the callback once.
                if (current - preClickTime > ClickTime) {
                    preClickTime = current
                    callback.invoke(true)
                }
            }
        }, start, start + GeneralTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sbb
    }

    //消耗提示
    fun createCostTipSpannable(context: Context, number: Int,
                               giftUrl: String, cost: Int,
                               callback: (SpannableStringBuilder) -> Unit) {

        val preTip = String.format(mCostGiftTag, number, "$cost")
        val sbb = SpannableStringBuilder(preTip)
        // If the load fails, only a log line is written and the callback is never invoked.
        ImageLoader.loadBitmap(context, giftUrl, object : ImageLoader.BitmapLoadListener {
            override fun onLoadFailed(e: java.lang.Exception?) {
                MLog.info(TAG, e.toString())
            }

            override fun onResourceReady(bitmap: Bitmap?) {
                val drawable = BitmapDrawable(bitmap)
                drawable.setBounds(0, 0, mGiftIconSize.toInt(), mGiftIconSize.toInt())
                val margin = ResolutionUtils.convertDpToPixel(2F, context)
                val imageSpan = CustomImageSpan(drawable, 2, margin, margin)
                // The search runs on the formatted text because the count digits before the tag
                // shift its offset.
                val start = sbb.toString().indexOf(CostGiftIconTag, 0, false)
                if (start > -1) {
                    sbb.setSpan(imageSpan, start, start + CostGiftIconTag.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    callback.invoke(sbb)
                }
            }

        })
    }

    companion object {
        const val TAG = "GestureSpannebleUtils"
        const val GeneralTag = "[help_icon]"
        const val CostGiftIconTag = "[gift_icon]"
        const val ClickTime = 500L
    }
}
