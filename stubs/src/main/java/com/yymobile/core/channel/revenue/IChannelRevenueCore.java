// Stand-in for the host app's channel revenue core: the medal fields a package gift request carries.
package com.yymobile.core.channel.revenue;

import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IChannelRevenueCore extends IBaseCore {
    Map<String, String> getMedalInfo();
}
