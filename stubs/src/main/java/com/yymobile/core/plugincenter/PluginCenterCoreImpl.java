// Stand-in for the host app's plug-in centre core: the stand-in host has no plug-in centre to show.
package com.yymobile.core.plugincenter;

import com.yymobile.core.AbstractBaseCore;

public class PluginCenterCoreImpl extends AbstractBaseCore implements IPluginCenterCore {
    @Override
    public boolean isPluginContainerShow() {
        return false;
    }
}
