// Stand-in for the host app's ARouter: inject fills a target's @Autowired fields through its
// generated Name$$ARouter$$Autowired class; addPluginRouteMap takes a plug-in's route tables;
// navigation gives a provider (made and inited once) by interface or by path, and runs the
// interceptors, in priority order, before any other route, which is opened as an ACTION_VIEW Intent
// of its URL (or path) with its extras.
package com.yy.mobile.android.arouter.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback;
import com.yy.mobile.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IProvider;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.ISyringe;
import com.yy.android.small.Small;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, List<Class<? extends IRouteGroup>>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /**
     * A TreeMap keeps the interceptors in priority order, but here a second interceptor with the
     * same priority silently replaces the first, where ARouter's interceptor index throws.
     */
    private final Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new TreeMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Does nothing for a class without a generated Name$$ARouter$$Autowired. */
    public void inject(Object target) {
        ISyringe syringe;
        try {
            Class<?> clz = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            syringe = (ISyringe) clz.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        syringe.inject(target);
    }

    public synchronized void addPluginRouteMap(IPluginInitalizer initalizer) {
        initalizer.initRootIndex().loadInto(groupsIndex);
        initalizer.initProviderIndex().loadInto(providersIndex);
        initalizer.initInterceptorsIndex().loadInto(interceptorsIndex);
    }

    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri.getPath() == null ? "" : uri.getPath(), uri);
    }

    /** The provider registered for the service's interface name, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        RouteMeta meta = providersIndex.get(service.getName());
        return meta == null ? null : (T) provider(meta.getDestination(), null);
    }

    public synchronized Object navigation(Context context, Postcard postcard) {
        RouteMeta meta = route(postcard);
        if (meta != null && meta.getType() == RouteType.PROVIDER) {
            return provider(meta.getDestination(), context);
        }
        final boolean[] interrupted = {false};
        // Interceptors run one after another on the calling thread and must answer at once, while
        // ARouter runs them on a worker thread with a timeout.
        for (Class<? extends IInterceptor> clz : interceptorsIndex.values()) {
            ((IInterceptor) provider(clz, context)).process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard postcard) {
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    interrupted[0] = true;
                    MLog.info(TAG, "interrupted: %s", exception);
                }
            });
            if (interrupted[0]) {
                return null;
            }
        }
        // Every other route, whether found or not and fragment routes too, opens as a view Intent
        // of its URL or path, and null is returned; ARouter instead starts the destination class,
        // returns a fragment's instance and reports a missing route.
        if (context != null) {
            Uri page = postcard.getUri() != null ? postcard.getUri() : Uri.parse(postcard.getPath());
            Small.startAction(new Intent(Intent.ACTION_VIEW, page).putExtras(postcard.getExtras()), context);
        }
        return null;
    }

    /** Loads the postcard's group on first use, then finds its path. */
    private RouteMeta route(Postcard postcard) {
        List<Class<? extends IRouteGroup>> groups = groupsIndex.remove(postcard.getGroup());
        for (Class<? extends IRouteGroup> clz : groups == null ? new ArrayList<Class<? extends IRouteGroup>>() : groups) {
            ((IRouteGroup) newInstance(clz)).loadInto(routes);
        }
        return routes.get(postcard.getPath());
    }

    private IProvider provider(Class<?> clz, Context context) {
        IProvider provider = providers.get(clz);
        if (provider == null) {
            provider = (IProvider) newInstance(clz);
            provider.init(context);
            providers.put(clz, provider);
        }
        return provider;
    }

    private static Object newInstance(Class<?> clz) {
        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
