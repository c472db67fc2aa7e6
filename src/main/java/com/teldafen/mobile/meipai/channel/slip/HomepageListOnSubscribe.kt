/*
 * One shared query object: it calls MeipaiBasicCore.queryData with the slipUrl of
 * MeipaiSlipChannelInfoCore and a TypeToken, so the reply is parsed as a MutableList of
 * MeipaiHomepageInfo.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.teldafen.mobile.meipai.subscribe.QueryOnSubscribe

/**
 * 请求可滑动切换的直播列表
 */
internal object HomepageListOnSubscribe : QueryOnSubscribe<MutableList<MeipaiHomepageInfo>>({
    MeipaiBasicCore.queryData("requestHomepageList", MeipaiSlipChannelInfoCore.slipUrl, null,
        object : TypeToken<MutableList<MeipaiHomepageInfo>>() {}.type)
})
