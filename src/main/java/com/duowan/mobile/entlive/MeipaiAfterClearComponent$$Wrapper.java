/*
 * Declares where the live-room template places the after-clear component. Two container config
 * classes map to the same view id and number. creatInstance builds a new component on each call
 * around the given Bundle. getConfigBundle(ContainerConfig) returns a fresh empty Bundle, so this
 * component gets no arguments driven by the config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.touch.MeipaiAfterClearComponent;

import java.util.HashMap;

/**
 * Only the two audience configs place this; the anchor room cannot clear its screen.
 */
public class MeipaiAfterClearComponent$$Wrapper extends AbstractComponentWrapper<MeipaiAfterClearComponent> {
    public MeipaiAfterClearComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // Both entries share the view id and the number, and a config class not keyed here has no
        // entry in this wrapper.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.meipai_live_after_clear_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.meipai_live_after_clear_component));
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MeipaiAfterClearComponent creatInstance(Bundle args) {
        MeipaiAfterClearComponent component = new MeipaiAfterClearComponent();
        // The Bundle goes straight to setArguments, so an empty Bundle from getConfigBundle gives
        // the component empty arguments.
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
