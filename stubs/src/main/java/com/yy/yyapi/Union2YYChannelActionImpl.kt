// Stand-in for the host app's Union2YYChannelActionImpl: the channel queries and leave, answered
// from the host's channel state (UnionHost).
package com.yy.yyapi

import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.unionhost.UnionHost

object Union2YYChannelActionImpl : Union2YYChannelAction {
    override fun getChannelActivity(): Context? = UnionHost.channelActivity

    override fun isInChannel(): Boolean = UnionHost.currentJoin != null

    override fun leaveChannel() = UnionHost.leaveChannel()

    override fun setChannelList(channelList: String?) {
        UnionHost.channelList = channelList
    }
}
