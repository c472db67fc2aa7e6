/*
 * Describes how LiveOverComponent is built for its two container configs. The constructor maps
 * each config to its own view id, and creatInstance builds a new component with the given
 * arguments. getConfigBundle merges whatever setupInteractiveExpand returns from the matching
 * plugin config into a fresh Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.liveover.LiveOverComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorEndPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndPluginConfig;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveEndBaseConfig;

import java.util.HashMap;

public class LiveOverComponent$$Wrapper extends AbstractComponentWrapper<LiveOverComponent> {
    public LiveOverComponent$$Wrapper() {
        super(500);
        mConfigs = new HashMap<>();
        // Unlike the other wrappers here, the two configs get different view ids, so which id goes
        // with the component depends on the config class.
        mConfigs.put(MPLiveEndBaseConfig.class, new InitConfig(200, R.id.fl_live_end_layout));
        mConfigs.put(MeiPaiOverBaseConfig.class, new InitConfig(200, R.id.fl_live_over));
    }

    @Override
    public final LiveOverComponent creatInstance(Bundle args) {
        // Builds a separate component on every call, with args attached through setArguments.
        LiveOverComponent fragment = new LiveOverComponent();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        // Returns null, whereas the ContainerConfig overload always returns a Bundle.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // The Bundle is non-null even when neither check below matches.
        Bundle args = new Bundle();
        // MeiPaiAnchorEndPluginConfig is the plugin class mapped from MPLiveEndBaseConfig, one of
        // this wrapper's keys. The cast through Object lets the check compile whatever the static
        // types are.
        if((Object) config instanceof MeiPaiAnchorEndPluginConfig) {
            Bundle bundle = ((MeiPaiAnchorEndPluginConfig)(Object) config).setupInteractiveExpand();
            if (bundle != null) {
                args.putAll(bundle);
            }
        }
        // This check is independent of the one above, so a config of both types merges both
        // bundles, with the second overwriting shared keys, and a null result is skipped.
        if((Object) config instanceof MeiPaiAudienceEndPluginConfig) {
            Bundle bundle = ((MeiPaiAudienceEndPluginConfig)(Object) config).setupInteractiveExpand();
            if (bundle != null) {
                args.putAll(bundle);
            }
        }
        return args;
    }
}
