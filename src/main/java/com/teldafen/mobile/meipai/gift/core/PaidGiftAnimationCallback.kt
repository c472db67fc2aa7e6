/*
 * Builds a show-animation message for a paid-gift broadcast when a CallBackMessage arrives. Like
 * the free-gift callback, it schedules a PaidGiftPostRunnable on the core's handler to post the
 * event to RxBus five seconds later. It differs in two ways: the animation resource is chosen from
 * the download URL, and sendNums entries with no keys are skipped.
 */
package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import java.io.File

class PaidGiftAnimationCallback(
    private val zipDownloadUrl: String,
    private val msg: GiftMessage,
    private val paidGift: MPGiftProtocol.PPaidGiftBroadcastSingle,
    private val giftInfo: GiftMaterialBean,
    private val core: MPGiftCoreImpl
) : Function1<CallBackMessage, Unit> {
    override fun invoke(callBack: CallBackMessage) {
        // A URL ending in .mp4 is resolved through the config parser, and this check is
        // case-sensitive, so .MP4 does not match. Any other URL, such as a zip, uses
        // <configDir>/cg_<message hash>.
        val giftAnimationResPath = if (zipDownloadUrl.endsWith(".mp4")) {
            MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(zipDownloadUrl)
        } else {
            "${MPGiftConfigParser.INSTANCES.giftConfigFile}${File.separator}cg_${msg.hashCode()}"
        }
        val giftMessage = core.createGiftMessage(
            paidGift.type.toString(),
            giftAnimationResPath,
            paidGift.fromId.toLong(),
            paidGift.fromName,
            giftInfo.name ?: "",
            paidGift.toName,
            giftInfo.price?.toInt() ?: 0,
            0,
            1
        )
        giftMessage.avatar = paidGift.detailInfo["avatarURL"]
        // If no sendNums entry has a key equal to num, no combo text is set and the event is
        // still posted.
        giftMessage.sendAmount = paidGift.num.toInt()
        // 按赠送数量匹配连击文案
        val sendNum = giftInfo.sendNums.firstOrNull { map ->
            map.keys.firstOrNull()?.toInt() == paidGift.num.toInt()
        }

        // The first matching entry wins, and its first value provides the combo text.
        sendNum?.let {
            giftMessage.setSendAmountGiftAnimationName(
                it.values.first().comboGiftText
            )
        }

        val event = EventShowGiftAnmi(giftMessage)
        core.mHandler.postDelayed(
            PaidGiftPostRunnable(event),
            5000
        )
    }
}
