/*
 * Chat display fields. uid is declared in the body, so equals and copy ignore it.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 公屏聊天显示的用户信息
 */
@DontProguardClass
data class MPChatUserInfo(var mpUid: Long = -1,
                          var nickname: String = "",
                          var avatar: String = "",
                          var userLevel: Int = -1) : MPUserInfo {
    override var uid: Long = -1L
}
