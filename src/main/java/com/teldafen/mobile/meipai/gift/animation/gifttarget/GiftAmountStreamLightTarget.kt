/*
 * Shows a tip bar announcing that a user's gift count triggered a special animation, built on one
 * lazily created GiftAmountSendTipView. addGiftImage creates and attaches the view on the first
 * call and only re-shows it on later calls. It then stores the message, writes its text into the
 * two text views and starts the view's animation. onGiftAnimationEnd hides the view but keeps it
 * for the next call.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.view.GiftAmountSendTipView

/**
 * 礼物动画target，展示userName、giftName、sendAmount、sendAmountGiftAnimationName
 */
class GiftAmountStreamLightTarget(var mGiftMessage: GiftMessage) {

    /**
     * Created on the first addGiftImage call and reused afterwards; null until then, so the other
     * members do nothing before that call.
     */
    private var mView: GiftAmountSendTipView? = null

    //送礼用户名
    private var mUserName: TextView? = null

    //礼物动画额外文案
    private var specialText: TextView? = null

    /**
     * If group is null on the first call, the view and its text views are still created but never
     * attached to any parent.
     */
    fun addGiftImage(context: Context, group: ViewGroup?, giftMsg: GiftMessage) {
        if (mView == null) {
            mView = GiftAmountSendTipView(context)
            group?.addView(mView)
            mUserName = mView?.findViewById(R.id.gift_send_user_name)
            specialText = mView?.findViewById(R.id.gift_send_congratulation_txt)
        } else {
            if (mView?.visibility != View.VISIBLE) {
                mView?.visibility = View.VISIBLE
            }
        }
        // The message must be replaced before updateUserData, which reads only mGiftMessage and
        // not giftMsg.
        mGiftMessage = giftMsg
        updateUserData()
        // The text is set first because startAnimation restarts the scroll of the same
        // gift_send_congratulation_txt view that specialText points to.
        mView?.startAnimation()
    }

    fun onGiftAnimationEnd() {
        if (mView?.visibility != View.GONE) {
            mView?.visibility = View.GONE
        }
    }

    private fun updateUserData() {
        mUserName?.text = mGiftMessage.userName
        // For example, userName "Ann", sendAmount 10, giftName "Rose" and animation name
        // "Fireworks" give "Ann用户赠送了10个Rose触发了Fireworks".
        specialText?.text = mGiftMessage.userName + "用户赠送了" + mGiftMessage.sendAmount +
                "个" + mGiftMessage.giftName + "触发了" + mGiftMessage.sendAmountGiftAnimationName
    }

}
