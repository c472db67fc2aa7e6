/*
 * A LinearLayoutManager whose layout pass catches any Exception from the parent's onLayoutChildren
 * and logs it through MLog instead of throwing.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.yy.mobile.util.log.MLog

class WrapContentLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // The exception stops this layout pass and is not rethrown.
            MLog.error("WrapContentLinearLayoutManager", e.message, e)
        }
    }
}
