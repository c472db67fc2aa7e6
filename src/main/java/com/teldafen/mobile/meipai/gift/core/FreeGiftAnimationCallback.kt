/*
 * Builds a show-animation message for a free-prop broadcast when a CallBackMessage arrives. The
 * sender, receiver, gift name, price, avatar and amount come from the broadcast and the gift
 * material. It then schedules a FreeGiftPostRunnable on the core's handler, which posts the event
 * to RxBus five seconds later.
 */
package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import java.io.File

class FreeGiftAnimationCallback(
    private val info: MPGiftProtocol.MobFreePropsBroadcastSingle,
    private val msg: GiftMessage,
    private val giftInfo: GiftMaterialBean,
    private val core: MPGiftCoreImpl
) : Function1<CallBackMessage, Unit> {
    override fun invoke(callBack: CallBackMessage) {
        val giftAnimationName = info.type.toString()
        // The resource folder is the gift config directory plus cg_ and the message hash, so a
        // hash of 42 gives <configDir>/cg_42.
        val giftAnimationResPath =
            "${MPGiftConfigParser.INSTANCES.giftConfigFile}${File.separator}cg_${msg.hashCode()}"
        val giftMessage = core.createGiftMessage(
            giftAnimationName,
            giftAnimationResPath,
            info.fromId.toLong(),
            info.fromName,
            giftInfo.name ?: "",
            info.toName,
            giftInfo.price?.toInt() ?: 0,
            0,
            1
        )
        giftMessage.avatar = info.detailInfo["avatarURL"]
        // If no sendNums entry has a key equal to num, no combo text is set and the event
        // is still posted.
        giftMessage.sendAmount = info.num.toInt()
        // 按赠送数量匹配连击文案
        val sendNum = giftInfo.sendNums.firstOrNull { map ->
            map.keys.first().toInt() == info.num.toInt()
        }

        // Only the first matching entry is used, and its first value supplies the combo text.
        if (sendNum != null) giftMessage.setSendAmountGiftAnimationName(
            sendNum.values.first().comboGiftText
        )

        val event = EventShowGiftAnmi(giftMessage)
        // The delay is in milliseconds, so the event reaches RxBus 5000 ms after this callback
        // runs.
        core.mHandler.postDelayed(
            FreeGiftPostRunnable(event),
            5000
        )
    }
}
