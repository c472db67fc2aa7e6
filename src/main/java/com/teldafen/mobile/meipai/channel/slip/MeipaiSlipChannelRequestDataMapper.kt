/*
 * Converts the homepage list into slip entries as the final step of MeipaiSlipChannel.requestData,
 * so it runs on the main thread. It drops entries belonging to the current channel and wraps each
 * remaining one in a SlipChannelInfo with a fixed constant, logging the sizes before and after.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.slipchannel.SlipChannelInfo

import io.reactivex.functions.Function

object MeipaiSlipChannelRequestDataMapper : Function<MutableList<MeipaiHomepageInfo>, MutableList<SlipChannelInfo>> {

    override fun apply(data: MutableList<MeipaiHomepageInfo>): MutableList<SlipChannelInfo> {
        MLog.info(TAG, "origin data size = ${data.size}, current sid = ${ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid}")
        return data.filter {
            // The current top sid is read again for each element.
            it.sid != ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        }.map {
            SlipChannelInfo(it.uid, it.sid, it.ssid, 16777217L, it.img, it.streamInfo)
        }.toMutableList().apply {
            MLog.info(TAG, "after doing sth size = ${this.size}")
        }
    }

    /**
     * Uses the same value as MeipaiSlipChannel.TAG, so both classes log under one tag.
     */
    private const val TAG = "MeipaiSlipChannel"
}
