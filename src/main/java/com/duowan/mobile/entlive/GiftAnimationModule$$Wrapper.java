/*
 * Registers how GiftAnimationModule is built. It adds one InitConfig, with the level-1 gift
 * animation view id, for each of the three container configs whose component lists include it.
 * creatInstance builds a new module carrying a given Bundle. The ContainerConfig overload of
 * getConfigBundle always returns an empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.GiftAnimationModule;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class GiftAnimationModule$$Wrapper extends AbstractComponentWrapper<GiftAnimationModule> {
    public GiftAnimationModule$$Wrapper() {
        super(400);
        // All three entries share the same values, and GiftAnimationTopModule$$Wrapper registers
        // the same three configs with the level-0 id and a different first argument.
        mConfigs = new HashMap<>();
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(500, R.id.meipai_gift_animation_component_level_1));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.meipai_gift_animation_component_level_1));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.meipai_gift_animation_component_level_1));
    }

    @Override
    public final GiftAnimationModule creatInstance(Bundle args) {
        // Creates a new module on every call, with args attached through setArguments.
        GiftAnimationModule fragment = new GiftAnimationModule();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        // Returns null rather than an empty Bundle, so callers of this overload must handle null.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Ignores config entirely, so every config yields the same empty, non-null Bundle.
        Bundle args = new Bundle();
        return args;
    }
}
