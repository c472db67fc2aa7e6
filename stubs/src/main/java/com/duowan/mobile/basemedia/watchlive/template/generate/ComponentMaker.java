// Stand-in for the host app's live-room templates: a room's maker. It holds the registered
// factories and answers, for a base config class, the components in order, their wrappers and the
// config object they are made with.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.List;

public class ComponentMaker {
    private final List<ComponentsFactory> factories = new ArrayList<>();

    /** A factory of a class already added is not added again. */
    public void addFactory(ComponentsFactory factory) {
        for (ComponentsFactory added : factories) {
            if (added.getClass() == factory.getClass()) {
                return;
            }
        }
        factories.add(factory);
    }

    /** The components of a base config, factory after factory, each in its list's order. */
    public List<Class<? extends IComponent>> getComponents(Class<? extends ContainerConfig> configClz) {
        List<Class<? extends IComponent>> list = new ArrayList<>();
        for (ComponentsFactory factory : factories) {
            List<Class<? extends IComponent>> own = factory.mConfigToComponentMap.get(configClz);
            if (own != null) {
                list.addAll(own);
            }
        }
        return list;
    }

    public AbstractComponentWrapper<?> getWrapper(Class<? extends IComponent> componentClz) {
        for (ComponentsFactory factory : factories) {
            Class<?> wrapper = factory.mComponentWrappers.get(componentClz);
            if (wrapper != null) {
                return (AbstractComponentWrapper<?>) newInstance(wrapper);
            }
        }
        return null;
    }

    /** The config the components are made with: a factory's subclass of the base config, if any. */
    public ContainerConfig createConfig(Class<? extends ContainerConfig> configClz) {
        for (ComponentsFactory factory : factories) {
            Class<? extends ContainerConfig> extended = factory.mConfigExtendMap.get(configClz);
            if (extended != null) {
                return (ContainerConfig) newInstance(extended);
            }
        }
        return (ContainerConfig) newInstance(configClz);
    }

    private static Object newInstance(Class<?> clz) {
        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + clz.getName(), e);
        }
    }
}
