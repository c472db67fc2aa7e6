/*
 * Fills the SpdtFactory registry with six interface-to-class pairs as soon as an instance is
 * built.
 */
package com.teldafen.mobile.spdt.apt;

import com.teldafen.mobile.meipai.spdt.MeiPaiAppIdConfig;
import com.teldafen.mobile.meipai.spdt.MeiPaiSlipChannelSplit;
import com.teldafen.mobile.meipai.spdt.MeiPaiSpdtComponent;
import com.teldafen.mobile.meipai.spdt.MeipaiBannerBroadcast;
import com.teldafen.mobile.meipai.spdt.MeipaiVersion;
import com.teldafen.mobile.meipai.spdt.PublishingDisAllowEnterChannel;
import com.teldafen.mobile.spdt.SpdtFactory;
import com.yy.mobile.ui.banner.SpdtBannerBroadcast;
import com.yy.mobile.ui.widget.SpdtEnterChannelCheck;
import com.yy.mobile.ui.ylink.SpdtComponent;
import com.yy.mobile.uniondif.AppIdConfig;
import com.yymobile.core.ent.protos.SpdtVersion;
import com.yymobile.core.slipchannel.SpdtSlipChannel;

/**
 * The plug-in's SPDT table, as the SPDT processor generates it from the @SpdtActual classes: each
 * line maps an SPDT interface to the plug-in's actual of it.
 */
public class meipai$$$SpdtFactory$$$proxy extends SpdtFactory {
    /**
     * All registration happens in this constructor; the class has no other code.
     */
    public meipai$$$SpdtFactory$$$proxy() {
        // Every key is declared outside the meipai package, and every value lives in
        // com.teldafen.mobile.meipai.spdt, with one value per key.
        register(SpdtSlipChannel.class, MeiPaiSlipChannelSplit.class);
        register(SpdtBannerBroadcast.class, MeipaiBannerBroadcast.class);
        register(SpdtEnterChannelCheck.class, PublishingDisAllowEnterChannel.class);
        // The key here is the nested AppIdConfig.AppIds type, not AppIdConfig itself.
        register(AppIdConfig.AppIds.class, MeiPaiAppIdConfig.class);
        register(SpdtComponent.class, MeiPaiSpdtComponent.class);
        register(SpdtVersion.class, MeipaiVersion.class);
    }
}
