// Stand-in for the host app's older name of the core manager's getCore.
package com.yymobile.core;

public class CoreManager {
    public static <T> T getCore(Class<T> api) {
        return ICoreManagerBase.getCore(api);
    }
}
