// Stand-in for the host app's JsLifecycleProvider: a JS handler released with its page.
package com.yy.mobile.js;

public interface JsLifecycleProvider {
    void release();
}
