// Stand-in for the host app's config center: a plug-in's table of config blocks by data class.
package com.example.configcenter;

import java.util.Map;

public interface PluginInitialization {
    void loadInto(Map<Class<?>, BaseConfig<?>> config);
}
