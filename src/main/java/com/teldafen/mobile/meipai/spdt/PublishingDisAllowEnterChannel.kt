/*
 * Blocks entering a channel while this user is broadcasting: if the Publisher is publishing and
 * the logged-in uid equals the channel owner uid from the channel link core, it shows a toast and
 * returns true to intercept; otherwise it returns false.
 */
package com.teldafen.mobile.meipai.spdt

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.SpdtEnterChannelCheck
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.ICoreManagerBase

@SpdtActual(values = [MEIPAI::class])
class PublishingDisAllowEnterChannel : SpdtEnterChannelCheck {

    override fun interceptEnterChannel(): Boolean {
        if (Publisher.getInstance().state == Publisher.State.Publishing) {
            val uid = LoginUtil.getUid()
            if (uid == ICoreManagerBase.getChannelLinkCore().channelOwUid) {
                SingleToastUtil.showToast("当前正在直播中")

                return true
            }
        }

        return false
    }
}
