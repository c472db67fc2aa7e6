// Stand-in for the host app's account SDK: the web ticket of the signed-in account (the sign-in
// stand-in's token), null while signed out.
package com.yy.udbauth;

import com.yy.mobile.bizmodel.login.LoginUtil;

public final class AuthSDK {
    private AuthSDK() {
    }

    public static String getWebToken() {
        return LoginUtil.isLogined() ? LoginUtil.getUnionToken().blockingGet() : null;
    }
}
