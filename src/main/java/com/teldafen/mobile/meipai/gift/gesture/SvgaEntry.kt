package com.teldafen.mobile.meipai.gift.gesture

import java.io.File

class SvgaEntry {
    var svgaFile: File? = null
    var token: String? = null

    /**
     * Output looks like SvgaEntry{svgaFile=..., token='...'}.
     */
    override fun toString(): String {
        return "SvgaEntry{" +
                "svgaFile=" + svgaFile +
                ", token='" + token + '\''.toString() +
                '}'.toString()
    }
}
