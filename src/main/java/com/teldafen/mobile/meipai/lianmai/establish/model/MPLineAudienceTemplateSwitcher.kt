package com.teldafen.mobile.meipai.lianmai.establish.model

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig
import com.yymobile.core.media.LiveConfigType

/**
 * The audience's room on a line: it plays the line template (MeiPaiMultiBaseConfig, with the line
 * video and the user's own preview) while connected, and the normal one again after.
 */
class MPLineAudienceTemplateSwitcher(private val room: IViewingRoom<*>, private val activity: FragmentActivity) : MPLineTemplateSwitcher {
    override fun switch(lineTemplate: Boolean) {
        AudienceLiveViewModule.get(activity).curBehave.value = if (lineTemplate) LiveConfigType.LianMai else LiveConfigType.Normal
        room.root.switchConfig(if (lineTemplate) MeiPaiMultiBaseConfig::class.java else MeiPaiBaseConfig::class.java)
    }
}
