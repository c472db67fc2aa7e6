// Stand-in for the meipai app's Magnet login callback.
package com.teldafen.mobile.magnet.core.login;

public interface AuthCallback {
    void onSuccess();

    void onFail(int code, String message);
}
