/*
 * Fetches one user's chat info by GET, keyed by uid, and stamps the requested uid onto the parsed
 * result.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.teldafen.mobile.meipai.subscribe.QueryOnSubscribe
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.http.RequestParam

/**
 * 按uid查询主播信息（含美拍uid）
 */
internal class RequestMPUidSubscriber(uid: Long) : QueryOnSubscribe<MPChatUserInfo>({
    /**
     * The parsed object is changed in place and returned with its uid set.
     */
    MeipaiBasicCore.queryData<MPChatUserInfo>("requestMPUid", MeiPaiUserInfoCore.USER_INFO_REQUEST_URL,
        RequestParam().apply { put("uid", uid.toString()) }, MPChatUserInfo::class.java).map { it.also { info -> info.uid = uid } }
})
