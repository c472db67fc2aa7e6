// Stand-in for SVGAPlayer: reads an .svga from the app's assets or a URL on a worker thread and
// answers on the main thread. The file is not decoded: a readable file becomes an animation of
// DEFAULT_FRAMES frames at DEFAULT_FPS.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.InputStream
import java.net.URL
import kotlin.concurrent.thread

class SVGAParser(private val context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun parse(assetsName: String, callback: ParseCompletion) {
        read(callback) { context.assets.open(assetsName) }
    }

    fun parse(url: URL, callback: ParseCompletion) {
        read(callback) { url.openStream() }
    }

    private fun read(callback: ParseCompletion, open: () -> InputStream) {
        thread(name = "SVGAParser") {
            val readable = try {
                open().use { it.readBytes().isNotEmpty() }
            } catch (e: Exception) {
                false
            }
            mainHandler.post {
                if (readable) callback.onComplete(SVGAVideoEntity(DEFAULT_FRAMES, DEFAULT_FPS)) else callback.onError()
            }
        }
    }

    companion object {
        const val DEFAULT_FRAMES = 40
        const val DEFAULT_FPS = 20
    }
}
