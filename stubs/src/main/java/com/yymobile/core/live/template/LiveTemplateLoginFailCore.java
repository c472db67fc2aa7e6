// Stand-in for the host app's live templates: what a live room does when the sign-in fails while it
// is open; a plug-in registers its own core with Darts.
package com.yymobile.core.live.template;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;

public interface LiveTemplateLoginFailCore {
    void onLoginFailInLiveRoom(IViewingRoom<IChannelBaseParam> liveRoom, IAuthClient_onLoginFail_EventArgs event);
}
