// Stand-in for the host app's touch core: whether the room's screen is cleared.
package com.yymobile.core.uicore;

public interface ITouchCore {
    void setClearScreenSate(boolean clear);
}
