// Stand-in for the host's stream wrapper: what the audience's stream metadata says about the live.
// With no stream here, no live is an arena (competition) live.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

public class AudienceMetadataManager {
    private static final AudienceMetadataManager INSTANCE = new AudienceMetadataManager();

    public static AudienceMetadataManager getInstance() {
        return INSTANCE;
    }

    public boolean isArenaLive() {
        return false;
    }
}
