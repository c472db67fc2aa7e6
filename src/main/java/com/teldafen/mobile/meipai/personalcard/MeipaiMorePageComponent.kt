/*
 * Bottom panel of actions for one user's personal card. createMorePageDialog packs the user id,
 * the anchor flag and the card's origin into the fragment arguments, and the presenter reads them
 * and exposes its items as dataSet. Each item is wrapped so that a click runs the item's action
 * and then dismisses the panel. When the presenter rebuilds its items, notifyItemsChange wraps the
 * new set the same way and redraws the list.
 */
package com.teldafen.mobile.meipai.personalcard

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpDialogFragment

/**
 * 美拍个人卡片的更多操作面板：一列操作项，点一项即执行并关闭面板
 */
@DelegateBind(presenter = MeipaiMorePagePresenter::class)
class MeipaiMorePageComponent : MvpDialogFragment<MeipaiMorePagePresenter, MeipaiMorePageComponent>() {

    companion object {
        const val TAG = "MeipaiMorePageComponent"

        fun createMorePageDialog(
            uid: Long, isAnchor: Boolean,
            fromWhoType: MeipaiPersonalCardBuilder.FromWhoType,
            fromWhereArea: MeipaiPersonalCardBuilder.FromWhereArea
        ): DialogFragment = MeipaiMorePageComponent().apply {
            // The same keys as the personal card's, read by MeipaiMorePagePresenter.
            arguments = Bundle().apply {
                putLong(MeipaiPersonalCardComponent.PERSONAL_CARD_UID, uid)
                putBoolean(MeipaiPersonalCardComponent.PERSONAL_CARD_IS_ANCHOR, isAnchor)
                putSerializable(MeipaiPersonalCardComponent.PERSONAL_CARD_FROM_WHO_TYPE, fromWhoType)
                putSerializable(MeipaiPersonalCardComponent.PERSONAL_CARD_FROM_WHERE_AREA, fromWhereArea)
            }
        }
    }

    /**
     * Kept so notifyItemsChange can swap the data. It stays null until onViewCreated, so a notify
     * before then does nothing.
     */
    private var adapter: MeipaiMorePageAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_layout_personal_card_more_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pins the dialog's window to the bottom of the screen. The null-safe calls skip this step
        // if the fragment has no dialog or window.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        adapter = MeipaiMorePageAdapter(view.context, itemsThatDismiss())
        view.findViewById<RecyclerView>(R.id.more_page_list).run {
            layoutManager = LinearLayoutManager(context)
            // Qualified with this@ because inside run the bare name adapter means the
            // RecyclerView's own property.
            adapter = this@MeipaiMorePageComponent.adapter
        }
    }

    /** The presenter rebuilt its items (the blacklist status came): show the new ones. */
    fun notifyItemsChange() {
        adapter?.run {
            data = itemsThatDismiss()
            notifyDataSetChanged()
        }
    }

    /**
     * Builds a fresh wrapper list from the presenter's current dataSet on every call. It is used
     * both for the first display and after each rebuild, so the two paths show identical
     * behaviour.
     */
    private fun itemsThatDismiss() = mPresenter.dataSet.map { item ->
        MeipaiMorePageAdapter.MoreItemClick(item.text) {
            item.click()
            // A state-loss-tolerant dismiss, so a click that lands after the host saved its state
            // does not throw. The item's action has already run by this point.
            dismissAllowingStateLoss()
        }
    }
}
