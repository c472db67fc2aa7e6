package com.teldafen.mobile.meipai.template.anchor

import com.yy.mobile.pluginstartlive.template.meipai.config.MPLivePreviewBaseConfig

/**
 * The plug-in's side of the anchor's preview, which shows none of the plug-in's components.
 */
class MeiPaiAnchorPreviewPluginConfig : MPLivePreviewBaseConfig()
