/*
 * Splits a URL at '?' into its base and its query, then scans the '&'-separated query for w and h
 * pairs and fills a UrlEntity with them. Other keys are ignored, and a field with no matching pair
 * stays at zero.
 */
package com.teldafen.mobile.meipai.utils

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import java.util.regex.Pattern

class UrlParserUtil(private var url: String) {
    /**
     * Matches a single name=value token without whitespace; either side may be empty.
     */
    private val reg = "[^\\s]*=[^\\s]*"

    private val pattern = Pattern.compile(reg)

    // Reads the "w" and "h" query parameters; values are converted from dp to px unless raw is set
    fun parserUrlConfig(raw: Boolean): UrlEntity {
        val urlEntity = UrlEntity()
        // Only the first two pieces are used, so text after a second '?' is ignored; an empty url
        // yields no pieces and an all-default entity.
        val infos = url.split("[?]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (infos.isNotEmpty()) {
            urlEntity.url = infos[0]
            if (infos.size > 1) {
                val extendsInfo = infos[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (info in extendsInfo) {
                    val matcher = pattern.matcher(info)
                    if (matcher.matches()) {
                        // For "w=1=2" the value taken is "1", and a later w or h pair overwrites
                        // an earlier one; with raw set, "a.jpg?w=100&h=50" gives a.jpg, 100 and
                        // 50.
                        val extend = info.split("=".toRegex()).toTypedArray()
                        if (extend[0] == "w") {
                            urlEntity.width =
                                if (raw) StringUtils.safeParseInt(extend[1]) else ResolutionUtils.convertDpToPixel(
                                    StringUtils.safeParseInt(extend[1]).toFloat(), BasicConfig.getInstance().appContext)
                                    .toInt()
                        } else if (extend[0] == "h") {
                            urlEntity.height =
                                if (raw) StringUtils.safeParseInt(extend[1]) else ResolutionUtils.convertDpToPixel(
                                    StringUtils.safeParseInt(extend[1]).toFloat(), BasicConfig.getInstance().appContext)
                                    .toInt()
                        }
                    }
                }
            }
        }
        return urlEntity
    }

    /**
     * The default path converts w and h from dp to pixels.
     */
    fun parserUrlConfig(): UrlEntity {
        return parserUrlConfig(false)
    }
}
