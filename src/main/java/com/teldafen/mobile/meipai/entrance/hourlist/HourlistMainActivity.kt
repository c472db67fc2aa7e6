/*
 * Builds the hour list page with one equal-width tab per presenter title. It then asks the
 * presenter for the page urls, passing the anchor and live id when the intent allows. The
 * presenter answers through fillData, which keeps the urls and shows the first one; a tab tap
 * shows the url at its index in a web view fragment.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpActivity
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi

/**
 * The hour list page: a tab per list (anchors, spenders), each showing its web page. Opened with
 * the anchor and live id (mp 1), or without them (mp 2) for the lists of all channels.
 */
@DelegateBind(presenter = HourlistMainPresenter::class)
class HourlistMainActivity : MvpActivity<HourlistMainPresenter, IHourlistMainView>(), IHourlistMainView {
    private var urls: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meipai_activity_hourlist_main)
        val tabs = findViewById<LinearLayout>(R.id.hourlist_tabs)
        presenter.tabData().forEachIndexed { index, title ->
            tabs.addView(TextView(this).apply {
                text = title
                setOnClickListener { showTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        val extras = intent.extras
        // Both conditions are needed: an intent with mp 2, or one without anchorId, loads the
        // lists of all channels.
        if (extras != null && extras.getInt("mp", 1) == 1 && extras.containsKey("anchorId")) {
            presenter.loadData(extras.getLong("anchorId"), extras.getString("liveId") ?: "")
        } else {
            presenter.loadData()
        }
    }

    override fun fillData(urls: List<String>) {
        this.urls = urls
        showTab(0)
    }

    private fun showTab(index: Int) {
        // A tap before fillData, or on a tab with no url, does nothing.
        val url = urls.getOrNull(index) ?: return
        val page = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            ?.createWebViewFragment(url, true, object : IWebViewEventListener {}, false) as Fragment? ?: return
        // commitAllowingStateLoss lets a tap or an answer that comes after the state is saved
        // replace the page without throwing.
        supportFragmentManager.beginTransaction().replace(R.id.hourlist_page, page).commitAllowingStateLoss()
    }
}
