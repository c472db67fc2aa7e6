// Stand-in for the host app's union UnionAuthActionImpl: YY's own login for a partner app, which
// this host does not offer, so each login answers a failure and there is no ticket.
package com.yy.mobile.union.api.impl

import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.baseapi.Union2YYAuthAction

object UnionAuthActionImpl : Union2YYAuthAction {
    const val NO_LOGIN = -1

    override fun authorizedLogin(callback: AuthCallback) = callback.onFail(NO_LOGIN, "no login in this host")

    override fun bindLogin(accessToken: String, callback: AuthCallback) = authorizedLogin(callback)

    override fun getTicket(): String? = null
}
