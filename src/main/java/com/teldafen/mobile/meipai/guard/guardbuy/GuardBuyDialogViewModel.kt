/*
 * View model for the guard purchase dialog that hands purchases, configuration queries and guard
 * info lookups to the IMPGuardCore fetched once at construction. Purchases go to the anchor chosen
 * by getAnchorId, which is worked out again on each buy. Events are bound in init and unbound in
 * onCleared, and both hooks are empty here.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase

class GuardBuyDialogViewModel: ViewModel(), EventCompat {
    var comboType = ComboType.NORMAL
    val mGuardCoreImpl = ICoreManagerBase.getCore(IMPGuardCore::class.java)

    init {
        onEventBind()
    }

    fun buyMPGuard(type: IMPGuardCore.BuyMPGuardType, guardConf: MPGuardConf?) {
        mGuardCoreImpl.buyMPGuard(type, getAnchorId(), guardConf)
    }

    fun getNormalGuardConf(): MPGuardConf? {
        return mGuardCoreImpl.getNormalGuardConf()
    }

    fun getExaltedGuardConf(): MPGuardConf? {
        return mGuardCoreImpl.getExaltedGuardConf()
    }

    fun getMyGuardInfo(): MPMyGuardInfo? {
        return mGuardCoreImpl.getMyGuardInfo()
    }

    /**
     * Uses the channel's current top mic id; when that id is 0, it falls back to the logged-in
     * user's uid. For example, a top mic id of 0 with a uid of 42 returns 42.
     */
    fun getAnchorId(): Long {
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val topMicId = channelLinkCore.currentTopMicId
        var anchorId = topMicId
        if (topMicId == 0L) {
            anchorId = LoginUtil.getUid()
        }
        return anchorId
    }

    fun queryMPGuardConf() {
        mGuardCoreImpl.queryMPGuardConf()
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
    }

    companion object {
        val NO_ENOUGH_MONEY_RESULT = 103002

        val LIANYUN_RES_LOGIN_STATUS_EXCEPTION = 660005
    }
}
