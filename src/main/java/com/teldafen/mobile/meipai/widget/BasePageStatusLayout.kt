/*
 * Provides a FrameLayout that shows exactly one of several page states (loading, empty, error or
 * content) at a time. Subclasses supply the layout to inflate and the ids of the state containers
 * and their widgets. The constructor inflates that layout into this view, and onFinishInflate then
 * looks up the views by id. Each show call hides every direct child and makes the chosen view
 * visible. bindAdapter attaches observers that pick content, error or empty after adapter
 * notifications, using the item count and network availability.
 */
package com.teldafen.mobile.meipai.widget

import android.content.Context
import android.database.DataSetObserver
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog

abstract class BasePageStatusLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    protected abstract fun getLayout(): Int
    protected abstract fun getLoadingLayout(): Int
    protected abstract fun getEmptyLayout(): Int
    protected abstract fun getErrorLayout(): Int

    protected abstract fun getEmptyImageView(): Int
    protected abstract fun getEmptyTextView(): Int
    protected abstract fun getErrorTextView(): Int
    protected abstract fun getRefreshImageView(): Int

    /**
     * Inflating here puts the state views in as direct children, which the hideAll calls in the
     * show methods rely on.
     */
    init {
        View.inflate(context, getLayout(), this)
    }

    /**
     * These fields are reset to null after init runs, because Kotlin runs initializers in
     * declaration order, so the id lookups must stay in onFinishInflate.
     */
    private var mLoadingLayout: View? = null
    private var mEmptyLayout: View? = null
    private var mErrorLayout: View? = null
    private var mContentLayout: View? = null

    private var mEmptyImageView: ImageView? = null
    private var mEmptyTextView: TextView? = null
    private var mErrorTextView: TextView? = null
    private var mRefreshImageView: ImageView? = null

    /**
     * This is only called when the view itself is inflated from XML, not for the children added in
     * init. Until then, every setter that uses !! throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        mLoadingLayout = findViewById(getLoadingLayout())
        mEmptyLayout = findViewById(getEmptyLayout())
        mErrorLayout = findViewById(getErrorLayout())

        mEmptyImageView = findViewById(getEmptyImageView())
        mEmptyTextView = findViewById(getEmptyTextView())
        mErrorTextView = findViewById(getErrorTextView())
        mRefreshImageView = findViewById(getRefreshImageView())
    }

    /**
     * showContentLayout does nothing visible until this is set. The view is only hidden by the
     * other show calls if it is a direct child of this layout.
     */
    fun setContentLayout(contentLayout: View) {
        this.mContentLayout = contentLayout
    }

    fun showEmptyLayout() {
        hideAll(mEmptyLayout)
    }

    /**
     * This replaces the view that showEmptyLayout reveals, but a later onFinishInflate would
     * overwrite it with the id lookup.
     */
    fun setEmptyLayout(emptyLayout: View) {
        this.mEmptyLayout = emptyLayout
    }

    fun setEmptyImage(resId: Int) {
        // The image view is made visible here, so an empty image hidden in the layout XML only
        // appears once a resource is set.
        mEmptyImageView!!.visibility = View.VISIBLE
        mEmptyImageView!!.setImageResource(resId)
    }

    fun setEmptyText(resId: Int) {
        mEmptyTextView!!.setText(resId)
    }

    fun showLoadingLayout() {
        hideAll(mLoadingLayout)
    }

    fun showErrorLayout() {
        hideAll(mErrorLayout)
    }

    fun showContentLayout() {
        hideAll(mContentLayout)
    }

    /**
     * The click listener goes on the refresh image view only; the whole error layout is not
     * clickable.
     */
    fun setRefreshListner(l: (v : View?) -> Unit) {
        mRefreshImageView!!.setOnClickListener {v ->
            l(v)
        }
    }

    fun bindAdapter(adapter: PagerAdapter) {
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onInvalidated() {
                super.onInvalidated()
                MLog.debug(TAG, "PagerAdapter onInvalidated")
            }

            // Registering the observer does not evaluate the state, so nothing changes until the
            // adapter's first notifyDataSetChanged. For example, a count of 0 with no network
            // shows the error layout, and a count of 0 with network shows the empty layout.
            override fun onChanged() {
                MLog.debug(TAG, "PagerAdapter onChanged")
                if (adapter.count > 0) {
                    showContentLayout()
                } else {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        showErrorLayout()
                    } else {
                        showEmptyLayout()
                    }
                }
            }
        })
    }

    fun <VH : RecyclerView.ViewHolder> bindAdapter(adapter: RecyclerView.Adapter<VH>) {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            // Insertions, removals and full changes update the status view.
            override fun onChanged() {
                MLog.debug(TAG, "onChanged")
                updateStatus()
            }

            // Content takes priority: any item shows content even when offline. The error state
            // means "no items and no network".
            private fun updateStatus() {
                if (adapter.itemCount > 0) {
                    showContentLayout()
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    showErrorLayout()
                } else {
                    showEmptyLayout()
                }
            }

            // Updates in place and moves cannot change the item count, so these callbacks only
            // log.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                MLog.debug(TAG, "onItemRangeChanged[$positionStart, $itemCount, $payload]")
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                MLog.debug(TAG, "onItemRangeInserted[$positionStart, $itemCount]")
                if (adapter.itemCount > 0) {
                    showContentLayout()
                } else {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        showErrorLayout()
                    } else {
                        showEmptyLayout()
                    }
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                MLog.debug(TAG, "onItemRangeMoved[$fromPosition, $toPosition, $itemCount]")

            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                MLog.debug(TAG, "onItemRangeChanged[$positionStart, $itemCount]")

            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                MLog.debug(TAG, "onItemRangeRemoved[$positionStart, $itemCount]")
                updateStatus()
            }
        })
    }

    private companion object {

        private const val TAG = "BasePageStatusLayout"

    }

}

/** Sets every direct child that is not already gone to GONE. */
fun ViewGroup.hideAll() {
    // Only direct children are touched, and views that are already GONE are skipped so their
    // visibility is not set again.
    for (i in 0 until childCount) {
        getChildAt(i)?.let { child ->
            if (child.visibility != View.GONE) {
                child.visibility = View.GONE
            }
        }
    }
}

/** Hides all direct children, then makes the view with [excludeId] visible if it exists. */
fun ViewGroup.hideAll(excludeId: Int) {
    hideAll()
    // findViewById searches the whole subtree, including this view. A nested match becomes
    // visible, but its direct-child ancestor stays GONE.
    findViewById<View>(excludeId)?.let { view ->
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }
}

/** Hides all direct children, then makes [excludeView] visible if it is not null. */
fun ViewGroup.hideAll(excludeView: View?) {
    hideAll()
    // With a null view, every child stays hidden, which is what showContentLayout does before
    // setContentLayout is called.
    excludeView?.let { view ->
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }
}
