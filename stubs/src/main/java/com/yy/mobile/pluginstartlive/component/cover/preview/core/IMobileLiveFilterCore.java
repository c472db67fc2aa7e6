// Stand-in for the host's start-live plug-in: the beauty filter; its level comes from the device
// (0 to 3).
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public interface IMobileLiveFilterCore {
    int getBeautifyLevel();
}
