package com.teldafen.mobile.meipai.vacancy.ui

import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

/**
 * Pages the vacancies' pagers on their own: every interval ms the strategy picks the next page.
 * Each owner's scrolling stops with onDestroy(owner); a pager without pages is skipped.
 */
object AutoScrollViewPagerHelper {
    private val handler = Handler(Looper.getMainLooper())
    private val scrolls = HashMap<Fragment, MutableList<Runnable>>()

    /** Picks the page after the current one of a pager of count pages. */
    interface Strategy {
        fun next(current: Int, count: Int): Int
    }

    /** Goes forward to the last page, then back to the first, and so on. */
    class ReverseStrategy : Strategy {
        private var forward = true

        override fun next(current: Int, count: Int): Int {
            if (current >= count - 1) forward = false
            if (current <= 0) forward = true
            return if (forward) current + 1 else current - 1
        }
    }

    fun autoScroll(owner: Fragment, viewPager: ViewPager, interval: Long, strategy: Strategy) {
        val scroll = object : Runnable {
            override fun run() {
                val count = viewPager.adapter?.count ?: 0
                if (count > 1) {
                    viewPager.currentItem = strategy.next(viewPager.currentItem, count)
                }
                handler.postDelayed(this, interval)
            }
        }
        scrolls.getOrPut(owner) { mutableListOf() }.add(scroll)
        handler.postDelayed(scroll, interval)
    }

    fun onDestroy(owner: Fragment) {
        scrolls.remove(owner)?.forEach { handler.removeCallbacks(it) }
    }
}
