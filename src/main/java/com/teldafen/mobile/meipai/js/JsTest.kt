/*
 * Registers a test JS method in module ui that returns an empty string.
 */
package com.teldafen.mobile.meipai.js

import com.duowan.mobile.jsannotation.JsMethod

class JsTest {

    @JsMethod(module = "ui", methodName = "testmeipai", description = "test")
    fun test(): String = ""
}
