/*
 * Creates MeiPaiLineInteractiveComponent instances and maps MeiPaiMultiBaseConfig to an InitConfig
 * of 200 on mei_pai_live_seft_defind_component; no other container config class is registered.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.audience.MeiPaiLineInteractiveComponent;

import java.util.HashMap;

public class MeiPaiLineInteractiveComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiLineInteractiveComponent> {
    public MeiPaiLineInteractiveComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // MeiPaiInteractiveComponent's wrapper uses the same number and layout id under
        // MeiPaiBaseConfig, so keeping the two in step takes an edit in both wrappers.
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_seft_defind_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Always returns null.
        return null;
    }

    @Override
    public final MeiPaiLineInteractiveComponent creatInstance(Bundle args) {
        MeiPaiLineInteractiveComponent component = new MeiPaiLineInteractiveComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // An empty Bundle on every call, so the component gets no arguments from this wrapper.
        Bundle argument = new Bundle();
        return argument;
    }
}
