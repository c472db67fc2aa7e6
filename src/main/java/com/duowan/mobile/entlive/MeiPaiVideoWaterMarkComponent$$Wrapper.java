/*
 * Places the video watermark component in the live-room template and fills its arguments from the
 * room's config. The constructor keys three container config classes to one view id and one
 * number. creatInstance makes a fresh component on each call and hands it the Bundle through
 * setArguments. getConfigBundle(ContainerConfig) collects the setup Bundle from whichever plugin
 * config types the config matches.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Registered for the anchor and both audience configs; the arguments carry "isAudience" from the
 * plugin config, which moves the watermark lower on the anchor side.
 */
public class MeiPaiVideoWaterMarkComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiVideoWaterMarkComponent> {
    public MeiPaiVideoWaterMarkComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // All three entries share the view id and the number 100.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(100, R.id.meipai_live_water_mark_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(100, R.id.meipai_live_water_mark_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(100, R.id.meipai_live_water_mark_component));
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MeiPaiVideoWaterMarkComponent creatInstance(Bundle args) {
        // The Bundle given here, such as one built by getConfigBundle, is handed to setArguments
        // as it is.
        MeiPaiVideoWaterMarkComponent component = new MeiPaiVideoWaterMarkComponent();
        component.setArguments(args);
        return component;
    }

    /**
     * Merges the setup Bundle of each plugin config type that matches; any other config yields
     * an empty Bundle, never null.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();
        // The type checks do not exclude each other: a config that implements several of these
        // types contributes every Bundle, and for a key set twice the later putAll wins. For
        // example, a config that is both the anchor and the multi-audience type ends with the
        // multi-audience value.
        if (config instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle temp = ((MeiPaiAnchorFormalPluginConfig) config).setUpVideoWaterMarkComponent();
            // A null Bundle from the config is skipped rather than merged.
            if (temp != null) {
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudiencePluginConfig) {
            Bundle temp = ((MeiPaiAudiencePluginConfig) config).setupVideoWaterMarkComponent();
            if (temp != null) {
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle temp = ((MeiPaiAudienceMultiPluginConfig) config).setupVideoWaterMarkComponent();
            if (temp != null) {
                argument.putAll(temp);
            }
        }
        return argument;
    }
}
