// Plain stand-in for the YY host's sign-in APIs: the stand-in account's state and its sign-in dialog.
package com.yy.mobile.unionhost

import android.app.Activity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.mobile.ylink.bridge.coreapi.LoginApi

class HostLogin : LoginApi, BaseFragmentApi {
    override fun isLogined(): Boolean = LoginUtil.isLogined()

    override fun showLoginDialog(activity: Activity?) = LoginUtil.showLoginDialog(activity)
}
