// Stand-in for the SVGA exporter (not served): writes the animation entry of a drawing as JSON: the
// canvas size, the frames, the image the elements show and, per element, its place in each frame
// as the strategy moves it.
package com.duowan.yylove.svgaexporter

import com.duowan.yylove.svgaexporter.animstrategy.AnimationStrategy
import com.duowan.yylove.svgaexporter.entity.BrushElementInfo
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object SvgaExporter {
    fun export(file: File, width: Float, height: Int, elements: List<BrushElementInfo>,
               strategy: AnimationStrategy, imageUrl: String, loop: Boolean): File {
        val sprites = JSONArray()
        elements.forEachIndexed { index, element ->
            val frames = JSONArray()
            for (frame in 0 until strategy.frameCount) {
                val placed = strategy.place(element, index, frame)
                frames.put(JSONObject().put("x", placed.x.toDouble()).put("y", placed.y.toDouble())
                        .put("width", placed.width).put("height", placed.height))
            }
            sprites.put(JSONObject().put("imageKey", "brush").put("frames", frames))
        }
        val entry = JSONObject()
                .put("params", JSONObject().put("viewBoxWidth", width.toDouble()).put("viewBoxHeight", height)
                        .put("fps", 20).put("frames", strategy.frameCount).put("loops", if (loop) 0 else 1))
                .put("images", JSONObject().put("brush", imageUrl))
                .put("sprites", sprites)
        file.parentFile?.mkdirs()
        file.writeText(entry.toString())
        return file
    }
}
