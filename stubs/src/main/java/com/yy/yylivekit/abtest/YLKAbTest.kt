// Stand-in for the host app's live kit experiments: the values the plug-in sets for the live kit.
package com.yy.yylivekit.abtest

import java.util.concurrent.ConcurrentHashMap

object YLKAbTest {
    const val IPV6 = 1

    val abTests: MutableMap<Int, Int> = ConcurrentHashMap()
    val transStrAbTests: MutableMap<Int, String> = ConcurrentHashMap()

    fun setAbTest(key: Int, value: Int) {
        abTests[key] = value
    }

    fun setTransStrAbTest(values: Map<Int, String>) {
        transStrAbTests.putAll(values)
    }
}
