// Stand-in for the host app's auxiliary video frame core: the site of the room's second video.
package com.yy.mobile.ui.meidabasicvideoview;

import com.yymobile.core.IBaseCore;

public interface IMediaAuxiliaryVideoViewFrameCore extends IBaseCore {
    /** Null while no auxiliary video is shown. */
    MediaVideoViewSite getAuxiliaryVideoViewFrame();
}
