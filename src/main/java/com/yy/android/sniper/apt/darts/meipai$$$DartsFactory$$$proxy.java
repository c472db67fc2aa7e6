/*
 * Fills the DartsFactory registry with 24 core pairs in its constructor, each interface appearing
 * once. The third argument is true for 22 entries and false for IMeiPaiUnionScenePacketCore and
 * IMPPartyCardCore.
 */
package com.yy.android.sniper.apt.darts;

import com.teldafen.anchortask.core.ILiveTaskCore;
import com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl;
import com.teldafen.mobile.meipai.chat.viewmodel.MPForbidTextCoreImpl;
import com.teldafen.mobile.meipai.chat.viewmodel.MPRoleModuleCoreImpl;
import com.teldafen.mobile.meipai.dialog.MeiPaiDialogCoreImpl;
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore;
import com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistCoreImpl;
import com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore;
import com.teldafen.mobile.meipai.entrance.hourlist.core.MPHourlistCoreImpl;
import com.teldafen.mobile.meipai.entrance.recharge.core.IMPFirstChargeCore;
import com.teldafen.mobile.meipai.entrance.recharge.core.MPFirstChargeCoreImpl;
import com.teldafen.mobile.meipai.entrance.weeklist.core.IMPWeeklistCore;
import com.teldafen.mobile.meipai.entrance.weeklist.core.MPWeeklistCoreImpl;
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore;
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubCoreImpl;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl;
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore;
import com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl;
import com.teldafen.mobile.meipai.liveagreement.impl.MeipaiLiveAgreementCoreImpl;
import com.teldafen.mobile.meipai.login.MPAnchorMultiLoginChecker;
import com.teldafen.mobile.meipai.login.MeiPaiLiveTemplateLoginFailCoreImpl;
import com.teldafen.mobile.meipai.partycard.core.IMPPartyCardCore;
import com.teldafen.mobile.meipai.partycard.core.MPPartyCardCoreImpl;
import com.teldafen.mobile.meipai.pay.IMPPayCore;
import com.teldafen.mobile.meipai.pay.MPPayCoreImpl;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl;
import com.teldafen.mobile.meipai.popularity.api.IMeiPaiCallApi;
import com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiImpl;
import com.teldafen.mobile.meipai.scenepacket.core.IMeiPaiUnionScenePacketCore;
import com.teldafen.mobile.meipai.scenepacket.core.MeiPaiUnionScenePacketCoreImpl;
import com.teldafen.mobile.meipai.startlive.MeiPaiAnchorLiveViewModuleCoreImpl;
import com.teldafen.mobile.meipai.startlive.MeipaiMobileLiveCoreImpl;
import com.teldafen.mobile.meipai.task.core.MeiPaiLiveTaskCoreImpl;
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore;
import com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl;
import com.teldafen.mobile.meipai.webact.core.IMPChannelRevenueCore;
import com.teldafen.mobile.meipai.webact.core.MPChannelRevenueCoreImpl;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore;
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveViewModuleCore;
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore;
import com.yy.mobile.ui.chatemotion.ForbidTextCore;
import com.yy.mobile.ui.dialog.IUnionDialogCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.live.template.LiveTemplateLoginFailCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.role.RoleModuleCore;

/**
 * The plug-in's Darts table, as the sniper processor generates it from the @DartsRegister cores:
 * each line maps a core interface to its implementation and says whether it is made lazily.
 */
public class meipai$$$DartsFactory$$$proxy extends DartsFactory {
    /**
     * Nine keys come from com.yy or com.yymobile packages, one from com.teldafen.anchortask and
     * fourteen from the meipai package. This plug-in thus supplies implementations for interfaces
     * declared in other packages.
     */
    public meipai$$$DartsFactory$$$proxy() {
        register(IChannelLinkCore.class, MeipaiChannelLinkCoreImpl.class, true);
        register(IUnionDialogCore.class, MeiPaiDialogCoreImpl.class, true);
        // For every key from the meipai package, this one included, the implementation sits in the
        // same package as its interface, which tells where to look for either.
        register(IMPGiftCore.class, MPGiftCoreImpl.class, true);
        register(IMPPayCore.class, MPPayCoreImpl.class, true);
        register(IAgreementCore.class, MeipaiLiveAgreementCoreImpl.class, true);
        // This entry and the next are both served from the meipai.login package.
        register(LiveTemplateLoginFailCore.class, MeiPaiLiveTemplateLoginFailCoreImpl.class, true);
        // An implementation need not be named CoreImpl: StartLiveCheckCore is served by
        // MPAnchorMultiLoginChecker.
        register(StartLiveCheckCore.class, MPAnchorMultiLoginChecker.class, true);
        // IMobileLiveCore and IAnchorLiveViewModuleCore are both served from meipai.startlive.
        register(IMobileLiveCore.class, MeipaiMobileLiveCoreImpl.class, true);
        register(IAnchorLiveViewModuleCore.class, MeiPaiAnchorLiveViewModuleCoreImpl.class, true);
        // ILiveTaskCore is the only key from com.teldafen.anchortask. Its implementation lives in
        // meipai.task.core.
        register(ILiveTaskCore.class, MeiPaiLiveTaskCoreImpl.class, true);
        // ForbidTextCore and RoleModuleCore are declared under com.yy.mobile.ui.chatemotion and
        // com.yymobile.core.role, and both are served from meipai.chat.viewmodel.
        register(ForbidTextCore.class, MPForbidTextCoreImpl.class, true);
        register(RoleModuleCore.class, MPRoleModuleCoreImpl.class, true);
        register(IMeiPaiPkCore.class, MeiPaiPkCoreImpl.class, true);
        register(IMPFansclubCore.class, MPFansclubCoreImpl.class, true);
        register(IMPGuardCore.class, MPGuardCoreImpl.class, true);
        register(IMPTurntableCore.class, MPTurntableCoreImpl.class, true);
        // This is one of the two entries registered with false. IMPPartyCardCore, further down, is
        // the other, so a change to either flag should be weighed against both.
        register(IMeiPaiUnionScenePacketCore.class, MeiPaiUnionScenePacketCoreImpl.class, false);
        register(IMPFanlistCore.class, MPFanlistCoreImpl.class, true);
        register(IMPHourlistCore.class, MPHourlistCoreImpl.class, true);
        register(IMPFirstChargeCore.class, MPFirstChargeCoreImpl.class, true);
        register(IMPWeeklistCore.class, MPWeeklistCoreImpl.class, true);
        // This is the other false entry, beside IMeiPaiUnionScenePacketCore.
        register(IMPPartyCardCore.class, MPPartyCardCoreImpl.class, false);
        register(IMeiPaiCallApi.class, MeiPaiCallApiImpl.class, true);
        // This entry matches the @DartsRegister(dependent = IMPChannelRevenueCore::class) on
        // MPChannelRevenueCoreImpl. That class's init block pairs the revenue protocol classes in
        // ProtosMapper, so the pairing happens when this entry's instance is made.
        register(IMPChannelRevenueCore.class, MPChannelRevenueCoreImpl.class, true);
    }
}
