package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 批量查询得到的用户简单信息
 */
@DontProguardClass
data class MPSimpleUserInfo(val uid: Long = -1, val nickname: String = "", val avatar: String = "")
