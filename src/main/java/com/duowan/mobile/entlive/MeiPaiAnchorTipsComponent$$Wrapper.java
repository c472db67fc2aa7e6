/*
 * Supplies MeiPaiAnchorTipsComponent instances to the template: the constructor registers a single
 * InitConfig for MPLiveFormalBaseConfig, and creatInstance builds a new component on each call and
 * attaches the given arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorTipsComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiAnchorTipsComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiAnchorTipsComponent> {
    public MeiPaiAnchorTipsComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_tips_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Null for every class; the ContainerConfig overload below is the one that returns a
        // Bundle.
        return null;
    }

    @Override
    public final MeiPaiAnchorTipsComponent creatInstance(Bundle args) {
        MeiPaiAnchorTipsComponent component = new MeiPaiAnchorTipsComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Nothing is put into it, so the returned Bundle is always empty.
        Bundle argument = new Bundle();
        return argument;
    }
}
