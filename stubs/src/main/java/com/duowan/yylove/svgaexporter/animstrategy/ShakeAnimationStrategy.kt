// Stand-in for the SVGA exporter (not served): elements shake from side to side, neighbours in
// opposite directions.
package com.duowan.yylove.svgaexporter.animstrategy

import com.duowan.yylove.svgaexporter.entity.BrushElementInfo

class ShakeAnimationStrategy(override val frameCount: Int = 20, private val amplitude: Float = 4f) : AnimationStrategy {
    override fun place(element: BrushElementInfo, index: Int, frame: Int): BrushElementInfo {
        val phase = Math.sin(2 * Math.PI * frame / frameCount).toFloat()
        val direction = if (index % 2 == 0) 1 else -1
        return element.copy(x = element.x + direction * amplitude * phase)
    }
}
