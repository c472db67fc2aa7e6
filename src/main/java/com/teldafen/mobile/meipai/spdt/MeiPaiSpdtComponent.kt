/*
 * Tells the live room which component classes to use for touch handling, basic functions and the
 * audience video view in the MEIPAI variant. Only the video view choice depends on runtime state:
 * the co-hosting video component is returned only when the current activity is a FragmentActivity
 * whose AudienceLiveViewModule reports LianMai. getTouchComponent resolves the touch class through
 * Spdt and fetches that component from the room's current template.
 */
package com.teldafen.mobile.meipai.spdt

import android.app.Activity
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.basefunction.BasicFuncitonComponent
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.SpdtComponent
import com.yymobile.core.media.LiveConfigType

@SpdtActual(MEIPAI::class)
class MeiPaiSpdtComponent : SpdtComponent {
    override fun getTouchComponentClass(): Class<out TouchComponent> {
        return MeiPaiTouchComponent::class.java
    }

    override fun getBasicFunctionComponentClass(): Class<out BasicFuncitonComponent> {
        return BasicFuncitonComponent::class.java
    }

    // 连麦使用连麦自己的视频组件
    override fun getAudienceVideoViewFragmentClass(): Class<out AudienceVideoViewFragment> {
        // The current activity may be null or may not be a FragmentActivity; in both cases the
        // default fragment class is returned.
        val act: Activity? = GlobalActivityManager.getCurrentActivity()
        if (act is FragmentActivity) {
            val module = AudienceLiveViewModule.get(act)
            // curBehave may not hold a value yet; the nullable cast then gives null, which is not
            // LianMai, so the default class is chosen.
            val behave = module.curBehave.value as LiveConfigType?

            return if (behave === LiveConfigType.LianMai) {
                MeiPaiLineAudienceVideoComponent::class.java
            } else AudienceVideoViewFragment::class.java
        }
        return AudienceVideoViewFragment::class.java
    }

    override fun getTouchComponent(room: AudienceLiveViewingRoom): TouchComponent? {
        return room.currentTemplate.getComponent(Spdt.of(SpdtComponent::class.java).getTouchComponentClass())
    }
}
