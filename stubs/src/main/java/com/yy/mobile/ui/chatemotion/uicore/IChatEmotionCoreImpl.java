// Stand-in for the host app's chat emotion core: the current channel's text bans as the channel
// server reports them (each change is passed to the plug-in's ForbidTextCore), and whether the
// signed-in user manages the channel (role 150 and above).
package com.yy.mobile.ui.chatemotion.uicore;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.chatemotion.ForbidTextCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.role.RoleMobuleUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class IChatEmotionCoreImpl {
    public static final int MANAGER_ROLE = 150;

    private static final Set<Long> disabledUids = new CopyOnWriteArraySet<>();
    private static volatile boolean allTextDisabled;

    private IChatEmotionCoreImpl() {
    }

    public static boolean isMobileChannelManager() {
        return RoleMobuleUtil.getUserRole(LoginUtil.getUid()) >= MANAGER_ROLE;
    }

    public static boolean isDisableText(long uid) {
        return disabledUids.contains(uid);
    }

    public static boolean isDisableAllText() {
        return allTextDisabled;
    }

    /** The channel server's word that uid is banned from typing in the current channel, or not. */
    public static void onDisableText(long uid, boolean disableText) {
        if (disableText) {
            disabledUids.add(uid);
        } else {
            disabledUids.remove(uid);
        }
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        ForbidTextCore core = ICoreManagerBase.getCore(ForbidTextCore.class);
        if (core != null) {
            core.onDisableText(BasicConfig.getInstance().getAppContext(), info.topSid, info.subSid, uid, disableText);
        }
    }

    /** The channel server's word that the whole channel is closed to text (admins excepted), or not. */
    public static void onDisableAllText(long admin, boolean disableAllText) {
        allTextDisabled = disableAllText;
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        ForbidTextCore core = ICoreManagerBase.getCore(ForbidTextCore.class);
        if (core != null) {
            core.onDisableAllText(BasicConfig.getInstance().getAppContext(), info.topSid, info.subSid, admin,
                    disableAllText);
        }
    }
}
