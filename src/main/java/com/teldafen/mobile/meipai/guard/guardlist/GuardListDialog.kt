/*
 * Shows an anchor's guard ranking as a paged list and lets the user open or renew a guard with the
 * chosen combo. onViewCreated sets up the views, the two view models and two RxBus subscriptions
 * before it starts the first page and the config query. The subscriptions live until onDestroyView
 * disposes them.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.guardbuy.ComboType
import com.teldafen.mobile.meipai.guard.guardbuy.GuardBuyDialogViewModel
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardBuyResultEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import io.reactivex.disposables.Disposable

/**
 * 主播的守护榜：前三名一行，其后一人一行，滑到底加载下一页；底部选套餐，开通（已是守护则续费）守护
 */
class GuardListDialog : DialogFragment() {
    companion object {
        const val TAG = "GuardListDialog"
        private const val ANCHOR_ID = "anchor_id"

        /**
         * Does nothing when there is no activity, when the manager has already saved its state
         * (showing then would throw), or while a dialog with TAG is already added. A null anchorId
         * is stored as 0.
         */
        fun showGuardListDialog(activity: FragmentActivity?, anchorId: Long?) {
            val manager = activity?.supportFragmentManager ?: return
            if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
            GuardListDialog().apply { arguments = Bundle().apply { putLong(ANCHOR_ID, anchorId ?: 0L) } }.show(manager, TAG)
        }
    }

    private lateinit var listViewModel: GuardListDialogViewModel
    private lateinit var buyViewModel: GuardBuyDialogViewModel
    private var buyResult: Disposable? = null
    private var myGuard: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_dialog_guard_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listViewModel = ViewModelProviders.of(this).get(GuardListDialogViewModel::class.java)
        buyViewModel = ViewModelProviders.of(this).get(GuardBuyDialogViewModel::class.java)
        // getLong gives 0 for a missing key, so a missing id and an id of 0 both leave mAnchorId
        // untouched.
        arguments?.getLong(ANCHOR_ID)?.takeIf { it > 0 }?.let { listViewModel.mAnchorId = it }
        val adapter = GuardListAdapter(view.context)
        view.findViewById<RecyclerView>(R.id.guard_list).run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Asks for the next page when the user scrolls down and the list can scroll no
                    // further down.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) listViewModel.loadMoreGuardInfoList()
                }
            })
        }
        // The emitted value is not used. An empty guardInfoList shows the empty view and leaves
        // the adapter's old rows in place.
        listViewModel.queryGuardInfoListResult.observe(this, Observer {
            val empty = listViewModel.guardInfoList.isEmpty()
            view.findViewById<View>(R.id.guard_empty).visibility = if (empty) View.VISIBLE else View.GONE
            if (!empty) adapter.setDatas(listViewModel.guardInfoList)
        })
        view.findViewById<RadioGroup>(R.id.guard_combo).setOnCheckedChangeListener { _, id ->
            buyViewModel.comboType = if (id == R.id.guard_combo_exalted) ComboType.EXALTED else ComboType.NORMAL
        }
        val buy = view.findViewById<TextView>(R.id.guard_buy)
        // Runs again on each MPMyGuardTypeEvent, which MPGuardCoreImpl posts after every answer to
        // the query for my guard, including the query that follows a successful buy.
        val label = { buy.text = if (buyViewModel.getMyGuardInfo() == null) "开通守护" else "续费守护" }
        label()
        myGuard = RxBus.getDefault().register(MPMyGuardTypeEvent::class.java).subscribe({ label() }, RxUtils.errorConsumer(TAG))
        buy.setOnClickListener { buyGuard() }
        buyResult = RxBus.getDefault().register(MPGuardBuyResultEvent::class.java).subscribe({
            // Any code other than 0 and NO_ENOUGH_MONEY_RESULT shows the server's message, or a
            // default text when that message is empty.
            SingleToastUtil.showToast(when (it.result) {
                0 -> "守护成功"
                GuardBuyDialogViewModel.NO_ENOUGH_MONEY_RESULT -> "余额不足，请先充值"
                else -> it.msg.ifEmpty { "开通失败，请稍后重试" }
            })
        }, RxUtils.errorConsumer(TAG))
        listViewModel.queryGuardInfoList()
        buyViewModel.queryMPGuardConf()
    }

    private fun buyGuard() {
        if (!LoginUtil.isLogined()) {
            LoginUtil.showLoginDialog(activity)
            return
        }
        // Uses the same rule as the button label: with no known guard it sends OPEN, otherwise
        // RENEW.
        val type = if (buyViewModel.getMyGuardInfo() == null) IMPGuardCore.BuyMPGuardType.OPEN else IMPGuardCore.BuyMPGuardType.RENEW
        val conf = if (buyViewModel.comboType == ComboType.NORMAL) buyViewModel.getNormalGuardConf() else buyViewModel.getExaltedGuardConf()
        buyViewModel.buyMPGuard(type, conf)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the label and toast callbacks once the view is gone.
        buyResult?.dispose()
        myGuard?.dispose()
    }
}
