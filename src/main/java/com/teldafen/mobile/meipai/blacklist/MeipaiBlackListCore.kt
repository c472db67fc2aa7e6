/*
 * Builds block, unblock and block-status requests for a target user id and keeps a list of
 * IBlackListInfoNotify listeners. Each request method fills the common parameters, adds the uid
 * and the AuthSDK web ticket, and returns a Single. Block and unblock go through
 * MeipaiBasicCore.basicRequest, and only block routes its result to IntoBlackListConsumer.
 */
package com.teldafen.mobile.meipai.blacklist

import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.yy.mobile.http.RequestParam
import com.yy.mobile.util.log.MLog
import com.yy.udbauth.AuthSDK
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.utils.CommonParamUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.CopyOnWriteArrayList

object MeipaiBlackListCore {
    /**
     * The three endpoint URLs are fixed when the object is first initialized. If the environment
     * is Test at that moment the test domain is used, otherwise the production domain, and later
     * environment changes do not alter them.
     */
    private val intoBlackListUrl =
            if (EnvUriSetting.getUriSetting() === EnvUriSetting.Test) "https://" + DomainManager.getWUnionChannelTestYyCom() + "/user/block" else "https://" + DomainManager.getWUnionChannelYyCom() + "/user/block"
    private val outOfBlackListUrl =
            if (EnvUriSetting.getUriSetting() === EnvUriSetting.Test) "https://" + DomainManager.getWUnionChannelTestYyCom() + "/user/cancelBlock" else "https://" + DomainManager.getWUnionChannelYyCom() + "/user/cancelBlock"
    internal val blackStatusUrl =
            if (EnvUriSetting.getUriSetting() === EnvUriSetting.Test) "https://" + DomainManager.getWUnionChannelTestYyCom() + "/user/blockStatus" else "https://" + DomainManager.getWUnionChannelYyCom() + "/user/blockStatus"
    const val TAG = "MeipaiBlackListCore"
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while another thread iterates the
     * list, since iteration walks a snapshot.
     */
    internal val listeners: CopyOnWriteArrayList<IBlackListInfoNotify> = CopyOnWriteArrayList()

    fun addListener(listener: IBlackListInfoNotify) {
        MLog.info(TAG, "addListener: listener = $listener")
        listeners.add(listener)
    }

    fun removeListener(listener: IBlackListInfoNotify) {
        MLog.info(TAG, "removeListener: listener = $listener")
        listeners.remove(listener)
    }

    /**
     * 加入黑名单
     */
    fun intoBlackList(uid: Long): Single<Boolean> {
        val param: RequestParam = CommonParamUtil.fillCommonParam()
        param.put("targetUid", uid.toString())
        val ticket: String? = AuthSDK.getWebToken()
        // Only the ticket length is logged, so the token itself stays out of the log; a null
        // ticket logs as null.
        MLog.info(TAG, "intoBlackList: ticket length = ${ticket?.length}")
        param.put("ticket", ticket)
        return MeipaiBasicCore.basicRequest("intoBlackList", intoBlackListUrl, param)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(IntoBlackListConsumer(uid))

    }

    /**
     * 取消黑名单
     */
    fun outOfBlackList(uid: Long): Single<Boolean> {
        val param: RequestParam = CommonParamUtil.fillCommonParam()
        param.put("targetUid", uid.toString())
        val ticket: String? = AuthSDK.getWebToken()
        MLog.info(TAG, "outOfBlackList: ticket length = ${ticket?.length}")
        param.put("ticket", ticket)
        return MeipaiBasicCore.basicRequest("outOfBlackList", outOfBlackListUrl, param)

    }

    /**
     * 查看某主播是否已在黑名单中
     */
    fun queryBlackStatus(uid: Long): Single<Boolean> {
        val param: RequestParam = CommonParamUtil.fillCommonParam()
        param.put("targetUid", uid.toString())
        val ticket: String? = AuthSDK.getWebToken()
        MLog.info(TAG, "queryBlackStatus: ticket length = ${ticket?.length}")
        param.put("ticket", ticket)
        // Parameters and ticket are captured now, but Single.create runs QueryBlackStatusSingle
        // only on subscription, and again for each new subscriber.
        return Single.create(QueryBlackStatusSingle(param))
    }


}
