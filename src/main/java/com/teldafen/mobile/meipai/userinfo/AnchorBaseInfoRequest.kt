/*
 * Success, error and dispose callbacks for an anchor basic-info request, each keyed by the uid and
 * by MPBasicUserInfo's class.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo

/**
 * 主播预览信息在 map 里已写入缓存，这里只回调等待的请求
 */
internal class RequestAnchorBaseInfoOnSuccess(uid: Long) : WaitingOnSuccess<MPBasicUserInfo>(
    uid, MPBasicUserInfo::class.java, null)

/**
 * Keyed the same way as the success callback.
 */
internal class RequestAnchorBaseInfoOnError(uid: Long) : WaitingOnError(uid, MPBasicUserInfo::class.java)

internal class RequestAnchorBaseInfoOnDispose(uid: Long) : WaitingOnDispose(uid, MPBasicUserInfo::class.java)
