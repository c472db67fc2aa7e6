// Stand-in for the host app's config center. A data class's block is found through its generated
// <data class>$$Initializer; the host serves the properties of each business code (the config
// server's part); of(..).pull() parses them with the block's own parser, and getData() gives the
// last parsed value or the block's default.
package com.example.configcenter;

import java.util.List;
import java.util.ArrayList;
import com.google.gson.Gson;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public final class Publess {
    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, BaseConfig<?>> CONFIGS = new HashMap<>();
    private static final Map<Class<?>, Object> DATA = new HashMap<>();
    private static final Map<String, Map<String, String>> SERVED = new HashMap<>();
    private static final Logger LOGGER = new Logger();

    private Publess() {
    }

    /** The config server's answer for a business code: its properties by name. */
    public static synchronized void serve(String bssCode, Map<String, String> properties) {
        SERVED.put(bssCode, properties);
    }

    public static Gson gson() {
        return GSON;
    }

    public static Logger logger() {
        return LOGGER;
    }

    public static <T> Holder<T> of(Class<T> clz) {
        return new Holder<>(clz);
    }

    public static final class Holder<T> {
        private final Class<T> clz;

        Holder(Class<T> clz) {
            this.clz = clz;
        }

        @SuppressWarnings("unchecked")
        private BaseConfig<T> config() {
            synchronized (Publess.class) {
                if (!CONFIGS.containsKey(clz)) {
                    try {
                        ((PluginInitialization) Class.forName(clz.getName() + "$$Initializer")
                                .getConstructor().newInstance()).loadInto(CONFIGS);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("no config block for " + clz.getName(), e);
                    }
                }
                return (BaseConfig<T>) CONFIGS.get(clz);
            }
        }

        @SuppressWarnings("unchecked")
        public T getData() {
            synchronized (Publess.class) {
                Object data = DATA.get(clz);
                return data != null ? (T) data : config().defaultValue();
            }
        }

        public Observable<T> pull() {
            return Observable.fromCallable(() -> {
                BaseConfig<T> config = config();
                Map<String, String> properties;
                synchronized (Publess.class) {
                    properties = SERVED.get(config.getBssCode());
                }
                if (properties == null) {
                    throw new IllegalStateException("no config served for " + config.getBssCode());
                }
                T data = config.dataParser().parse(properties);
                synchronized (Publess.class) {
                    DATA.put(clz, data);
                }
                return data;
            });
        }

        public void update() {
            pull().subscribe(data -> { }, LOGGER::e);
        }
    }

    public static final class Logger {
        public void e(Throwable t) {
            MLog.error("Publess", "config error", t);
        }
    }

    /** Pulls every config block loaded so far again, as after a change of account. */
    public static void updateAll() {
        List<Class<?>> loaded;
        synchronized (Publess.class) {
            loaded = new ArrayList<>(CONFIGS.keySet());
        }
        for (Class<?> clz : loaded) {
            of(clz).update();
        }
    }
}
