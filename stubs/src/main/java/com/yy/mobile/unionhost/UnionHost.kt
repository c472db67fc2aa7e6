// Plain stand-in for the YY host services that the union actions reach (channel join and leave,
// the channel list): it keeps the state a join leaves behind so a run can read it.
package com.yy.mobile.unionhost

import android.app.Activity

object UnionHost {
    class Join(val sid: Long, val ssid: Long, val from: Int, val extendInfo: Map<String, String>)

    var channelActivity: Activity? = null
    var currentJoin: Join? = null
    var channelList: String? = null

    fun joinChannel(activity: Activity?, join: Join) {
        channelActivity = activity
        currentJoin = join
    }

    fun leaveChannel() {
        channelActivity = null
        currentJoin = null
    }
}
