/*
 * Wraps the queryBlackStatus request as a QueryOnSubscribe, and the Int data maps to true only
 * when it equals 1, so 0 or any other value gives false.
 */
package com.teldafen.mobile.meipai.blacklist

import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.teldafen.mobile.meipai.subscribe.QueryOnSubscribe
import com.yy.mobile.http.RequestParam

/**
 * 查询拉黑状态，data 为 1 表示已在黑名单中
 */
internal class QueryBlackStatusSingle(param: RequestParam) : QueryOnSubscribe<Boolean>({
    MeipaiBasicCore.queryData<Int>("queryBlackStatus", MeipaiBlackListCore.blackStatusUrl, param, Int::class.java).map { it == 1 }
})
