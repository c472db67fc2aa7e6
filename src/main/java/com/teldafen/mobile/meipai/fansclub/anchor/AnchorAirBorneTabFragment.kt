/*
 * Shows the current airborne ranking in the anchor's fans-club dialog. onViewCreated sends the
 * rank request. showRank fills the title and one numbered text row per member on the main thread.
 * onDestroyView disposes the request so a late answer isn't applied to a view that is gone.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.lianyun.meipai.airborne.domain.pb.nano.MeipaiAirborne
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 主播粉丝团弹窗的「空降」页：本场空降榜的成员
 */
class AnchorAirBorneTabFragment : Fragment() {
    companion object {
        const val TAG = "AnchorAirBorneTabFragment"

        fun newInstance() = AnchorAirBorneTabFragment()
    }

    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_live_fans_club_airborne_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view sends a fresh request, so a view rebuilt from the back stack reloads.
        disposable = ICoreManagerBase.getEntCore()
            .sendAsSingle(MeipaiAirborne.CurAirborneRankResp::class.java, MeipaiAirborne.CurAirborneRankReq())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showRank(it) }, RxUtils.errorConsumer(TAG))
    }

    private fun showRank(rank: MeipaiAirborne.CurAirborneRankResp) {
        // Guards against an answer that lands after the view is gone.
        val root = view ?: return
        root.findViewById<TextView>(R.id.airborne_title).text =
            if (rank.members.isEmpty()) "本场还没有空降的粉丝" else "${rank.fansName} 空降榜"
        val list = root.findViewById<LinearLayout>(R.id.airborne_members)
        // Cleared first so a repeated answer replaces the rows instead of adding to them.
        list.removeAllViews()
        rank.members.forEachIndexed { index, member ->
            list.addView(TextView(root.context).apply { text = "${index + 1}  ${member.nick}" })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }
}
