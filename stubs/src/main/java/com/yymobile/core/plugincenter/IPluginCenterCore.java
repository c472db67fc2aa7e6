// Stand-in for the host app's plug-in centre core: whether the plug-in centre's container shows.
package com.yymobile.core.plugincenter;

import com.yymobile.core.IBaseCore;

public interface IPluginCenterCore extends IBaseCore {
    boolean isPluginContainerShow();
}
