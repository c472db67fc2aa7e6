/*
 * Creates MeiPaiExtensibleVacancyComponent instances. The constructor files the same InitConfig
 * values (500, mei_pai_live_extensible_component) under three container config classes.
 * getConfigBundle collects the extensible-component Bundle from whichever anchor or audience
 * plugin config it receives and merges it into a fresh Bundle for creatInstance to attach.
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
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiExtensibleVacancyComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiExtensibleVacancyComponent> {
    public MeiPaiExtensibleVacancyComponent$$Wrapper() {
        super(500);
        mConfigs = new HashMap<>();
        // All three keys get the same number and layout id, so the container class only decides
        // whether an entry exists, not which values it holds.
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_extensible_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_extensible_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_extensible_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Returns null whatever class is given.
        return null;
    }

    @Override
    public final MeiPaiExtensibleVacancyComponent creatInstance(Bundle args) {
        MeiPaiExtensibleVacancyComponent component = new MeiPaiExtensibleVacancyComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle argument = new Bundle();
        // Anchor configs supply their Bundle through setUpExtensibleComponent and audience configs
        // through setupExtensibleComponent; each check runs even after an earlier one matched, and
        // putAll on a later match replaces any keys with the same name.
        if (config instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle temp = ((MeiPaiAnchorFormalPluginConfig) config).setUpExtensibleComponent();
            // A null Bundle is skipped and nothing is copied from it.
            if(temp!=null){
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudiencePluginConfig) {
            Bundle temp = ((MeiPaiAudiencePluginConfig) config).setupExtensibleComponent();
            if(temp!=null){
                argument.putAll(temp);
            }
        }
        if (config instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle temp = ((MeiPaiAudienceMultiPluginConfig) config).setupExtensibleComponent();
            if(temp!=null){
                argument.putAll(temp);
            }
        }
        // Example: a config that matches only MeiPaiAudiencePluginConfig and returns null yields
        // an empty Bundle.
        return argument;
    }
}
