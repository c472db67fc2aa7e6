/*
 * Holds one homepage entry. Absent values default to -1 for numbers and an empty string for text.
 * streamInfo is the only mutable field and starts as null.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.util.DontProguardClass
import com.yymobile.core.live.livedata.StreamInfo

@DontProguardClass
data class MeipaiHomepageInfo(
    val uid: Long = -1,
    val name: String = "",
    val img: String = "",
    val desc: String = "",
    val model: Int = -1,
    val tag: String = "",
    val sid: Long = -1,
    val ssid: Long = -1,
    val users: Long = -1,
    val mpUid: Long = -1,
    val biz: String = "",
    var streamInfo: StreamInfo? = null
)
