// Stand-in for the host app's environment: the one instance, on the product service by default.
package com.yymobile.core;

public final class Env extends BaseEnv {
    private static final Env INSTANCE = new Env();

    public static Env instance() {
        return INSTANCE;
    }
}
