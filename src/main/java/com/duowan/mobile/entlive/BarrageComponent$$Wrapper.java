/*
 * Tells the component container how to build BarrageComponent. The constructor registers one
 * InitConfig per supported container config class. creatInstance makes a new component that
 * carries the given arguments. The ContainerConfig overload of getConfigBundle always returns an
 * empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.danmaku.BarrageComponent;
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig;

import java.util.HashMap;

public class BarrageComponent$$Wrapper extends AbstractComponentWrapper<BarrageComponent> {
    public BarrageComponent$$Wrapper() {
        super(400);
        // The three keys are the same config classes whose component lists in
        // ComponentsFactoryIpml_meipai include BarrageComponent, and all three get identical
        // InitConfig values.
        mConfigs = new HashMap<>();
        mConfigs.put(MPLiveFormalBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_barrage_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_barrage_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_barrage_component));
    }

    @Override
    public final BarrageComponent creatInstance(Bundle args) {
        // Each call builds a new instance and caches nothing, so the caller owns what is returned.
        BarrageComponent fragment = new BarrageComponent();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        // Always returns null, unlike the overload below, so a caller using this form must cope
        // with null.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        // Returns an empty but non-null Bundle whatever config is passed, so BarrageComponent gets
        // no config-specific arguments.
        Bundle args = new Bundle();
        return args;
    }
}
