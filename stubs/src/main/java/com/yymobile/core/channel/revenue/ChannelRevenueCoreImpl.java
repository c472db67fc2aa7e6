// Stand-in for the host app's channel revenue core: the user wears no medal.
package com.yymobile.core.channel.revenue;

import com.yymobile.core.AbstractBaseCore;

import java.util.HashMap;
import java.util.Map;

public class ChannelRevenueCoreImpl extends AbstractBaseCore implements IChannelRevenueCore {
    @Override
    public Map<String, String> getMedalInfo() {
        return new HashMap<>();
    }
}
