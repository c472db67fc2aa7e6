// Stand-in for the host app's A/B experiment framework (Kinds): a layer whose tests are numbered;
// initializeIndex maps each test to a slot and its class, and the stored test (or the default) picks one.
package com.duowan.mobile.main.kinds.wrapper;

import com.duowan.mobile.main.kinds.Kind;
import com.duowan.mobile.main.kinds.KindStorage;

import java.util.HashMap;
import java.util.Map;

public abstract class LayerKindWrapper<T extends Kind> extends KindWrapper<T, Integer> {
    private final KindStorage storage;
    private final String layerId;
    private final int defaultTest;
    private final Map<Integer, Integer> slots = new HashMap<>();
    private final Class<?>[] classes;

    public LayerKindWrapper(KindStorage storage, String layerId, int defaultTest, Class<T> clz, int count,
            String name, String group, String paramId) {
        this.storage = storage;
        this.layerId = layerId;
        this.defaultTest = defaultTest;
        this.classes = new Class<?>[count];
    }

    protected abstract void initializeIndex();

    protected void mapIndex(int test, int slot, Class<? extends T> clz) {
        slots.put(test, slot);
        classes[slot] = clz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T current() {
        if (slots.isEmpty()) {
            initializeIndex();
        }
        Integer test = storage.get(layerId);
        Integer slot = test == null ? null : slots.get(test);
        if (slot == null) {
            slot = slots.get(defaultTest);
        }
        try {
            return (T) classes[slot].getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
