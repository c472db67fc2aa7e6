/*
 * Declares where the live-room template places the anchor-side banner curtain component. A single
 * container config class is mapped to a view id and number. creatInstance builds a new component
 * around the given Bundle, and getConfigBundle(ContainerConfig) always yields an empty Bundle, so
 * the component never gets arguments driven by the config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.banner.MpAnchorBannerCurtainPlay;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Only the anchor config places this.
 */
public class MpAnchorBannerCurtainPlay$$Wrapper extends AbstractComponentWrapper<MpAnchorBannerCurtainPlay> {
    public MpAnchorBannerCurtainPlay$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // This is the only key, so under the audience configs this wrapper has no entry for the
        // banner curtain slot.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(500, R.id.meipai_live_banner_curtain_component));
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MpAnchorBannerCurtainPlay creatInstance(Bundle args) {
        MpAnchorBannerCurtainPlay component = new MpAnchorBannerCurtainPlay();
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
