/*
 * Creates MeiPaiTouchComponent instances, not MeiPaiMultiBaseConfig objects, as the generic
 * parameter shows. It registers the basic_live_touch_component layout id under three container
 * config classes, with 300 for MeiPaiBaseConfig and 500 for MeiPaiOverBaseConfig and
 * MeiPaiMultiBaseConfig.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent;

import java.util.HashMap;

public class MeiPaiMultiBaseConfig$$Wrapper extends AbstractComponentWrapper<MeiPaiTouchComponent> {
    public MeiPaiMultiBaseConfig$$Wrapper() {
        super(500);
        mConfigs = new HashMap<>();
        // Only the MeiPaiBaseConfig entry uses 300; the other two keys use 500, the same value
        // passed to super.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(300, R.id.basic_live_touch_component));
        mConfigs.put(MeiPaiOverBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Null for every class.
        return null;
    }

    @Override
    public final MeiPaiTouchComponent creatInstance(Bundle args) {
        // The type built here follows the generic parameter MeiPaiTouchComponent, and that is what
        // callers of creatInstance receive.
        MeiPaiTouchComponent component = new MeiPaiTouchComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();
        // Empty on every call; nothing from the config is copied in.
        return argument;
    }
}
