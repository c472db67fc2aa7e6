/*
 * Reports whether the logged-in user is broadcasting. It answers true as soon as the anchor live
 * core holds current anchor info, which is logged on every call. Otherwise it answers true only
 * while the shared Publisher is in the Publishing state.
 */
package com.teldafen.mobile.meipai.startlive

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.mobilelive.MobileLiveCoreImpl

@DartsRegister(dependent = IMobileLiveCore::class)
class MeipaiMobileLiveCoreImpl : MobileLiveCoreImpl() {
    override fun isLoginUserMobileLive(): Boolean {
        val anchorLiveInfo = getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo
        MLog.info(TAG, "isLoginUserMobileLive:$anchorLiveInfo")
        // Anchor info wins, so the publisher state is checked only when that info is null or the
        // core is absent.
        return if (anchorLiveInfo != null) true else Publisher.getInstance().state == Publisher.State.Publishing
    }

    companion object {
        private const val TAG = "MeipaiMobileLiveCoreImpl"
    }
}
