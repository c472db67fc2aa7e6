// Stand-in for the host app's role helper: a user's role in the current channel, read from the
// channel's admin list (0 when the user holds no role there).
package com.yymobile.core.role;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.AdminInfo;

public final class RoleMobuleUtil {
    private RoleMobuleUtil() {
    }

    public static int getUserRole(long uid) {
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        if (core == null) {
            return 0;
        }
        AdminInfo info = core.getCurrentChannelAdminListInfo().channelAdminMap.get(uid);
        return info == null ? 0 : info.role;
    }
}
