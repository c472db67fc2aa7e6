// Stand-in for the SVGA exporter (not served): one drawn element, its centre and size in pixels of
// the canvas it was drawn on.
package com.duowan.yylove.svgaexporter.entity

data class BrushElementInfo(val x: Float, val y: Float, val width: Int, val height: Int)
