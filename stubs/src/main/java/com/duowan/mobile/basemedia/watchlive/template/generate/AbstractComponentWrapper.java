// Stand-in for the host app's live-room templates: the base of the generated Name$$Wrapper
// classes, which make one component and say, per config class, where it goes.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.Map;

public abstract class AbstractComponentWrapper<T extends IComponent> {
    public final int level;
    protected Map<Class<? extends ContainerConfig>, InitConfig> mConfigs;

    protected AbstractComponentWrapper(int level) {
        this.level = level;
    }

    public abstract T creatInstance(Bundle args);

    public abstract Bundle getConfigBundle(Class<? extends ContainerConfig> configClz);

    /** The component's arguments for a room's (plug-in) config. */
    public abstract Bundle getConfigBundle(ContainerConfig config);

    /** Where the component goes under a base config class; null if it has no place there. */
    public InitConfig getInitConfig(Class<? extends ContainerConfig> configClz) {
        return mConfigs == null ? null : mConfigs.get(configClz);
    }
}
