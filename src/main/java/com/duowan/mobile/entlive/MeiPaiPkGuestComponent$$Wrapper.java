/*
 * Creates MeiPaiPkGuestComponent instances and gives MeiPaiBaseConfig the only InitConfig, 500
 * with the meipai_pk_component layout id, while 400 goes to the base constructor.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkGuestComponent;

import java.util.HashMap;

public class MeiPaiPkGuestComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiPkGuestComponent> {
    public MeiPaiPkGuestComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // There is no entry for MeiPaiMultiBaseConfig or MPLiveFormalBaseConfig, so a lookup by
        // those config classes finds nothing in this map.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.meipai_pk_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Always null.
        return null;
    }

    @Override
    public final MeiPaiPkGuestComponent creatInstance(Bundle args) {
        MeiPaiPkGuestComponent component = new MeiPaiPkGuestComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Empty on every call; nothing from the config is copied in.
        Bundle argument = new Bundle();
        return argument;
    }
}
