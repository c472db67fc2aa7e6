// Stand-in for the SVGA exporter (not served): how an exported element moves over the animation's
// frames.
package com.duowan.yylove.svgaexporter.animstrategy

import com.duowan.yylove.svgaexporter.entity.BrushElementInfo

interface AnimationStrategy {
    val frameCount: Int

    /** Where the element (the index-th drawn) is at the frame. */
    fun place(element: BrushElementInfo, index: Int, frame: Int): BrushElementInfo
}
