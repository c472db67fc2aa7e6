/*
 * Builds MeiPaiLineAudienceVideoComponent instances for the MeiPaiMultiBaseConfig container only,
 * which gets an InitConfig with 100 and the basic_live_video_component layout id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent;

import java.util.HashMap;

public class MeiPaiLineAudienceVideoComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiLineAudienceVideoComponent> {
    public MeiPaiLineAudienceVideoComponent$$Wrapper() {
        // 500 goes to the base constructor, while the InitConfig entry below uses 100; the two
        // literals are set independently.
        super(500);
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Null for every class passed in.
        return null;
    }

    @Override
    public final MeiPaiLineAudienceVideoComponent creatInstance(Bundle args) {
        MeiPaiLineAudienceVideoComponent component = new MeiPaiLineAudienceVideoComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // A fresh, empty Bundle on each call; the config is not read.
        Bundle argument = new Bundle();
        return argument;
    }
}
