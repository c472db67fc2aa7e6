/*
 * Supplies MeiPaiLinePreviewComponent instances; the base constructor value and the single
 * InitConfig for MeiPaiMultiBaseConfig both use 200, with the meipai_line_live_preview_component
 * layout id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent;

import java.util.HashMap;

public class MeiPaiLinePreviewComponent$$Wrapper extends AbstractComponentWrapper<MeiPaiLinePreviewComponent> {
    public MeiPaiLinePreviewComponent$$Wrapper() {
        super(200);
        mConfigs = new HashMap<>();
        // Only the multi-base container has an entry.
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(200, R.id.meipai_line_live_preview_component));
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // Returns null for any class.
        return null;
    }

    @Override
    public final MeiPaiLinePreviewComponent creatInstance(Bundle args) {
        MeiPaiLinePreviewComponent component = new MeiPaiLinePreviewComponent();
        component.setArguments(args);
        return component;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Returned empty; the config is ignored.
        Bundle argument = new Bundle();
        return argument;
    }
}
