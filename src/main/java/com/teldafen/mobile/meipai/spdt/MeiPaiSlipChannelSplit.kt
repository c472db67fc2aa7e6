/*
 * Provides the MEIPAI implementation of SpdtSlipChannel: it builds slip channels as
 * MeipaiSlipChannel and reports LinkUriProvider.SLIP_CHANNEL_RECOMMEND_URL as the slip channel
 * URL.
 */
package com.teldafen.mobile.meipai.spdt

import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannel
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.core.LinkUriProvider
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.SlipChannel
import com.yymobile.core.slipchannel.SpdtSlipChannel

/**
 * 滑动频道的拆分
 */
@SpdtActual(MEIPAI::class)
class MeiPaiSlipChannelSplit : SpdtSlipChannel {

    /**
     * Creates a new MeipaiSlipChannel on every call; slipParam may be null and is passed through
     * unchanged.
     */
    override fun getInstance(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?): SlipChannel {
        return MeipaiSlipChannel(slipChannelInfo, slipParam);
    }

    override fun getSlipChannelUrl(): String {
        return LinkUriProvider.SLIP_CHANNEL_RECOMMEND_URL;
    }
}
