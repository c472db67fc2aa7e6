// Stand-in for the host app's live-room templates: the component container of the MeiPai rooms,
// made for one base config class and one container layout.
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.entlive.domain.ContainerConfig;

public class MeiPaiComponentContainer extends AbstractComponentContainer {
    private static final String KEY_CONFIG = "container_config";

    public static MeiPaiComponentContainer newInstance(Class<? extends ContainerConfig> configClz, int layoutId) {
        MeiPaiComponentContainer container = new MeiPaiComponentContainer();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONFIG, configClz);
        args.putInt(KEY_LAYOUT, layoutId);
        container.setArguments(args);
        return container;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends ContainerConfig> getConfigClass() {
        return (Class<? extends ContainerConfig>) getArguments().getSerializable(KEY_CONFIG);
    }
}
