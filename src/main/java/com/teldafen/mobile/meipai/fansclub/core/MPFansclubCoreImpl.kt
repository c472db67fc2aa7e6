/*
 * Sends the fans-club requests. Every method goes through ask, which sends over the ent core and
 * posts each successful answer on RxBus. Calls with no result subscribe themselves and only log
 * errors. Open-up and rename hand back the Single with failOnResult, so their callers see a
 * non-zero result as an error carrying the server's msg. onFanClubBasicInfoReq also maps its
 * answer to a FansClubBasicInfoEvent and posts that.
 */
package com.teldafen.mobile.meipai.fansclub.core

import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PAnchorFanClubInfoReq
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PAnchorFanClubInfoRsp
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PChangeClubNameReq
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PChangeClubNameRsp
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.POptMedalReq
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.POptMedalRsp
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PUserFanclubPageReq
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PUserFanclubPageRsp
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PUserOpenUpReq
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PUserOpenUpRsp
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.ResultRsp
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.IEntProtocol
import io.reactivex.Single

@DartsRegister(dependent = IMPFansclubCore::class)
class MPFansclubCoreImpl : AbstractBaseCore(), IMPFansclubCore {
    companion object {
        const val TAG = "MPFansclubCoreImpl"
    }

    /** Sends the request; the answer goes on the bus for whoever shows it. */
    private fun <T : IEntProtocol> ask(answer: Class<T>, req: IEntProtocol): Single<T> {
        MLog.info(TAG, "ask: $req")
        // The post sits in doOnSuccess, ahead of failOnResult downstream, so bus listeners also
        // get answers that then fail with a non-zero result.
        return ICoreManagerBase.getEntCore().sendAsSingle(answer, req).doOnSuccess { RxBus.getDefault().post(it) }
    }

    /**
     * A non-zero result becomes an IllegalStateException carrying msg, or "result N" when msg is
     * empty: result 3 with no msg fails with "result 3".
     */
    private fun <T : ResultRsp> Single<T>.failOnResult(): Single<T> = map {
        if (it.result != 0) throw IllegalStateException(it.msg.ifEmpty { "result ${it.result}" })
        it
    }

    override fun onMobUserFanclubPageReq(uid: Long, anchorUid: Long) {
        // The empty success handler is enough, since the answer reaches its readers through the
        // bus post in ask.
        ask(PUserFanclubPageRsp::class.java, PUserFanclubPageReq(uid, anchorUid)).subscribe({}, RxUtils.errorConsumer(TAG))
    }

    override fun onAnchorFanClubInfoReq(anchorUid: Long, start: Int, size: Int) {
        ask(PAnchorFanClubInfoRsp::class.java, PAnchorFanClubInfoReq(anchorUid, start, size)).subscribe({}, RxUtils.errorConsumer(TAG))
    }

    override fun onFanClubUserOpenUpReq(anchorUid: Long, opt: Int): Single<PUserOpenUpRsp> =
        ask(PUserOpenUpRsp::class.java, PUserOpenUpReq(anchorUid, opt)).failOnResult()

    override fun onFansClubOptMedalReq(anchorUid: Long, opt: Int) {
        ask(POptMedalRsp::class.java, POptMedalReq(anchorUid, opt)).subscribe({}, RxUtils.errorConsumer(TAG))
    }

    override fun onChangeClubNameReq(anchorUid: Long, name: String): Single<PChangeClubNameRsp> =
        ask(PChangeClubNameRsp::class.java, PChangeClubNameReq(anchorUid, name)).failOnResult()

    override fun onFanClubBasicInfoReq(uid: Long, anchorUid: Long) {
        // The raw answer (posted by ask) and the event built below both go on the bus.
        ask(MPFansclubProtocol.PFanClubBasicInfoRsp::class.java, MPFansclubProtocol.PFanClubBasicInfoReq(uid, anchorUid))
            .failOnResult()
            .map { FansClubBasicInfoEvent(it.number("status"), it.extendInfo["clubName"] ?: "", it.number("member"), it.number("level")) }
            .onErrorReturn {
                MLog.error(TAG, "onFanClubBasicInfoReq", it)
                FansClubBasicInfoEvent(0, "", 0, 0)
            }
            .subscribe({ RxBus.getDefault().post(it) }, RxUtils.errorConsumer(TAG))
    }
}
