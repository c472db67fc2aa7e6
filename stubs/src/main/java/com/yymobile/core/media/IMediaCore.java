// Stand-in for the host app's media core: the room's video streams; the stand-in host registers
// none, as it plays no media.
package com.yymobile.core.media;

import com.yymobile.core.IBaseCore;

public interface IMediaCore extends IBaseCore {
    int getStreamListSize();

    long getVideoStreamSecUid();
}
