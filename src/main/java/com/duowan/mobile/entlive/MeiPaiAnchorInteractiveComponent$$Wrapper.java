/*
 * Produces MeiPaiAnchorInteractiveComponent instances and maps the MPLiveFormalBaseConfig
 * container to an InitConfig on the fl_bottom_bar layout id; no other container config class has
 * an entry.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorInteractiveComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiAnchorInteractiveComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiAnchorInteractiveComponent> {
    public MeiPaiAnchorInteractiveComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // The number given to InitConfig (100) differs from the 400 passed to super, and the two
        // literals are independent, so changing one leaves the other as it is.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(100, R.id.fl_bottom_bar));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Always null for this overload; a caller must handle the null.
        return null;
    }

    @Override
    public final MeiPaiAnchorInteractiveComponent creatInstance(Bundle args) {
        MeiPaiAnchorInteractiveComponent component = new MeiPaiAnchorInteractiveComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Returns an empty Bundle on every call; the config argument is never read, so a null
        // config is accepted.
        Bundle argument = new Bundle();
        return argument;
    }
}
