/*
 * Places the user's own preview on a line and adds the info panel over it. The panel is added only
 * on a fresh creation, because after a restore the child fragment manager brings it back. The
 * preview follows curBehave: it is visible while curBehave is LianMai and gone otherwise, and its
 * layout is set again on each change.
 */
package com.teldafen.mobile.meipai.lianmai.audience

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.teldafen.mobile.meipai.R
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType

/**
 * The user's own picture on a line, in the right half of the line's place, with the user's own
 * panel over it; hidden while no line is on.
 */
class MeiPaiLinePreviewComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_fragment_line_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.meipai_line_preview_info, MeiPaiLineSecondVideoInfoComponent()).commitNow()
        }
        AudienceLiveViewModule.get(requireActivity()).curBehave.observe(this, Observer { behave ->
            val preview = view.findViewById<View>(R.id.meipai_line_preview)
            preview.visibility = if (behave == LiveConfigType.LianMai) View.VISIBLE else View.GONE
            val line = ICoreManagerBase.getCore(ILianmaiCore::class.java).getLianmaiScale(requireContext())
            preview.layoutParams = (preview.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Example: a line area 720 wide, 540 high and 100 from the top gives a preview 360
                // by 540 at left 360 and top 100. That is the right half, next to the anchor
                // video, which takes the left half.
                width = line.width / 2
                height = line.height
                topMargin = line.marginTop
                leftMargin = line.width / 2
            }
        })
    }
}
