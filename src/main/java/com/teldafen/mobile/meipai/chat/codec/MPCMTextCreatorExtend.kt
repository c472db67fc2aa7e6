/*
 * Extension builders on MPCMTextCreator that assemble chat-line texts for share, entry, notice,
 * chat, subscribe and gift events. Each one appends segments in display order and finishes with
 * build(). All but buildNotice start with the sender's nickname.
 */
package com.teldafen.mobile.meipai.chat.codec

import android.graphics.Color

import com.teldafen.mobile.meipai.chat.message.bean.MPCMText

fun MPCMTextCreator.buildShareText(): MPCMText {
    addNickName(sender)
    addPlainText("分享了直播")
    return build()
}

fun MPCMTextCreator.buildEnterChannel(): MPCMText {
    addNickName(sender)
    addPlainText("来了")
    return build()
}

fun MPCMTextCreator.buildNotice(content: String): MPCMText {
    addPlainText(content)
    // Color.parseColor reads "#AARRGGBB", so the background alpha 0x26 gives black at about 15%
    // opacity.
    textColor(Color.parseColor("#FFFEF899"))
    backgroundColor(Color.parseColor("#26000000"))
    return build()
}

fun MPCMTextCreator.buildChat(content: String): MPCMText {
    addNickName(sender)
    addPlainText(content)
    backgroundColor(Color.parseColor("#26000000"))
    return build()
}

fun MPCMTextCreator.buildSubscribe(): MPCMText {
    addNickName(sender)
    addPlainText("路转粉了")
    return build()
}

fun MPCMTextCreator.buildSendGift(giftName: String, sendAmount: Int = 1): MPCMText {
    addNickName(sender)
    addPlainText("送了")
    // The count segment appears only above 1, so the default of 1, and also zero or negative
    // amounts, show just the verb and the gift icon.
    if (sendAmount > 1) {
        addPlainText("${sendAmount}个")
    }
    addIcon(giftName, "local://image/gift_background?name=gift_background_image")
    return build()
}

fun MPCMTextCreator.buildSendTurnTableGift(giftName: String, couponNum: Int, couponName: String, unitName: String): MPCMText {
    addNickName(sender)
    addPlainText("送了1个")
    addIcon(giftName, "local://image/gift_background?name=gift_background_image")
    // The reward segment joins count, unitName and couponName with no separators.
    addPlainText("获得$couponNum" + unitName + couponName)
    return build()
}
