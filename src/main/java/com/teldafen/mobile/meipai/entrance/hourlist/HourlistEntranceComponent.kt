/*
 * Runs the hour list entrance fragment. When the view is created it shows the rank from the core's
 * last answer, if there is one. It then follows two ent core broadcasts: rank broadcasts update
 * the text, and switch broadcasts are reposted on RxBus. Both subscriptions deliver on the main
 * thread and end with disposables when the view is destroyed.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore
import com.teldafen.mobile.meipai.entrance.hourlist.core.MPHourlistProtocol
import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistSwitchEvent
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The hour list entrance: the anchor's rank, refreshed by the rank broadcast; a tap opens the hour
 * list page. The switch broadcast is passed on as a HourlistSwitchEvent for the vacancies.
 */
class HourlistEntranceComponent : Fragment() {
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_fragment_hourlist_entrance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ICoreManagerBase.getCore(IMPHourlistCore::class.java)?.getHourlistRsp()?.let { showRank(it.rank) }
        val entCore = ICoreManagerBase.getEntCore()
        // A broadcast without a numeric rank value gives null here and leaves the text unchanged.
        disposables.add(entCore.registerBroadcast(MPHourlistProtocol.PAnchorRankBC::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bc -> bc.data["rank"]?.let { showRank(it) } }, RxUtils.errorConsumer(TAG)))
        disposables.add(entCore.registerBroadcast(MPHourlistProtocol.PAnchorRankSwitchBC::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ RxBus.getDefault().post(HourlistSwitchEvent(it.show)) }, RxUtils.errorConsumer(TAG)))
        view.setOnClickListener {
            val anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
            // Only anchorId is put in the extras, so HourlistMainActivity reads mp as its default
            // 1 and liveId as empty.
            startActivity(Intent(context, HourlistMainActivity::class.java).putExtra("anchorId", anchorId))
        }
    }

    private fun showRank(rank: Int) {
        // A rank of 0 or less counts as no rank; rank 5, for example, is filled into
        // meipai_hourlist_rank.
        view?.findViewById<TextView>(R.id.tv_hour_rank)?.text =
            if (rank > 0) getString(R.string.meipai_hourlist_rank, rank) else getString(R.string.meipai_hourlist_no_rank)
    }

    override fun onDestroyView() {
        // clear keeps the CompositeDisposable usable for a later view.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "HourlistEntranceComponent"
        /**
         * Places the entrance at position 1 (left top) for every viewer (showTarget 3), with
         * priority 600 in that vacancy.
         */
        val extensibleConfig = MPExtensibleComponentConfig(1001, "Hourlist", position = 1, showTarget = 3, showType = 2, priority = 600)

        fun createComponent(): Fragment = HourlistEntranceComponent()
    }
}
