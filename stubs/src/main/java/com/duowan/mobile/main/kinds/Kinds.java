// Stand-in for the host app's A/B experiment framework (Kinds): the modules' layer tables are
// injected into it, and of() gives the test class that the storage (or the layer's default) selects.
package com.duowan.mobile.main.kinds;

import com.duowan.mobile.main.kinds.wrapper.KindWrapper;

import java.util.HashMap;
import java.util.Map;

public final class Kinds {
    private static final Map<String, Class<? extends Kind>> FEATURES = new HashMap<>();
    private static final Map<Class<? extends Kind>, Class<? extends KindWrapper<?, ?>>> WRAPPERS = new HashMap<>();
    private static final KindStorage STORAGE = new KindStorage();

    private Kinds() {
    }

    public static synchronized void inject(KindMapSyringe syringe) {
        syringe.injectFeatureInto(FEATURES, WRAPPERS);
    }

    public static KindStorage storage() {
        return STORAGE;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Kind> T of(Class<T> clz) {
        Class<? extends KindWrapper<?, ?>> wrapperClz = WRAPPERS.get(clz);
        if (wrapperClz == null) {
            throw new IllegalStateException("no Kinds layer registered for " + clz.getName());
        }
        try {
            KindWrapper<T, ?> wrapper = (KindWrapper<T, ?>) wrapperClz
                    .getConstructor(KindStorage.class, Class.class).newInstance(STORAGE, clz);
            return wrapper.current();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
