// Stand-in for the host app's sign-in API: whether a user is signed in.
package com.yy.mobile.ylink.bridge.coreapi;

public interface LoginApi extends BaseApi {
    boolean isLogined();
}
