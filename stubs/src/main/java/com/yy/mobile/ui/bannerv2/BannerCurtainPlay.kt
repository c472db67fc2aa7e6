// Stand-in for the host app's banner v2: the component that plays the banners of
// bannerInfoBroadcast one after another, each shown for SHOW_MILLIS in a plain text view.
package com.yy.mobile.ui.bannerv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.LinkedList

open class BannerCurtainPlay : Component<MvpPresenter<MvpView>, MvpView>() {
    private val waiting = LinkedList<BannerInfo>()
    private var textView: TextView? = null
    private var disposable: Disposable? = null

    open fun isAudience(): Boolean = true

    open val bannerInfoBroadcast: Flowable<BannerInfo>?
        get() = null

    /** The banner on show, or null. */
    var current: BannerInfo? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also { textView = it; it.visibility = View.GONE }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposable = bannerInfoBroadcast?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            waiting.add(it)
            if (current == null) playNext()
        }
    }

    private fun playNext() {
        val view = textView ?: return
        current = waiting.poll()
        view.text = current?.content
        view.visibility = if (current == null) View.GONE else View.VISIBLE
        if (current != null) view.postDelayed({ playNext() }, SHOW_MILLIS)
    }

    override fun onDestroyView() {
        disposable?.dispose()
        textView = null
        super.onDestroyView()
    }

    companion object {
        const val SHOW_MILLIS = 5000L
    }
}
