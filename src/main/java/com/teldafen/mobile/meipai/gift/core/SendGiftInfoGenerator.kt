package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import io.reactivex.Single

/**
 * Gathers what a gift request carries besides the gift: the sender's meipai nickname and avatar, the
 * live's act id, the sender's union token, and the public-chat line ("送了N个…") that the gift's
 * receivers show. A sender who is not signed in gets no token, and the send fails.
 */
class SendGiftInfoGenerator(
    private val type: Int,
    private val fromUid: Long,
    private val toUid: Long,
    private val topSid: Long,
    private val subSid: Long,
    private val amount: Int
) {
    class ThirdPartyToken(val openId: String, val accessToken: String)

    class SendGiftInfo(
        val senderName: String,
        val senderAvatar: String,
        val actId: String,
        val thirdPartyToken: ThirdPartyToken,
        val serializedChannelMessage: String
    )

    fun prepare(): Single<SendGiftInfo> =
        Single.zip(MeiPaiUserInfoCore.requestChatUserInfo(fromUid), LoginUtil.getUnionToken(),
            io.reactivex.functions.BiFunction { sender, token ->
                val giftName = Middleware2MPGiftMgr.instances.mpGiftMap[type]?.name ?: ""
                val count = if (amount > 1) "${amount}个" else ""
                SendGiftInfo(
                    sender.nickname,
                    sender.avatar,
                    MPVideoInfoMgr.getCacheCurrentInfo()?.actid ?: "",
                    ThirdPartyToken(LoginUtil.getUnionOpenId(), token),
                    MeiPaiChannelMessageCodec.serialize(MPCMTextCreator(sender).apply {
                        addNickName(sender)
                        addPlainText("送了$count$giftName")
                    }.build())
                )
            })
}
