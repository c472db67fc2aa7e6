// Stand-in for the SVGA exporter (not served): its logger.
package com.duowan.yylove.svgaexporter.log

import android.util.Log

object SLog {
    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
