/*
 * Switches the anchor's live view and video publisher between the co-hosting (连麦) layout and the
 * normal one. In the co-hosting case it inflates a PK background, posts it and the LianMai
 * behaviour into the view module's live values, then sets a business info code on the publisher
 * and applies the transmic live params' video quality and media configs. The normal case clears
 * the background, resets the business info and restores the current normal params. Every module
 * and publisher call is null-tolerant, so a missing module or publisher just skips those steps.
 */
package com.teldafen.mobile.meipai.lianmai.establish.model

import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import com.teldafen.mobile.meipai.R
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.yylivekit.YLKLive
import com.yymobile.core.media.LiveConfigType

class MPLineAnchorTemplateSwitcher(private val context: FragmentActivity,private val anchorModel: MeiPaiAnchorLiveViewModule?) : MPLineTemplateSwitcher {
    override fun switch(lineTemplate: Boolean) {
        if (lineTemplate) { // 切换到连麦模式
            // 设置连麦背景
            val pkBgView = LayoutInflater.from(context).inflate(R.layout.meipai_pk_video_bg, null)
            pkBgView.setBackgroundResource(R.drawable.meipai_background_blue_red_normal)
            anchorModel?.backgroundView?.value = pkBgView
            anchorModel?.curBehave?.value = LiveConfigType.LianMai

            // 发布端切换到连麦参数
            val publisher = VideoPublishHolder.getVideoPublisher()
            publisher?.setBuzInfo(BuzInfo(2011))
            val transLiveParam = LiveParamManager.getTransMicLiveParam()
            // With no transmic param, quality and media configs stay as they were; only the
            // business info has changed.
            transLiveParam?.let { param ->
                publisher?.switchQuality(param.videoParams)
                YLKLive.instance().setConfigs(0, param.getMediaConfigs(true))
            }
        } else { // 切换到未连麦模式
            // 取消连麦背景
            anchorModel?.backgroundView?.value = null
            anchorModel?.curBehave?.value = LiveConfigType.Normal

            // 发布端恢复默认配置
            val publisher = VideoPublishHolder.getVideoPublisher()
            publisher?.setBuzInfo(BuzInfo())
            val currentLiveParam = LiveParamManager.getCurrentNormalLiveParam()
            currentLiveParam?.let { param ->
                publisher?.switchQuality(param.videoParams)
                YLKLive.instance().setConfigs(0, param.getMediaConfigs(false))
            } ?: let {
                publisher?.switchQuality(VideoQuality.HD)
            }
        }
    }
}
