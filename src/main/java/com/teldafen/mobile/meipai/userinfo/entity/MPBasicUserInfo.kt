/*
 * Holds basic user profile fields, all mutable, which default to -1 or an empty string.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class MPBasicUserInfo(var mpuid: Long = -1,
                           var nickname:String = "",
                           var avatar: String = "",
                           var popularity: Int = -1,
                           var times: Int = -1,
                           var anchorLevel:Int = -1,
                           var anchorLevelIcon: String = "",
                           var avatarFrame: String  = ""  ,
                           var subscribeStatus: Int = -1) :MPUserInfo {
    /**
     * uid is declared in the body, so data-class equals, hashCode and copy leave it out.
     */
    override var uid: Long = -1L
}
