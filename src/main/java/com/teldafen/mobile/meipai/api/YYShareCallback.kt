/*
 * A fun interface, so a Kotlin lambda can stand in for it.
 */
package com.teldafen.mobile.meipai.api

/** 分享成功的回调 */
fun interface YYShareCallback {
    fun onShareSuccess()
}
