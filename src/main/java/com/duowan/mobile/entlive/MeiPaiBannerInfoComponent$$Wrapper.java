/*
 * Creates MeiPaiBannerInfoComponent instances; unlike the other wrappers here it registers no
 * container config, so mConfigs holds no InitConfig for any config class.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent;

import java.util.HashMap;

public class MeiPaiBannerInfoComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiBannerInfoComponent> {
    public MeiPaiBannerInfoComponent$$Wrapper() {
        super(500);
        // No put calls follow, so every lookup in this map finds nothing.
        mConfigs = new HashMap<>();
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MeiPaiBannerInfoComponent creatInstance(Bundle args) {
        MeiPaiBannerInfoComponent component = new MeiPaiBannerInfoComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();
        // Empty on every call, for any config, including null.
        return argument;
    }
}
