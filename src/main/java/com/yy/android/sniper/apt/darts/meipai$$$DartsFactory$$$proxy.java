package com.yy.android.sniper.apt.darts;

import com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl;
import com.teldafen.mobile.meipai.dialog.MeiPaiDialogCoreImpl;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.ui.dialog.IUnionDialogCore;
import com.yymobile.core.basechannel.IChannelLinkCore;

/**
 * The plug-in's Darts table, as the sniper processor generates it from the @DartsRegister cores:
 * each line maps a core interface to its implementation and says whether it is made lazily.
 */
public class meipai$$$DartsFactory$$$proxy extends DartsFactory {
    public meipai$$$DartsFactory$$$proxy() {
        register(IChannelLinkCore.class, MeipaiChannelLinkCoreImpl.class, true);
        register(IUnionDialogCore.class, MeiPaiDialogCoreImpl.class, true);
        register(IMeiPaiPkCore.class, MeiPaiPkCoreImpl.class, true);
    }
}
