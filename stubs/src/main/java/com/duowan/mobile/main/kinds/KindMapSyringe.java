// Stand-in for the host app's A/B experiment framework (Kinds): a module's table of layers.
package com.duowan.mobile.main.kinds;

import com.duowan.mobile.main.kinds.wrapper.KindWrapper;

import java.util.Map;

public interface KindMapSyringe {
    void injectFeatureInto(Map<String, Class<? extends Kind>> featureMap,
            Map<Class<? extends Kind>, Class<? extends KindWrapper<?, ?>>> wrapperMap);
}
