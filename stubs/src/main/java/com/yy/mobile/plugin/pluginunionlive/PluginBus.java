// Stand-in for the union-live plug-in's own event bus ("plugin_pluginunionlive"): a bus apart from
// the host's default one, posting and registering the same way.
package com.yy.mobile.plugin.pluginunionlive;

import com.yy.mobile.RxBus;

public class PluginBus extends RxBus {
    private static final PluginBus INSTANCE = new PluginBus();

    public static PluginBus get() {
        return INSTANCE;
    }
}
