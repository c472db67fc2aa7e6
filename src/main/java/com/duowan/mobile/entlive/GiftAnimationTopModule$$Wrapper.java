/*
 * Supplies construction data for GiftAnimationTopModule. There are three config-keyed InitConfig
 * entries sharing the level-0 gift animation view id, and creatInstance attaches arguments to a
 * new module. getConfigBundle asks each plugin config type it recognises for a Bundle through
 * setUpGiftTopComponent and merges the results into one new Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.GiftAnimationTopModule;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class GiftAnimationTopModule$$Wrapper extends AbstractComponentWrapper<GiftAnimationTopModule> {
    public GiftAnimationTopModule$$Wrapper() {
        super(400);
        // The keys are exactly the base configs whose plugin classes in mConfigExtendMap are
        // tested in getConfigBundle below.
        mConfigs = new HashMap<>();
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(400, R.id.meipai_gift_animation_component_level_0));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.meipai_gift_animation_component_level_0));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.meipai_gift_animation_component_level_0));
    }

    @Override
    public final GiftAnimationTopModule creatInstance(Bundle args) {
        // Each call returns a new module, and args is attached as given, even when empty.
        GiftAnimationTopModule fragment = new GiftAnimationTopModule();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        // Returns null, unlike the ContainerConfig overload, which never does.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Starts empty, so a config that matches none of the checks still yields an empty,
        // non-null Bundle.
        Bundle args = new Bundle();
        // Casting through Object keeps the compiler from rejecting the instanceof when
        // ContainerConfig and the plugin type look unrelated. The checks are separate ifs, so a
        // config of more than one type merges each bundle in turn, and putAll lets later keys
        // overwrite earlier ones.
        if((Object) config instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle bundle = ((MeiPaiAnchorFormalPluginConfig)(Object) config).setUpGiftTopComponent();
            // A null from the plugin config is skipped, which leaves args unchanged.
            if (bundle != null) {
                args.putAll(bundle);
            }
        }
        if((Object) config instanceof MeiPaiAudiencePluginConfig) {
            Bundle bundle = ((MeiPaiAudiencePluginConfig)(Object) config).setUpGiftTopComponent();
            if (bundle != null) {
                args.putAll(bundle);
            }
        }
        // For example, a MeiPaiAudienceMultiPluginConfig passes only this check unless it is also
        // one of the other two types, so args ends up holding just the keys of its bundle.
        if((Object) config instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle bundle = ((MeiPaiAudienceMultiPluginConfig)(Object) config).setUpGiftTopComponent();
            if (bundle != null) {
                args.putAll(bundle);
            }
        }
        return args;
    }
}
