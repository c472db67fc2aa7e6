/*
 * Reacts to chat-ban events, but only for the channel the user is currently in. Each of the two
 * handlers with a body reads the current top and sub channel ids from the channel link core and
 * drops events for any other channel, or when either current id is zero. onDisableText shows a
 * toast to the local user about their own ban or unban, while onDisableTextBroadcast posts a local
 * notice naming the banned user.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import android.content.Context
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.chatemotion.ForbidTextCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import android.graphics.Color

@DartsRegister(dependent = ForbidTextCore::class)
class MPForbidTextCoreImpl : ForbidTextCore {
    override fun onDisableText(
        context: Context,
        topSid: Long,
        subSid: Long,
        uid: Long,
        disableText: Boolean
    ) {
        val curTopSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        val curSubSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
        val myUid = LoginUtil.getUid()
        // Example: an event for 100/200 while the current channel is 100/200 and uid is the
        // logged-in uid shows a toast; outside any channel the current ids are 0, so nothing shows
        // even when the event ids are also 0.
        if (curTopSid != 0L && curSubSid != 0L && curTopSid == topSid && curSubSid == subSid
            && uid == myUid
        ) {
            // True picks the ban toast, false the toast for lifting the ban.
            if (disableText) {
                SingleToastUtil.showToast(R.string.str_tip_channel_disable_toast_text)
            } else {
                SingleToastUtil.showToast(R.string.str_tip_channel_able_toast_text)
            }
        }
    }

    override fun onDisableTextBroadcast(
        context: Context,
        topSid: Long,
        subSid: Long,
        uid: Long,
        type: Int,
        admin: Long,
        disableText: Boolean
    ) {
        val curTopSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        val curSubSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
        // There is no uid check here, so a ban of any member is shown; broadcasts that lift a ban
        // are ignored.
        if (disableText && curTopSid != 0L && curSubSid != 0L && curTopSid == topSid && curSubSid == subSid) {
            MLog.info("MPForbidTextCoreImpl", "onDisableTextBroadcast: uid = $uid")
            // The receiver block adds the nickname, then the fixed text, then sets the colour, and
            // passes the result to sendToSelf as a Notice-type channel message.
            MPCMTextFactory.create(uid) {
                addNickName(sender)
                addPlainText("被禁言")
                textColor(Color.parseColor("#FFFFD25A"))
                build().toChannelMessage(ChannelMessageType.Notice).sendToSelf()
            }
        }
    }

    override fun onDisableAllText(
        context: Context,
        topSid: Long,
        subSid: Long,
        uid: Long,
        disableAllText: Boolean
    ) {
    }

}
