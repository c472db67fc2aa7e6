// Stand-in for the host's stream wrapper: what the audience's stream metadata says about the live.
// The host sets whether it is an arena (competition) live.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

public class AudienceMetadataManager {
    private static final AudienceMetadataManager INSTANCE = new AudienceMetadataManager();
    private volatile boolean arenaLive;

    public static AudienceMetadataManager getInstance() {
        return INSTANCE;
    }

    public boolean isArenaLive() {
        return arenaLive;
    }

    public void setArenaLive(boolean arenaLive) {
        this.arenaLive = arenaLive;
    }
}
