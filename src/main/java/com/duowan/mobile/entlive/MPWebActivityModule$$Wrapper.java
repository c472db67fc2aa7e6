/*
 * Tells the container how to build MPWebActivityModule. It registers the same InitConfig, with the
 * channelrevenue view id, for each of the three configs whose lists include the module.
 * creatInstance attaches arguments to a new instance. The getConfigBundle overloads return null or
 * an empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.webact.MPWebActivityModule;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class MPWebActivityModule$$Wrapper extends AbstractComponentWrapper<MPWebActivityModule> {
    public MPWebActivityModule$$Wrapper() {
        super(400);
        // These keys track the factory lists, and removing one while the factory still lists the
        // module under that config leaves mConfigs with no entry for it.
        mConfigs = new HashMap<>();
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_channelrevenue_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_channelrevenue_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_channelrevenue_component));
    }

    @Override
    public final MPWebActivityModule creatInstance(Bundle args) {
        // Nothing is cached, so each call returns a separate module.
        MPWebActivityModule fragment = new MPWebActivityModule();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        // The deprecated overload gives null, so any caller of it must check for null.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // No plugin config contributes arguments, so the module always receives an empty Bundle
        // from this path.
        Bundle args = new Bundle();
        return args;
    }
}
