/*
 * Declares where the live-room template places the curtain component. Three container config
 * classes, one for the anchor and two for the audience, map to the same view id and number.
 * creatInstance makes a new component on each call with the given Bundle as its arguments, and
 * getConfigBundle(ContainerConfig) always returns a new empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.banner.MpCurtainComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Registered for the anchor and both audience configs.
 */
public class MpCurtainComponent$$Wrapper extends AbstractComponentWrapper<MpCurtainComponent> {
    public MpCurtainComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // All three share the view id and the number 500, so the anchor and audience rooms place
        // this component the same way.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(500, R.id.meipai_live_curtain_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.meipai_live_curtain_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.meipai_live_curtain_component));
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MpCurtainComponent creatInstance(Bundle args) {
        // The component is built fresh on each call, and its arguments are whatever Bundle the
        // caller passes.
        MpCurtainComponent component = new MpCurtainComponent();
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
