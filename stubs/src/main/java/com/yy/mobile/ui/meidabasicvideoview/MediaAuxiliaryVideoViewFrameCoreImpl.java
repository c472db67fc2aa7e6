// Stand-in for the host app's auxiliary video frame core: the stand-in host plays no second video.
package com.yy.mobile.ui.meidabasicvideoview;

import com.yymobile.core.AbstractBaseCore;

public class MediaAuxiliaryVideoViewFrameCoreImpl extends AbstractBaseCore implements IMediaAuxiliaryVideoViewFrameCore {
    @Override
    public MediaVideoViewSite getAuxiliaryVideoViewFrame() {
        return null;
    }
}
