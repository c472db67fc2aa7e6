// Stand-in for the host's start-live plug-in: no beauty engine; the level is the one a run sets.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public class MobileLiveFilterCoreImpl implements IMobileLiveFilterCore {
    private static volatile int level;

    public static void setBeautifyLevel(int beautifyLevel) {
        level = beautifyLevel;
    }

    @Override
    public int getBeautifyLevel() {
        return level;
    }
}
