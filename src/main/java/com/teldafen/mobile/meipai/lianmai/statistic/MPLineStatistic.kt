/*
 * Sends co-hosting (连麦) tracking events through the Hiido statistics core, with each public method
 * mapping one UI action to a fixed event id and label pair.
 */
package com.teldafen.mobile.meipai.lianmai.statistic

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

/**
 * 连麦相关埋点
 */
object MPLineStatistic {

    /**
     * Event 10103 is used only for the invite click; every dialog action below shares 10104 and
     * differs only by label.
     */
    fun clickInvite() {
        sendStatistic("10103", "0001")
    }

    fun exposureInvitationDialog() {
        sendStatistic("10104", "0001")
    }

    fun rejectInvitationFromDialog() {
        sendStatistic("10104", "0002")
    }

    fun closeInvitationDialog() {
        sendStatistic("10104", "0003")
    }

    fun acceptInvitationFromDialog() {
        sendStatistic("10104", "0004")
    }

    /**
     * The error code is turned into text by the string template and sent under the lianmai_fail_id
     * key, so any Number subtype is accepted.
     */
    fun acceptInvitationFail(errorCode: Number) {
        sendStatistic("10104", "0005", mapOf("lianmai_fail_id" to "$errorCode"))
    }

    fun exposurePermissionGuideDialog() {
        sendStatistic("10104", "0006")
    }

    fun acceptPermissionGuideDialog() {
        sendStatistic("10104", "0007")
    }

    fun cancelPermissionGuideDialog() {
        sendStatistic("10104", "0008")
    }

    fun exposureRealNameDialog() {
        sendStatistic("10104", "0009")
    }

    fun acceptRealNameDialog() {
        sendStatistic("10104", "0010")
    }

    fun cancelRealNameDialog() {
        sendStatistic("10104", "0011")
    }

    /**
     * The core is looked up on every call, and the cast is to a non-null type, so a null or
     * differently typed core throws instead of skipping the event.
     */
    private fun sendStatistic(id: String, label: String, args: Map<String, String> = mapOf()) {
        (ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java) as IHiidoStatisticNewCore).run {
            sendEventStatistic(
                MEIPAI::class.java,
                id,
                label,
                args
            )
        }
    }
}
