/*
 * A bottom dialog that reads the admin uids of the current channel, fetches their simple user info
 * and lists them in a RecyclerView built in code. It first shows an empty list with its title
 * count and empty view, then swaps in a new adapter when the fetch returns. Each adapter reports
 * onChanged back to the title, so cancelling an admin lowers the count. The pending fetch is
 * disposed when the view is destroyed.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 主播的管理员列表：列出当前频道的管理员，每行可取消管理员（AdminCancelClickListener）。
 */
class MeipaiAnchorAdminListComponent : DialogFragment() {

    companion object {
        private const val TAG = "MeipaiAnchorAdminListComponent"
    }

    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_layout_anchor_admin_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView gets a fixed id so that showAdmins can find it again.
        view.findViewById<ViewGroup>(R.id.admin_list_container).addView(RecyclerView(view.context).apply {
            id = R.id.admin_list_recycler_view
            layoutManager = LinearLayoutManager(context)
        })
        // toList takes a snapshot, so later changes to the channel's list do not affect this
        // request.
        val uids = ICoreManagerBase.getChannelLinkCore().currentChannelAdminListInfo.channelAdminList.toList()
        showAdmins(emptyList())
        // With no admins no request is made, and the empty view from showAdmins(emptyList())
        // stays.
        if (uids.isEmpty()) return
        disposable = MeiPaiUserInfoCore.requestListOfSimpleUserInfo(uids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showAdmins(it) }, RxUtils.errorConsumer(TAG))
    }

    private fun showAdmins(admins: List<MPSimpleUserInfo>) {
        // A result that arrives after the view is gone is dropped here.
        val view = view ?: return
        val adapter = MeipaiAnchorAdminAdapter(requireContext(), childFragmentManager, admins.toMutableList())
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only onChanged is handled, which is what notifyDataSetChanged triggers.
            override fun onChanged() = showCount(adapter.itemCount)
        })
        view.findViewById<RecyclerView>(R.id.admin_list_recycler_view).adapter = adapter
        showCount(admins.size)
    }

    private fun showCount(count: Int) {
        view?.findViewById<TextView>(R.id.admin_list_title)?.text = getString(R.string.meipai_anchor_admin_title, count)
        view?.findViewById<View>(R.id.admin_list_empty)?.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }
}
