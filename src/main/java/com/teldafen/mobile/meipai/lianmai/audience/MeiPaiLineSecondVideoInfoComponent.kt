/*
 * Shows the second-mic info to a line viewer using the logged-in user's own profile. requestData
 * fetches the personal card off the main thread, builds a UserInfo from its uid, avatar and
 * nickname, and sets the shown name through parseName on the main thread. If the request fails,
 * the name comes from mLastSecondUserInfo instead.
 */
package com.teldafen.mobile.meipai.lianmai.audience

import com.teldafen.mobile.meipai.secondvideo.MeipaiSecondVideoInfoComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.user.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MeiPaiLineSecondVideoInfoComponent : MeipaiSecondVideoInfoComponent() {

    companion object {
        const val TAG = "MeiPaiLineSecondVideoInfoComponent"
    }

    override fun requestData() {
        // The second-mic uid comes from the login, not from the stream.
        mSecondMicUid = LoginUtil.getUid()
        disposable.add(
                MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(
                        mSecondMicUid
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    val userInfo = UserInfo().apply { userId = it.uid; iconUrl = it.avatar; nickName = it.nickname }
                                    nickName = parseName(userInfo)
                                },
                                {
                                    MLog.error(TAG, "requestData failed. error = $it")
                                    nickName = parseName(mLastSecondUserInfo)
                                }
                        )
        )
        setFollowState(true)
    }

    override fun isSecondStreamInfoValid(): Boolean {
        // Always valid, so the info panel never waits on stream data.
        return true
    }

    override fun setFollowState(followed: Boolean) {
        // Ignores the argument: every caller, requestData included, ends up with followed set to
        // true.
        super.setFollowState(true)
    }
}
