// Stand-in for the host app's union Union2YYAuthAction: the partner app's login calls into YY.
package com.yy.mobile.baseapi;

public interface Union2YYAuthAction {
    void authorizedLogin(AuthCallback callback);

    void bindLogin(String accessToken, AuthCallback callback);

    String getTicket();
}
