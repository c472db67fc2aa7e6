// Stand-in for the host app's JsParam: the JS parameters of its ui module.
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;

public class JsParam {
    public static class UiJsParam extends JsApiParam {
        public UiJsParam(Context context) {
            super(context);
        }
    }
}
