// Stand-in for the host app's live-room templates: the fragment that holds a room's components.
// It inflates the room's container layout (which holds the container view ids that the wrappers
// name), then makes each component of its config through its wrapper, in the list's order, and
// adds it as a child fragment into that view. findComponent finds them again. The host may turn
// the room to another template (switchConfig). The host's containers share one maker, which holds
// the generated component factory of the loaded plug-in from the start (a plug-in room may add it
// again; the plug-in's end room adds none of its own).
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentMaker;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractComponentContainer extends Fragment {
    public static final String KEY_LAYOUT = "container_layout";

    private static final ComponentMaker MAKER = new ComponentMaker();

    static {
        try {
            MAKER.addFactory((ComponentsFactory) Class.forName("com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the plug-in is not loaded", e);
        }
    }

    private final List<Fragment> components = new ArrayList<>();

    public ComponentMaker getMaker() {
        return MAKER;
    }

    /** The base config class whose component list this container shows. */
    protected abstract Class<? extends ContainerConfig> getConfigClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(KEY_LAYOUT), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!components.isEmpty()) {
            return;
        }
        show(getConfigClass());
    }

    private void show(Class<? extends ContainerConfig> configClz) {
        ContainerConfig config = MAKER.createConfig(configClz);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Class<? extends IComponent> componentClz : MAKER.getComponents(configClz)) {
            AbstractComponentWrapper<?> wrapper = MAKER.getWrapper(componentClz);
            InitConfig init = wrapper == null ? null : wrapper.getInitConfig(configClz);
            if (init == null) {
                continue;
            }
            Fragment component = (Fragment) wrapper.creatInstance(wrapper.getConfigBundle(config));
            components.add(component);
            transaction.add(init.containerId, component, componentClz.getName());
        }
        transaction.commitNow();
        onAllUIComponentDone();
    }

    /** Adds a component that the host room places itself into the view containerId. */
    public void addComponent(Fragment component, int containerId) {
        components.add(component);
        getChildFragmentManager().beginTransaction().add(containerId, component, component.getClass().getName()).commitNow();
    }

    /** Called once every component of the config has been added. */
    protected void onAllUIComponentDone() {
    }

    @SuppressWarnings("unchecked")
    public <T> T findComponent(Class<T> componentClz) {
        for (Fragment component : components) {
            if (componentClz.isInstance(component)) {
                return (T) component;
            }
        }
        return null;
    }

    /** Offers the back press to the components, the last added first; true if one took it. */
    public boolean onBackPressed() {
        for (int i = components.size() - 1; i >= 0; i--) {
            Fragment component = components.get(i);
            if (component instanceof IComponent && ((IComponent) component).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /** The host turns the room to another template: the components of configClz replace those shown. */
    public void switchConfig(Class<? extends ContainerConfig> configClz) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment component : components) {
            transaction.remove(component);
        }
        transaction.commitNow();
        components.clear();
        show(configClz);
    }
}
