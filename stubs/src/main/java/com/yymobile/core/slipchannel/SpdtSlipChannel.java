// Stand-in for the host app's SPDT slip channel: the flavour's swipe list of channels and the URL
// its entries come from.
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;

public interface SpdtSlipChannel {
    SlipChannel getInstance(SlipChannelInfo slipChannelInfo, SlipParam slipParam);

    String getSlipChannelUrl();
}
