// Stand-in for the host app's live room SPDT split: which touch, basic-function and video component
// classes a flavour's audience room uses.
package com.yy.mobile.ui.ylink;

import com.yy.mobile.ui.basefunction.BasicFuncitonComponent;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.ui.touch.TouchComponent;

public interface SpdtComponent {
    Class<? extends TouchComponent> getTouchComponentClass();

    Class<? extends BasicFuncitonComponent> getBasicFunctionComponentClass();

    Class<? extends AudienceVideoViewFragment> getAudienceVideoViewFragmentClass();

    TouchComponent getTouchComponent(AudienceLiveViewingRoom room);
}
