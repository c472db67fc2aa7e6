/*
 * Builds the fans-club dialog behind the program info bar's entrance. init records the side.
 * createFansClubDialog then picks the audience dialog, which also gets the live id from
 * extendInfo, or the anchor dialog. Both are built for the top-mic uid with its cached nickname
 * and avatar.
 */
package com.teldafen.mobile.meipai.fansclub

import android.content.Context
import android.view.View
import com.teldafen.mobile.meipai.fansclub.anchor.AnchorFansClubDialog
import com.teldafen.mobile.meipai.fansclub.audience.NoneOpenedDialog
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 节目信息栏的粉丝团入口：按观众端或开播端给出当前主播的粉丝团弹窗
 */
class FansClubMgr {
    companion object {
        const val TAG = "FansClubMgr"
    }

    /**
     * Defaults to true, so a manager never passed through init builds audience dialogs.
     */
    private var isAudience = true

    fun init(context: Context, parent: View, isAudience: Boolean) {
        this.isAudience = isAudience
    }

    /** from: 1 the follow status asked on entering, 2 the viewer's own follow. */
    fun dealWithFollowOperator(isFollow: Boolean, from: Int) {
        MLog.info(TAG, "dealWithFollowOperator: isFollow = $isFollow, from = $from")
    }

    /** The dialog for the anchor on the top mic, or null while one is already showing. */
    fun createFansClubDialog(extendInfo: Map<String, Any>?): BasePopupComponent? {
        // Either dialog's static isShow flag blocks a second one, so repeated taps don't stack
        // dialogs.
        if (NoneOpenedDialog.isShow || AnchorFansClubDialog.isShow) {
            return null
        }
        val anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // Cache only: with no cached entry, the dialog gets empty nickname and avatar strings.
        val anchor = MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(anchorUid)
        val nickname = anchor?.nickname ?: ""
        val avatar = anchor?.avatar ?: ""
        return if (isAudience) {
            // liveId is turned into text whatever its type; a null map or an absent key gives an
            // empty id.
            NoneOpenedDialog.newInstance(anchorUid, nickname, avatar, extendInfo?.get("liveId")?.toString() ?: "")
        } else {
            AnchorFansClubDialog.newInstance(anchorUid, nickname, avatar)
        }
    }

    fun onDestory() {
    }
}
