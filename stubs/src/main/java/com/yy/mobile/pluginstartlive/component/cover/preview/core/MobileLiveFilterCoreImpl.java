// Stand-in for the host's start-live plug-in: no beauty engine, so the beauty level is always 0.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public class MobileLiveFilterCoreImpl implements IMobileLiveFilterCore {
    @Override
    public int getBeautifyLevel() {
        return 0;
    }
}
