// Stand-in for the host app's ARouter: runs before a route (not a provider) is navigated to.
package com.yy.mobile.android.arouter.facade.template;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback;

public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
