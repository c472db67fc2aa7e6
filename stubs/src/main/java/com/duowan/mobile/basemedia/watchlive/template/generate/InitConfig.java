// Stand-in for the host app's live-room templates: where a wrapper's component goes under one
// config: its load level and the id of the container view it is added into.
package com.duowan.mobile.basemedia.watchlive.template.generate;

public class InitConfig {
    public final int level;
    public final int containerId;

    public InitConfig(int level, int containerId) {
        this.level = level;
        this.containerId = containerId;
    }
}
