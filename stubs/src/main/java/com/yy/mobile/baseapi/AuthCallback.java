// Stand-in for the host app's union AuthCallback: the result of a login asked for by the other app.
package com.yy.mobile.baseapi;

public interface AuthCallback {
    void onSuccess();

    void onFail(int code, String message);
}
