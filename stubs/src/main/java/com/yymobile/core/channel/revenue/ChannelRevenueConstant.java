// Stand-in for the host app's channel revenue constants: the width of the act shown at the side.
package com.yymobile.core.channel.revenue;

public final class ChannelRevenueConstant {
    public static int actWidth = 0;

    private ChannelRevenueConstant() {
    }
}
