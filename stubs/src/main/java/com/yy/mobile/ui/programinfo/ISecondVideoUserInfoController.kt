// Stand-in for the host app's program info: gives the user info shown for the second video.
package com.yy.mobile.ui.programinfo

import com.yymobile.core.user.UserInfo
import io.reactivex.Single

interface ISecondVideoUserInfoController {
    fun requestUserInfo(uid: Long): Single<UserInfo>
}
