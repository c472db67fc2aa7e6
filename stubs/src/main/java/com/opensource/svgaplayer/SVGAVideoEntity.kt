// Stand-in for SVGAPlayer: a parsed animation, kept as its number of frames and frame rate (its
// pictures are not decoded).
package com.opensource.svgaplayer

class SVGAVideoEntity(val frames: Int, val FPS: Int)
