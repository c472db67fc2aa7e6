/*
 * Produces MeiPaiInteractiveComponent instances and registers one InitConfig, 200 with the
 * mei_pai_live_seft_defind_component layout id, for MeiPaiBaseConfig only.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent;

import java.util.HashMap;

public class MeiPaiInteractiveComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiInteractiveComponent> {
    public MeiPaiInteractiveComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // MeiPaiLineInteractiveComponent's wrapper uses this same layout id, but under
        // MeiPaiMultiBaseConfig, so the two components are not registered for the same container
        // class.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_seft_defind_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Always null.
        return null;
    }

    @Override
    public final MeiPaiInteractiveComponent creatInstance(Bundle args) {
        MeiPaiInteractiveComponent component = new MeiPaiInteractiveComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // No arguments are added; the returned Bundle is empty.
        Bundle argument = new Bundle();
        return argument;
    }
}
