/*
 * Wraps HomepageListOnSubscribe in a Single for the homepage list.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yymobile.core.EnvUriSetting
import com.yymobile.core.domain.DomainManager

import io.reactivex.Single

object MeipaiSlipChannelInfoCore {

    const val TAG = "MeipaiSlipChannelInfoCore"

    fun requestHomepageList(): Single<MutableList<MeipaiHomepageInfo>> {
        return Single.create(HomepageListOnSubscribe)
    }

    /**
     * Picks the test host in the test environment and the regular host otherwise, fixed once when
     * the object is first initialized.
     */
    internal val slipUrl: String = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
        "http://" + DomainManager.getWUnionChannelTestYyCom() + "/shake/live/all"
    } else {
        "http://" + DomainManager.getWUnionChannelYyCom() + "/shake/live/all"
    }
}
