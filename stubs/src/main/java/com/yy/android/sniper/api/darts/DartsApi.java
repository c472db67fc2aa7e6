// Stand-in for the host app's Darts (sniper) framework: holds the modules' registrations and makes
// one instance of each core, at init for those not lazily loaded, else on first request.
package com.yy.android.sniper.api.darts;

import java.util.HashMap;
import java.util.Map;

public final class DartsApi {
    private static final Map<Class<?>, Class<?>> IMPLEMENTATIONS = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private DartsApi() {
    }

    public static void init(DartsFactory[] factories) {
        for (DartsFactory factory : factories) {
            synchronized (DartsApi.class) {
                // A module's registration replaces a host default that was already made; a core
                // registered again with the same implementation stays the one already made.
                for (Map.Entry<Class<?>, Class<?>> entry : factory.implementations.entrySet()) {
                    if (IMPLEMENTATIONS.put(entry.getKey(), entry.getValue()) != entry.getValue()) {
                        INSTANCES.remove(entry.getKey());
                    }
                }
            }
            for (Map.Entry<Class<?>, Boolean> entry : factory.lazy.entrySet()) {
                if (!entry.getValue()) {
                    getDartsNullable(entry.getKey());
                }
            }
        }
    }

    /** Registers an implementation for an interface, as the host does for its own cores. */
    public static synchronized void register(Class<?> api, Class<?> implementation) {
        IMPLEMENTATIONS.put(api, implementation);
        INSTANCES.remove(api);
    }

    /** Registers the host's default for an interface, kept only while no module has registered one. */
    public static synchronized void registerDefault(Class<?> api, Class<?> implementation) {
        IMPLEMENTATIONS.putIfAbsent(api, implementation);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDartsNullable(Class<T> api) {
        Class<?> implementation;
        synchronized (DartsApi.class) {
            Object instance = INSTANCES.get(api);
            if (instance != null) {
                return (T) instance;
            }
            implementation = IMPLEMENTATIONS.get(api);
        }
        if (implementation == null) {
            return null;
        }
        // Made outside the lock: a core's constructor may ask for other cores.
        Object made;
        try {
            made = implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + implementation.getName(), e);
        }
        synchronized (DartsApi.class) {
            Object instance = INSTANCES.get(api);
            if (instance == null) {
                INSTANCES.put(api, made);
                instance = made;
            }
            return (T) instance;
        }
    }
}
