// Stand-in for the host app's core manager: getCore gives the implementation that Darts holds for an
// interface; the host's own cores (the ent core, the channel link core, statistics, the anchor's
// live, beauty filter and mobile live cores, the auxiliary video frame and plug-in centre) are
// registered here, and a plug-in's Darts table may replace them; clients may be added for the
// cores' callbacks.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IMobileLiveFilterCore;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.MobileLiveFilterCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore;
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore;
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiCoreImpl;
import com.yymobile.core.basechannel.ChannelLinkCoreImp;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.revenue.ChannelRevenueCoreImpl;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.ent.EntCoreImpl;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterCoreImpl;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaAuxiliaryVideoViewFrameCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.uicore.ITouchCore;
import com.yymobile.core.uicore.TouchCoreImpl;
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;
import com.yymobile.core.unionvehicle.IUnionVehicleCore;
import com.yymobile.core.unionvehicle.UnionVehicleCoreImpl;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.StickerFilterCoreImpl;

public class ICoreManagerBase {
    static {
        DartsApi.register(IEntCore.class, EntCoreImpl.class);
        DartsApi.registerDefault(IChannelLinkCore.class, ChannelLinkCoreImp.class);
        DartsApi.registerDefault(IHiidoStatisticNewCore.class, HiidoStatisticNewCoreImpl.class);
        DartsApi.registerDefault(IChannelRevenueCore.class, ChannelRevenueCoreImpl.class);
        DartsApi.registerDefault(IAnchorLiveCore.class, AnchorLiveCoreImpl.class);
        DartsApi.registerDefault(IMobileLiveFilterCore.class, MobileLiveFilterCoreImpl.class);
        DartsApi.registerDefault(IMobileLiveCore.class, MobileLiveCoreImpl.class);
        DartsApi.registerDefault(IHiidoStatisticCore.class, HiidoStatisticCoreImpl.class);
        DartsApi.registerDefault(IStickerFilterCore.class, StickerFilterCoreImpl.class);
        DartsApi.registerDefault(IUnionVehicleCore.class, UnionVehicleCoreImpl.class);
        DartsApi.registerDefault(ILianmaiCore.class, LianmaiCoreImpl.class);
        DartsApi.registerDefault(IMediaAuxiliaryVideoViewFrameCore.class, MediaAuxiliaryVideoViewFrameCoreImpl.class);
        DartsApi.registerDefault(IPluginCenterCore.class, PluginCenterCoreImpl.class);
        DartsApi.registerDefault(ITouchCore.class, TouchCoreImpl.class);
        DartsApi.registerDefault(IBasicFunctionCore.class, BasicFunctionCoreImpl.class);
    }

    public static <T> T getCore(Class<T> api) {
        return DartsApi.getDartsNullable(api);
    }

    public static IEntCore getEntCore() {
        return getCore(IEntCore.class);
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return getCore(IChannelLinkCore.class);
    }

    /** The folder of the app's files (under its cache and storage folders). */
    public static final String YYMOBILE_DIR_NAME = "yymobile";

    /** The objects that take the cores' callbacks; the stand-in cores call none back. */
    public static void addClient(Object client) {
    }

    public static void removeClient(Object client) {
    }

    /** Null: the stand-in host plays no media. */
    public static IMediaCore getMediaCore() {
        return getCore(IMediaCore.class);
    }
}
