// Stand-in for the host app's sign-in: a plain account that a run signs in with signIn(uid, token,
// openId) and out with signOut(), each posting its bus event; the union token is given only while
// signed in.
package com.yy.mobile.bizmodel.login;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Single;

public final class LoginUtil {
    private static volatile long uid;
    private static volatile String token = "";
    private static volatile String openId = "";

    private LoginUtil() {
    }

    public static void signIn(long uid, String token, String openId) {
        LoginUtil.token = token;
        LoginUtil.openId = openId;
        LoginUtil.uid = uid;
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(uid));
    }

    public static void signOut() {
        uid = 0L;
        token = "";
        openId = "";
        RxBus.getDefault().post(new IAuthClient_onLogout_EventArgs());
    }

    public static boolean isLogined() {
        return uid > 0;
    }

    public static long getUid() {
        return uid;
    }

    public static String getUnionOpenId() {
        return openId;
    }

    public static Single<String> getUnionToken() {
        return isLogined() ? Single.just(token) : Single.error(new IllegalStateException("not signed in"));
    }

    /** There is no sign-in screen in the stand-in: the request is only logged. */
    public static void showLoginDialog(Context context) {
        MLog.info("LoginUtil", "showLoginDialog");
    }
}
