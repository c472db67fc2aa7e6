/*
 * Declares where the live-room template places the audience-side banner curtain component. Both
 * audience container config classes map to one view id and number. creatInstance creates the
 * component on each call with the given Bundle as its arguments, and
 * getConfigBundle(ContainerConfig) returns an empty Bundle whatever the config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.banner.MpBannerCurtainPlay;

import java.util.HashMap;

/**
 * The audience configs place this. MpAnchorBannerCurtainPlay uses the same view id under
 * MPLiveFormalBaseConfig.
 */
public class MpBannerCurtainPlay$$Wrapper extends AbstractComponentWrapper<MpBannerCurtainPlay> {
    public MpBannerCurtainPlay$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.meipai_live_banner_curtain_component));
        // The two entries are identical apart from their key, so single and multi audience rooms
        // place this component alike.
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.meipai_live_banner_curtain_component));
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MpBannerCurtainPlay creatInstance(Bundle args) {
        // A new instance is made on each call.
        MpBannerCurtainPlay component = new MpBannerCurtainPlay();
        component.setArguments(args);
        return component;
    }

    /**
     * Config is ignored; the result is a new empty Bundle.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();
        return argument;
    }
}
