package com.teldafen.mobile.meipai.lianmai.audience

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType

/**
 * The anchor's video in the audience's line template: while the line is on it takes the left half
 * of the line's place (the user's own preview takes the right half), else the whole screen.
 */
class MeiPaiLineAudienceVideoComponent : AudienceVideoViewFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AudienceLiveViewModule.get(requireActivity()).curBehave.observe(this, Observer { behave ->
            val line = ICoreManagerBase.getCore(ILianmaiCore::class.java).getLianmaiScale(requireContext())
            val lining = behave == LiveConfigType.LianMai
            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = if (lining) line.width / 2 else ViewGroup.LayoutParams.MATCH_PARENT
                height = if (lining) line.height else ViewGroup.LayoutParams.MATCH_PARENT
                topMargin = if (lining) line.marginTop else 0
            }
        })
    }
}
