// Stand-in for the host app's IApiModule: a JS API module and the callback to the calling page.
package com.yy.mobile.util.javascript.apiModule;

public interface IApiModule {
    interface IJSCallback {
        void invokeCallback(String result);
    }
}
