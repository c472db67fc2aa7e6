/*
 * A RelativeLayout that inflates the gift-count tip layout into itself, pushed down by 320dp.
 * startAnimation runs a streamlight image sweep and restarts the marquee text scroll.
 */
package com.teldafen.mobile.meipai.gift.animation.view

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.banner.view.MarqueeTextView
import com.teldafen.mobile.meipai.gift.animation.BasicTransformations
import com.yy.mobile.ui.utils.DensityUtil

/**
 * 礼物达到次数要求的提示
 */
class GiftAmountSendTipView(val mContext: Context) : RelativeLayout(mContext), BasicTransformations {
    private var mView: View? = null

    init {
        // Inflated with attachToRoot false and then added, so the child gets layout params from
        // this RelativeLayout.
        mView = LayoutInflater.from(context).inflate(R.layout.meipai_gift_amount_send_tips, this, false)
        mView?.translationX = 0f
        // The tip is offset 320dp below its laid-out position; nothing in this class changes that
        // offset afterwards.
        mView?.translationY = DensityUtil.dip2px(context, 320f).toFloat()
        addView(mView)
    }

    fun startAnimation() {
        val streamlight = mView?.findViewById<ImageView>(R.id.gift_send_amount_msg_streamlight)
        //计算消息条以内的路径
        val startPos = 0f
        val endPos = 400f
        // The light moves from 0 to 400 px and back to 0 over 4000 ms in total; a new animator is
        // built on every call.
        val animation1 = ObjectAnimator.ofFloat(streamlight, "translationX", startPos, endPos, startPos)
                .setDuration(4000)
        animation1.start()

        val textDes = mView?.findViewById<MarqueeTextView>(R.id.gift_send_congratulation_txt)
        // reset comes before startScroll so a repeated call begins the marquee again from its
        // start.
        textDes?.run {
            reset()
            startScroll()
        }

    }


}
