// Stand-in for the host app's channel link core: the channel being joined before the join completes.
package com.yymobile.core.basechannel;

public interface IChannelLinkCoreEx extends IChannelLinkCore {
    long getJoiningTopSid();

    long getJoiningSubSid();
}
