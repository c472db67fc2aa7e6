/*
 * Asks again for the top-mic anchor's fans-club page for the logged-in user; the answer arrives
 * over RxBus, not here.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase

/** 空数据页上的重试：再要一次当前主播的粉丝团页面 */
class RetryListener : View.OnClickListener {
    override fun onClick(v: View) {
        ICoreManagerBase.getCore(IMPFansclubCore::class.java)
            .onMobUserFanclubPageReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }
}
