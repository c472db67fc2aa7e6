// Plain stand-in for the YY host's pages: each page is opened as an Intent started from the given
// Activity (a web page as ACTION_VIEW of its URL with the title as EXTRA_TITLE, the host's own pages
// by their action).
package com.yy.mobile.unionhost

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

class HostNavigation : NavigationUtilApi {
    override fun toJSSupportedWebView(activity: Activity, url: String?) = toJSSupportedWebView(activity, url, null)

    override fun toJSSupportedWebView(activity: Activity, url: String?, title: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: "")).putExtra(EXTRA_TITLE, title))
    }

    override fun slideStartActivity(activity: Activity, intent: Intent) = activity.startActivity(intent)

    override fun toSettingPage(activity: Activity) = activity.startActivity(Intent(ACTION_SETTING))

    override fun toStartLivePage(activity: Activity) = activity.startActivity(Intent(ACTION_START_LIVE))

    companion object {
        const val EXTRA_TITLE = "title"
        const val ACTION_SETTING = "com.yy.mobile.host.SETTING"
        const val ACTION_START_LIVE = "com.yy.mobile.host.START_LIVE"
    }
}
