package com.teldafen.mobile.meipai.api

import android.content.Context

/** 美拍个人页里的YY入口。 */
interface MP2YYProfileAction {
    /** 打开“我的直播”页面 */
    fun toMyLivesActivity(context: Context)
}
