package com.teldafen.mobile.meipai.banner

import android.text.Html
import android.text.Spanned
import android.util.Base64

object BannerConstants {
    /**
     * The streamer types a banner is shown for: 0 guard love, 1 guard angel, 2 world, 3 reward,
     * 4 rise, 5 support, 6 and 7 server text.
     */
    val BANNER_LIST = listOf(0, 1, 2, 3, 4, 5, 6, 7)
}

/**
 * Names come base64-encoded in the streamer broadcast; one that is not base64 is shown as it came.
 */
fun decoderForBase64(text: String): String = try {
    String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
} catch (e: IllegalArgumentException) {
    text
}

/** The banner texts are html. */
@Suppress("DEPRECATION")
fun String.fromHtml(): Spanned = Html.fromHtml(this)
