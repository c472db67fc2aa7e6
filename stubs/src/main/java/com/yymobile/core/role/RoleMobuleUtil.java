// Stand-in for the host app's role helper: a user's role in the current channel, read from the
// channel's admin list (0 when the user holds no role there).
package com.yymobile.core.role;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImp;
import com.yymobile.core.channel.AdminInfo;

public final class RoleMobuleUtil {
    private RoleMobuleUtil() {
    }

    public static int getUserRole(long uid) {
        Object core = ICoreManagerBase.getChannelLinkCore();
        if (!(core instanceof ChannelLinkCoreImp)) {
            return 0;
        }
        AdminInfo info = ((ChannelLinkCoreImp) core).getCurrentChannelAdminListInfo().channelAdminMap.get(uid);
        return info == null ? 0 : info.role;
    }
}
