// Stand-in for the host app's ARouter: an interceptor lets the route go on or stops it.
package com.yy.mobile.android.arouter.facade.callback;

import com.yy.mobile.android.arouter.facade.Postcard;

public interface InterceptorCallback {
    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
