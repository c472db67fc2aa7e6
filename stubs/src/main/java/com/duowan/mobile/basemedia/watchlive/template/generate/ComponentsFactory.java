// Stand-in for the host app's live-room templates: a module's registry (its generated
// ComponentsFactoryIpml_xxx fills the maps in initClzMap): which wrapper makes each component, the
// ordered component list of each base config, and the module's config subclass of each base config.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ComponentsFactory {
    @SuppressWarnings("rawtypes")
    protected final Map<Class<? extends IComponent>, Class<? extends AbstractComponentWrapper>> mComponentWrappers = new HashMap<>();
    protected final Map<Class<? extends ContainerConfig>, ArrayList<Class<? extends IComponent>>> mConfigToComponentMap = new HashMap<>();
    protected final Map<Class<? extends ContainerConfig>, Class<? extends ContainerConfig>> mConfigExtendMap = new HashMap<>();

    protected ComponentsFactory() {
        initClzMap();
    }

    public abstract void initClzMap();
}
