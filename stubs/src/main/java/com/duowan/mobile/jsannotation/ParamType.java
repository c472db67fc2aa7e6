// Stand-in for the host app's JS annotations: the kinds of JS method parameters.
package com.duowan.mobile.jsannotation;

public enum ParamType {
    JSON_PARAM, CONTEXT, JS_PARAM, JS_CALLBACK
}
