// Stand-in for the host app's plug-in loader (Small): what a plug-in's entry point answers.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginEntryPoint {
    void initialize(IPluginManager pluginManager);

    void mainEntry(Intent intent, Activity activity, ViewGroup viewGroup);

    void terminate(IPluginManager pluginManager);
}
