// Stand-in for the graffiti kit (not served): the canvas the user draws elements on.
package com.duowan.yylove.graffitikit.draw

import android.graphics.Bitmap
import com.duowan.yylove.svgaexporter.entity.BrushElementInfo

interface IGraffitiDrawView {
    /** The elements drawn so far, in order. */
    val elements: MutableList<BrushElementInfo>

    fun setBrush(bitmap: Bitmap?, width: Int, height: Int)

    fun clear()

    fun snapshot(): Bitmap

    interface IPointsChange {
        fun onPointsChange(elementInfos: MutableList<BrushElementInfo>)

        /** A stroke went on past the most elements allowed. */
        fun onToastMaxCount(drawCount: Int)
    }
}
