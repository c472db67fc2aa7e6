package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 个人信息卡上的勋章
 */
@DontProguardClass
data class MPMedal(val id: Int = -1, val icon: String = "")
