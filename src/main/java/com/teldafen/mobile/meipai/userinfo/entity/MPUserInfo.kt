/*
 * The contract shared by the user-info kinds: a uid that callers can read and set.
 */
package com.teldafen.mobile.meipai.userinfo.entity

/**
 * 美拍各种用户信息的共同部分：所属用户的uid
 */
interface MPUserInfo {
    var uid: Long
}
