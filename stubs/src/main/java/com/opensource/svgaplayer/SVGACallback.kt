// Stand-in for SVGAPlayer (not served by a registry): what an SVGA view tells while it plays.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
