/*
 * A mutable card record whose defaults mean unset: -1 for mpuid, sex, gender, the levels and
 * subscribeStatus; empty strings and medalList; 0 fans; and null genderPermissions.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 个人信息卡的用户信息；subscribeStatus 1 表示已关注，0 表示未关注
 */
@DontProguardClass
data class MPPersonalCardUserInfo(var mpuid: Long = -1,
                                  var nickname: String = "",
                                  var avatar: String = "",
                                  var avatarFrame: String = "",
                                  var sex: Int = -1,
                                  var city: String = "",
                                  var signature: String = "",
                                  var fans: Int = 0,
                                  var anchorLevel: Int = -1,
                                  var anchorLevelIcon: String = "",
                                  var userLevel: Int = -1,
                                  var userLevelIcon: String = "",
                                  var medalList: List<MPMedal> = emptyList(),
                                  var gender: Int = -1,
                                  var genderPermissions: List<String>? = null,
                                  var subscribeStatus: Int = -1) : MPUserInfo {
    /**
     * uid is declared in the body, not in the constructor, so the data class's equals, hashCode,
     * toString and copy leave it out. Cards for different users whose other fields are equal
     * compare equal.
     */
    override var uid: Long = -1L
}
