/*
 * Supplies the concrete inflate layout and view ids for the status layout. The loading, empty and
 * error ids must name direct children of the inflated layout so the show calls can toggle them,
 * and every widget id must exist or the base class's !! accesses throw.
 */
package com.teldafen.mobile.meipai.widget

import android.content.Context
import android.util.AttributeSet

import com.teldafen.mobile.meipai.R

class PageStatusLayout(context: Context, attrs: AttributeSet) : BasePageStatusLayout(context, attrs) {
    override fun getLayout(): Int {
        return R.layout.meipai_layout_status
    }

    override fun getLoadingLayout(): Int {
        return R.id.loading_layout
    }

    override fun getEmptyLayout(): Int {
        return R.id.empty_layout
    }

    override fun getErrorLayout(): Int {
        return R.id.error_layout
    }

    override fun getEmptyImageView(): Int {
        return R.id.empty_iv;
    }

    override fun getEmptyTextView(): Int {
        return R.id.empty_tv;
    }

    override fun getErrorTextView(): Int {
        return R.id.error_tips;
    }

    override fun getRefreshImageView(): Int {
        return R.id.refresh_iv;
    }
}
