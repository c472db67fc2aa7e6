package com.yy.android.sniper.apt.darts;

import com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl;
import com.teldafen.mobile.meipai.chat.viewmodel.MPForbidTextCoreImpl;
import com.teldafen.mobile.meipai.chat.viewmodel.MPRoleModuleCoreImpl;
import com.teldafen.mobile.meipai.dialog.MeiPaiDialogCoreImpl;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.ui.chatemotion.ForbidTextCore;
import com.yy.mobile.ui.dialog.IUnionDialogCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.role.RoleModuleCore;

/**
 * The plug-in's Darts table, as the sniper processor generates it from the @DartsRegister cores:
 * each line maps a core interface to its implementation and says whether it is made lazily.
 */
public class meipai$$$DartsFactory$$$proxy extends DartsFactory {
    public meipai$$$DartsFactory$$$proxy() {
        register(IChannelLinkCore.class, MeipaiChannelLinkCoreImpl.class, true);
        register(IUnionDialogCore.class, MeiPaiDialogCoreImpl.class, true);
        register(ForbidTextCore.class, MPForbidTextCoreImpl.class, true);
        register(RoleModuleCore.class, MPRoleModuleCoreImpl.class, true);
    }
}
