/*
 * Provides the channel action. instance hands out a MeiPaiChannelBuilder whose joinChannel and
 * unionExtendInfo first record data in MPAudienceLiveStatistic and then defer to the union
 * builder. getChannelActivity, isInChannel, leaveChannel and setChannelList are forwarded to
 * Union2YYChannelActionImpl.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import android.content.Context

import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.union.api.impl.UnionChannelActionImpl
import com.yy.mobile.util.log.MLog
import com.yy.yyapi.Union2YYChannelActionImpl

import java.util.HashMap

/**
 * 频道相关操作，
 * 实际处理不处理，使用union中的YY的实现类中操作
 *
 *  如果有一些特殊逻辑，需要单独处理，比如入口，来源，扩展信息等，可以重写指定的方法，实现自己定制的逻辑
 *  该类中实现了生成，class MeiPaiChannelBuilder 的逻辑。
 *
 */
class MP2YYChannelActionImpl : MP2YYChannelAction, Union2YYChannelIntent, Union2YYChannelAction {

    /**
     * Holds the Union2YYChannelActionImpl object; the four plain channel calls at the end of the
     * class go straight to it.
     */
    private val union2yyChannelAction: Union2YYChannelAction = Union2YYChannelActionImpl

    override fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder {
        // Every builder made here starts with from set to -1, the value joinChannel records unless
        // the caller sets another source first.
        return MeiPaiChannelBuilder(sid, ssid).from(-1)

    }

    /**
     * 特殊处理用。美拍生成自己的builder。在joinChannel中进行特殊逻辑处理
     */
    class MeiPaiChannelBuilder(sid: Long, ssid: Long) : UnionChannelActionImpl.ChannelIntentBuilderImpl(sid, ssid) {
        override fun joinChannel(activity: Activity?) {
            MLog.info("MP2YYChannelAction", "joinchannel builder = $this")
            // The entry source is recorded before the union builder starts the join, so the
            // statistic gets this builder's from value.
            MPAudienceLiveStatistic.enterLiveRoomFrom(from)
            super.joinChannel(activity)

        }

        override fun unionExtendInfo(extendInfo: HashMap<String, String>): UnionChannelActionImpl.ChannelIntentBuilderImpl {
            // Records the extend map in the statistic before the union builder handles it, and
            // returns the union builder's result so chained builder calls keep working.
            MPAudienceLiveStatistic.mpExtend = extendInfo
            MLog.info("MP2YYChannelAction", "mpExtendInfo = $extendInfo")
            return super.unionExtendInfo(extendInfo)
        }
    }

    override fun getChannelActivity(): Context? {
        return union2yyChannelAction.getChannelActivity()
    }

    override fun isInChannel(): Boolean {
        return union2yyChannelAction.isInChannel()
    }

    override fun leaveChannel() {
        union2yyChannelAction.leaveChannel()
    }

    override fun setChannelList(channelList: String?) {
        union2yyChannelAction.setChannelList(channelList)
    }
}
