/*
 * Declares how the live-room template builds the PK host component. The constructor maps each
 * container config class the component is placed under to an InitConfig that holds a number and
 * the view id. creatInstance builds the component around a Bundle of arguments. getConfigBundle
 * supplies that Bundle, and here it is always empty, so the component gets no arguments from the
 * config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkHostComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Only the anchor config places this. MeiPaiPkGuestComponent uses the same view id under
 * MeiPaiBaseConfig.
 */
public class MeiPaiPkHostComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiPkHostComponent> {
    public MeiPaiPkHostComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(500, R.id.meipai_pk_component));
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MeiPaiPkHostComponent creatInstance(Bundle args) {
        // A new component is made on each call, and nothing is cached in this wrapper.
        MeiPaiPkHostComponent component = new MeiPaiPkHostComponent();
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
