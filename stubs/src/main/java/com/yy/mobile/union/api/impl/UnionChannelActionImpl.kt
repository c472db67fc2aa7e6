// Stand-in for the host app's union UnionChannelActionImpl: its channel-join builder, which joins
// through the host (UnionHost) with the source and extend info set on it.
package com.yy.mobile.union.api.impl

import android.app.Activity
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.unionhost.UnionHost
import java.util.HashMap

object UnionChannelActionImpl {
    open class ChannelIntentBuilderImpl(val sid: Long, val ssid: Long) : Union2YYChannelIntent.ChannelIntentBuilder {
        var from: Int = 0
        private var extendInfo: HashMap<String, String> = HashMap()

        override fun from(from: Int): ChannelIntentBuilderImpl {
            this.from = from
            return this
        }

        override fun unionExtendInfo(extendInfo: HashMap<String, String>): ChannelIntentBuilderImpl {
            this.extendInfo = extendInfo
            return this
        }

        override fun joinChannel(activity: Activity?) {
            UnionHost.joinChannel(activity, UnionHost.Join(sid, ssid, from, extendInfo))
        }
    }
}
