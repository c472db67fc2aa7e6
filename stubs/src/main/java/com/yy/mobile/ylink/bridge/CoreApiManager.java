// Stand-in for the host app's CoreApiManager: the host's APIs by interface. The host's own plain
// implementations (com.yy.mobile.unionhost) are there from the start; register replaces one.
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.unionhost.HostAudio;
import com.yy.mobile.unionhost.HostLogin;
import com.yy.mobile.unionhost.HostNavigation;
import com.yy.mobile.unionhost.HostWebViewFragment;
import com.yy.mobile.unionhost.HostYoungsterMode;
import com.yy.mobile.ylink.bridge.coreapi.AudioApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.YoungsterModeApi;

import java.util.HashMap;
import java.util.Map;

/**
 * A map behind the instance lock; getApi looks up the exact class, gives null when none is put,
 * and LoginApi and BaseFragmentApi hold separate HostLogin objects.
 */
public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> apis = new HashMap<>();

    private CoreApiManager() {
        apis.put(NavigationUtilApi.class, new HostNavigation());
        apis.put(AudioApi.class, new HostAudio());
        apis.put(YoungsterModeApi.class, new HostYoungsterMode());
        apis.put(WebViewFragmentApi.class, new HostWebViewFragment.Api());
        apis.put(LoginApi.class, new HostLogin());
        apis.put(BaseFragmentApi.class, new HostLogin());
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> api, T impl) {
        apis.put(api, impl);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getApi(Class<? extends T> api) {
        return (T) apis.get(api);
    }
}
