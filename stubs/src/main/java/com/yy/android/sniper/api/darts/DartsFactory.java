// Stand-in for the host app's Darts (sniper) framework: a module's table of cores, each interface
// with its implementation and whether it is made lazily.
package com.yy.android.sniper.api.darts;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DartsFactory {
    final Map<Class<?>, Class<?>> implementations = new LinkedHashMap<>();
    final Map<Class<?>, Boolean> lazy = new LinkedHashMap<>();

    protected void register(Class<?> api, Class<?> implementation, boolean lazyLoad) {
        implementations.put(api, implementation);
        lazy.put(api, lazyLoad);
    }
}
