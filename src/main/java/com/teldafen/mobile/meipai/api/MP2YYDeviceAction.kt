/*
 * A single call that returns the hdid string, which its Kotlin type makes non-null.
 */
package com.teldafen.mobile.meipai.api

/** 美拍取YY侧的设备信息。 */
interface MP2YYDeviceAction {
    fun getHdid(): String
}
