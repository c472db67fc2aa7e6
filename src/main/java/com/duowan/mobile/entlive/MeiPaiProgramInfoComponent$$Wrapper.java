/*
 * Places the program info component in the live-room template and builds its arguments from the
 * room's config. The constructor keys three container config classes, each with the same view id
 * and number. creatInstance makes a new component on each call and passes the given Bundle to
 * setArguments. getConfigBundle(ContainerConfig) asks each matching plugin config type for its
 * setup Bundle and merges those Bundles into one.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Registered for the anchor and both audience configs; the arguments carry "isAudience" from the
 * plugin config.
 */
public class MeiPaiProgramInfoComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiProgramInfoComponent> {
    public MeiPaiProgramInfoComponent$$Wrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // Every entry points at the same view id, so the component takes the same slot under each
        // config.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_program_info_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_program_info_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_program_info_component));
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        return null;
    }

    @Override
    public final MeiPaiProgramInfoComponent creatInstance(Bundle args) {
        MeiPaiProgramInfoComponent component = new MeiPaiProgramInfoComponent();
        component.setArguments(args);
        return component;
    }

    /**
     * Merges the setup Bundle of each plugin config type that matches; any other config yields
     * an empty Bundle, never null.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();
        // These are three separate ifs, not else-ifs, so a config of more than one of these types
        // has each Bundle merged in turn. A key set by two of them keeps the later value, so an
        // audience config's value wins over the anchor config's.
        if (config instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle temp = ((MeiPaiAnchorFormalPluginConfig) config).setUpProgramInfoComponent();
            // A null setup result adds nothing, so it never reaches putAll.
            if (temp != null) {
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudiencePluginConfig) {
            Bundle temp = ((MeiPaiAudiencePluginConfig) config).setupProgramInfoComponent();
            if (temp != null) {
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle temp = ((MeiPaiAudienceMultiPluginConfig) config).setupProgramInfoComponent();
            if (temp != null) {
                argument.putAll(temp);
            }
        }
        return argument;
    }
}
