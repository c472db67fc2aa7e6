/*
 * fansRankUrl builds a URL string, and yyWebViewFragment returns a Fragment that shows a given
 * URL.
 */
package com.teldafen.mobile.meipai.api

import android.support.v4.app.Fragment

/** 美拍嵌入YY的网页：粉丝榜地址和YY的网页Fragment。 */
interface MP2YYWebViewAction {
    fun fansRankUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean): String
    fun yyWebViewFragment(url: String): Fragment
}
