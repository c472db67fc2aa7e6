// Stand-in for the graffiti kit (not served): drives a canvas: loads the brush image through the
// host's callback, clears it, saves a screenshot, and exports the drawn elements as an animation
// entry (svgaexporter) that the host's callback uploads; the answer carries the element count and
// the brush image.
package com.duowan.yylove.graffitikit

import android.graphics.Bitmap
import com.duowan.yylove.graffitikit.draw.IGraffitiDrawView
import com.duowan.yylove.graffitikit.entity.UploadData
import com.duowan.yylove.svgaexporter.SvgaExporter
import com.duowan.yylove.svgaexporter.animstrategy.AnimationStrategy
import com.duowan.yylove.svgaexporter.entity.BrushElementInfo
import com.duowan.yylove.svgaexporter.log.SLog
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class GraffitiDrawViewController(private val drawView: IGraffitiDrawView) {

    fun setUpGraffitiConfig(defaultIconId: Long, iconUrl: String, width: Int, height: Int) {
        drawView.setBrush(null, width, height)
        GraffitiFactory.callback?.loadBitmap(iconUrl, width, height)
                ?.subscribe({ drawView.setBrush(it, width, height) }, { SLog.e(TAG, "brush $iconUrl: ${it.message}") })
    }

    fun resetCanvas() {
        drawView.clear()
    }

    /** Saves what the canvas shows as a PNG in the directory; gives the file's path. */
    fun getScreenshot(dir: String): Single<String> = Single.fromCallable {
        val file = File(dir, "graffiti_${System.currentTimeMillis()}.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { drawView.snapshot().compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.path
    }

    fun generateSvgJson(width: Float, height: Int, elements: MutableList<BrushElementInfo>?,
                        strategy: AnimationStrategy, imageUrl: String, loop: Boolean): Observable<UploadData?> {
        val drawn = elements?.toList() ?: emptyList()
        val callback = GraffitiFactory.callback ?: return Observable.error(IllegalStateException("GraffitiFactory not initialised"))
        return Observable.fromCallable {
            SvgaExporter.export(File(GraffitiFactory.rootDir, "graffiti_${System.currentTimeMillis()}.svga"),
                    width, height, drawn, strategy, imageUrl, loop).path
        }.flatMap { callback.uploadFile(it) }
                .map<UploadData?> { it!!.copy(amount = drawn.size, iconUrl = imageUrl) }
    }

    companion object {
        private const val TAG = "GraffitiDrawViewController"
    }
}
