// Stand-in for the host app's core manager: getCore gives the implementation that Darts holds for an
// interface; the host's own cores (the ent core) are registered here.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yymobile.core.ent.EntCoreImpl;
import com.yymobile.core.ent.IEntCore;

public class ICoreManagerBase {
    static {
        DartsApi.register(IEntCore.class, EntCoreImpl.class);
    }

    public static <T> T getCore(Class<T> api) {
        return DartsApi.getDartsNullable(api);
    }

    public static IEntCore getEntCore() {
        return getCore(IEntCore.class);
    }
}
