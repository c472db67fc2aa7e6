/*
 * Runs ticket and bind logins through Magnet and adapts Magnet's callback to the AuthCallback the
 * caller passed. Every other Union2YYAuthAction member is delegated to UnionAuthActionImpl.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.meipai.api.MP2YYAuthAction
import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYAuthAction
import com.yy.mobile.union.api.impl.UnionAuthActionImpl

/**
 * 美拍app层的登录相关API
 * 账密登录
 * Ticket登录
 */
class MP2YYAuthActionImpl : MP2YYAuthAction, Union2YYAuthAction by UnionAuthActionImpl {

    // ticket登录，逻辑使用美拍自己的登录逻辑
    override fun authorizedLogin(callback: AuthCallback) {
        Magnet.authorizedLogin(callbackAdapt(callback))
    }

    // 绑定登录， 逻辑使用美拍自己的登录逻辑
    override fun bindLogin(accessToken: String, callback: AuthCallback) {
        // Passes null as the first argument to Magnet.login and the access token as the second.
        Magnet.login(null, accessToken, callbackAdapt(callback))
    }

    // 把YY的回调转成美拍登录的回调
    private fun callbackAdapt(actual: AuthCallback): com.teldafen.mobile.magnet.core.login.AuthCallback {
        // Each adapter forwards success and failure one to one, keeping the code and the possibly
        // null message unchanged.
        return object : com.teldafen.mobile.magnet.core.login.AuthCallback {
            override fun onSuccess() {
                actual.onSuccess()
            }

            override fun onFail(code: Int, message: String?) {
                actual.onFail(code, message)
            }
        }
    }
    // 返回Ticket
    override fun getTicket(): String? {
        // The ticket is Magnet's web token, returned as is, including null.
        return Magnet.getWebToken()
    }
}
