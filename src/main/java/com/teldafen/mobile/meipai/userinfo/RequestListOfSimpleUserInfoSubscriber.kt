/*
 * Wraps a batch GET for simple user info in a QueryOnSubscribe, so each subscription sends its own
 * request.
 */
package com.teldafen.mobile.meipai.userinfo

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.teldafen.mobile.meipai.subscribe.QueryOnSubscribe
import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.yy.mobile.http.RequestParam

/**
 * 批量查询用户简单信息，uid 以逗号分隔
 */
internal class RequestListOfSimpleUserInfoSubscriber(uids: List<Long>) : QueryOnSubscribe<List<MPSimpleUserInfo>>({
    /**
     * Uids [3, 8] go out as uids=3,8, and an empty list sends an empty value.
     */
    MeipaiBasicCore.queryData("requestListOfSimpleUserInfo", MeiPaiUserInfoCore.LIST_USER_INFO_REQUEST_URL,
        RequestParam().apply { put("uids", uids.joinToString(",")) }, object : TypeToken<List<MPSimpleUserInfo>>() {}.type)
})
