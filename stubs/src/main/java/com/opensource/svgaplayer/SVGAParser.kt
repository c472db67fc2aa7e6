// Stand-in for SVGAPlayer (not served): reads an animation from the app's assets. The file is taken
// as JSON with "params": {"frames", "fps"} (as the SVGA exporter stand-in writes); a missing or
// unreadable file is an error. The answer comes on the main looper.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class SVGAParser(private val context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    fun parse(assetsName: String, callback: ParseCompletion) {
        val entity = try {
            val params = JSONObject(context!!.assets.open(assetsName).bufferedReader().use { it.readText() })
                    .getJSONObject("params")
            SVGAVideoEntity(params.getInt("frames"), params.getInt("fps"))
        } catch (e: Exception) {
            null
        }
        Handler(Looper.getMainLooper()).post {
            if (entity != null) callback.onComplete(entity) else callback.onError()
        }
    }
}
