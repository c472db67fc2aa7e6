/*
 * Public-chat send module: it records a statistic when the chat component opens, and it loads the
 * current anchor's gender permissions. Typed messages go through a presenter that is created on
 * first use, after a login check. Send errors come back through a callback and show as a toast.
 * Each send that passes the check also calls startLoopMessage.
 */
package com.teldafen.mobile.meipai.chat.model

import android.content.Context
import android.support.v4.app.Fragment
import android.widget.Toast

import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.chat.presenter.MeiPaiSendChatPresenter
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.publicchat.uiv2.SendPublicChatViewModule
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class MPSendChatModel : SendPublicChatViewModule() {

    private var sendPresenter: MeiPaiSendChatPresenter? = null

    override fun onShowChatComponent(parentFragment: Fragment) {
        MPAudienceLiveStatistic.clickPublicChat()
        super.onShowChatComponent(parentFragment)
    }

    /**
     * The anchorUid argument is not used; the uid comes from the channel link core's current
     * anchor. That user's card info supplies genderPermissions, or an empty list when null,
     * delivered on the main thread.
     */
    override fun requestConfig(anchorUid: Long): Single<List<String>> {
        return ICoreManagerBase.getChannelLinkCore()
            .currentAnchorUid
            .flatMap {  uid ->
                MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid, false)
                    .map {
                        it.genderPermissions ?: ArrayList()
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun matchGender(gender: Gender, mGenderType: Int): Boolean {
        // mGenderType 0 matches Female and 1 matches Male; any other value never matches.
        return (gender == Gender.Female && mGenderType == 0) ||
                (gender == Gender.Male && mGenderType == 1)
    }

    fun onSendMessage(context: Context, message: String) {
        if (isPassCheck(context)) {
            // The presenter keeps the context of the first send and is reused afterward.
            if (sendPresenter == null) {
                sendPresenter = MeiPaiSendChatPresenter(context)
            }
            sendPresenter?.sendChatMessage(message) { errorMsg ->
                if (!errorMsg.isNullOrEmpty()) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                }
            }
            startLoopMessage()
        }
    }

    protected fun isPassCheck(context: Context): Boolean {
        val isLogined = LoginUtil.isLogined()
        if (!isLogined) {
            // Without login, the dialog is shown and the message is dropped, not queued.
            LoginUtil.showLoginDialog(context)
            return false
        }
        return true
    }

    private fun getUserGender(uid: Long): Single<Gender> {
        return MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid).map {
            // Maps the numeric gender to the enum by its int; an unknown value falls back to
            // Female.
            Gender.values().find { gender ->
                gender.int == it.gender
            } ?: Gender.Female
        }
    }
}
