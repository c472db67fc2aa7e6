// Stand-in for the host app's touch core (registered by TouchComponent).
package com.yymobile.core.uicore;

public class TouchCoreImpl implements ITouchCore {
    @Override
    public void setClearScreenSate(boolean clear) {
    }
}
