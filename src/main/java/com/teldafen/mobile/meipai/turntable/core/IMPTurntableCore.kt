/*
 * Declares the turntable core service, which queries the entry config, exposes the cached config
 * and icon URL, and filters gift banners.
 */
package com.teldafen.mobile.meipai.turntable.core

import com.teldafen.mobile.meipai.turntable.bean.TurntableConfig
import com.yymobile.core.IBaseCore

interface IMPTurntableCore : IBaseCore {

    /**
     * 查询转盘入口配置
     */
    fun queryTurntableEnterState()

    fun getTurntableConfig(): TurntableConfig?

    fun getTurntableEnterIconUrl(): String

    /**
     * 按礼物飘幕白名单配置判断是否展示
     */
    fun showGiftBanner(type: Int): Boolean
}
