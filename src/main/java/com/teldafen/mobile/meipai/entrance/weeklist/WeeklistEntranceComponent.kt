package com.teldafen.mobile.meipai.entrance.weeklist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig

/** The week-star list entrance, shown while the anchor's channel takes part in the week list. */
class WeeklistEntranceComponent : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_fragment_weeklist_entrance, container, false)

    companion object {
        val d = MPExtensibleComponentConfig(1005, "Weeklist", position = 1, showTarget = 3, showType = 4, priority = 550)

        fun createComponent(): Fragment = WeeklistEntranceComponent()
    }
}
