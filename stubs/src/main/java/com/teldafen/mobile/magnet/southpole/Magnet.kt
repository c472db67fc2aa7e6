// Stand-in for the meipai app's Magnet login service: a login with an access token succeeds and
// keeps it as the web token; a ticket (authorized) login succeeds only once there is one.
package com.teldafen.mobile.magnet.southpole

import com.teldafen.mobile.magnet.core.login.AuthCallback

object Magnet {
    const val NOT_LOGGED_IN = 1001
    const val EMPTY_TOKEN = 1002

    private var webToken: String? = null

    @JvmStatic
    fun login(account: String?, accessToken: String?, callback: AuthCallback) {
        if (accessToken.isNullOrEmpty()) {
            callback.onFail(EMPTY_TOKEN, "empty access token")
            return
        }
        webToken = accessToken
        callback.onSuccess()
    }

    @JvmStatic
    fun authorizedLogin(callback: AuthCallback) {
        if (webToken == null) callback.onFail(NOT_LOGGED_IN, "not logged in") else callback.onSuccess()
    }

    @JvmStatic
    fun getWebToken(): String? = webToken

    @JvmStatic
    fun logout() {
        webToken = null
    }
}
