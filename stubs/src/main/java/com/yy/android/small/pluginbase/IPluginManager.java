// Stand-in for the host app's plug-in loader (Small): the manager handed to a plug-in's entry point.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
