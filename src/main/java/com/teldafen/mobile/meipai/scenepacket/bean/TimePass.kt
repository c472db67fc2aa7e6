/*
 * Reports the milliseconds elapsed since this instance was created.
 */
package com.teldafen.mobile.meipai.scenepacket.bean

class TimePass {
    private val createTime = System.currentTimeMillis()
    val passTime: Long
        get() = System.currentTimeMillis() - createTime
}
