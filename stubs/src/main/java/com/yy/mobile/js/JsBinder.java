// Stand-in for the host app's JsBinder: what a generated <module>$$Binder offers the host's JS bridge.
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface JsBinder {
    void inject();

    String invoke(String methodName, String param, IApiModule.IJSCallback callback, JsApiParam jsApiParam);

    void release();

    boolean contains(String methodName);

    String getModuleName();
}
