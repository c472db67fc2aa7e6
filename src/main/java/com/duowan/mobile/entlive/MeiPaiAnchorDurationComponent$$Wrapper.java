/*
 * Creates MeiPaiAnchorDurationComponent instances for a live template, and records in mConfigs,
 * per container config class, the InitConfig values used for it; only MPLiveFormalBaseConfig is
 * registered.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorDurationComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiAnchorDurationComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiAnchorDurationComponent> {
    public MeiPaiAnchorDurationComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_duration_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Yields null for any class, so callers of this overload must check for null.
        return null;
    }

    @Override
    public final MeiPaiAnchorDurationComponent creatInstance(Bundle args) {
        MeiPaiAnchorDurationComponent component = new MeiPaiAnchorDurationComponent();
        // The Bundle is handed over as given, so a null args is passed straight through to the
        // component.
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();
        // A new, empty Bundle on each call, whatever the config is, so this wrapper adds no
        // arguments of its own.
        return argument;
    }
}
