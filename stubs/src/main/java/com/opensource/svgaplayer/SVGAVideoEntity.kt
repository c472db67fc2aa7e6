// Stand-in for SVGAPlayer (not served): a parsed animation: its frame count and rate.
package com.opensource.svgaplayer

class SVGAVideoEntity(val frames: Int, val fps: Int)
