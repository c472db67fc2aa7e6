/*
 * reqMPIsChannelRevenueActShow packs a PChannelRevenueActReq, sends it, and on the main thread
 * hands each act of a zero-code answer to showAct. showAct records competition act names in two
 * sets, which clearMPCompet and clearMPTeamCompet later empty through closeActs. The controller is
 * set and dropped from outside; while none is set, acts are neither shown nor recorded.
 */
package com.teldafen.mobile.meipai.webact.core

import com.teldafen.mobile.meipai.webact.MPWebViewController
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 活动web控制器随直播间的活动模块创建和销毁，这里持有当前的控制器；进频道时查询频道的营收活动，
 * 应答里的每个活动交给控制器显示，比赛（PK）和团战活动按名字记下，清除时移出控制器的轮播
 */
@DartsRegister(dependent = IMPChannelRevenueCore::class)
class MPChannelRevenueCoreImpl : AbstractBaseCore(), IMPChannelRevenueCore {
    private var controller: MPWebViewController? = null
    private var request: Disposable? = null // the last channel's, so a late answer opens nothing in the next
    private val competActs = HashSet<String>()
    private val teamCompetActs = HashSet<String>()

    init {
        ProtosMapper.add(PChannelRevenueActReq::class.java, PChannelRevenueActRsp::class.java)
    }

    override fun setMPWebviewController(controller: MPWebViewController) {
        this.controller = controller
    }

    override fun removeMPWebviewController() {
        // Disposing first drops an answer still in flight. The recorded act names are kept.
        request?.dispose()
        controller = null
    }

    override fun reqMPIsChannelRevenueActShow(topSid: Long, subSid: Long, type: Int) {
        MLog.info(TAG, "reqMPIsChannelRevenueActShow topSid = $topSid, subSid = $subSid, type = $type")
        val req = PChannelRevenueActReq().also {
            it.topSid = Uint32.toUInt(topSid)
            it.subSid = Uint32.toUInt(subSid)
            it.type = Uint32.toUInt(type)
        }
        request?.dispose()
        request = sendEntRequest(PChannelRevenueActRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rsp ->
                    if (rsp.code == 0) {
                        rsp.acts.forEach { showAct(it) }
                    }
                }, RxUtils.errorConsumer(TAG, "reqMPIsChannelRevenueActShow"))
    }

    /** compet: 0 an ordinary act, 1 a competition (PK), 2 a team competition. */
    private fun showAct(act: Map<String, String>) {
        // With no controller, the act is dropped before its name is recorded, so a later clear
        // cannot close it.
        val controller = controller ?: return
        val actName = act["actName"].orEmpty()
        // A missing or non-numeric compet counts as 0. For example, "2" files the name under team
        // competitions, while "abc" or an absent value leaves it an ordinary act.
        val compet = act["compet"]?.toIntOrNull() ?: 0
        when (compet) {
            1 -> competActs += actName
            2 -> teamCompetActs += actName
        }
        // The fourth argument is true for both compet 1 and compet 2. A priority such as "x" falls
        // back to 0L, and url and data are null when absent.
        controller.startWebByActId(act["url"], act["data"], actName, compet != 0, false,
                act["priority"]?.toLongOrNull() ?: 0L, "channel", false)
    }

    override fun clearMPCompet() {
        MLog.info(TAG, "clearMPCompet")
        closeActs(competActs)
    }

    override fun clearMPTeamCompet() {
        MLog.info(TAG, "clearMPTeamCompet")
        closeActs(teamCompetActs)
    }

    private fun closeActs(acts: MutableSet<String>) {
        // The names are cleared even when controller is null; in that case the acts are forgotten
        // without being closed.
        acts.forEach { controller?.closeWebActByActName(it) }
        acts.clear()
    }

    /** (3166, 1): the channel and the kind of acts asked (0 the channel's acts). */
    class PChannelRevenueActReq : EntProtocolAdapter(MSG_MAX, Uint32(1)) {
        var topSid = Uint32(0)
        var subSid = Uint32(0)
        var type = Uint32(0)

        override fun toString(bs: ByteString) {
            // Pack writes the fields by position, with no names, so changing the push order
            // changes what the receiver reads.
            bs.bytes = Pack().push(topSid).push(subSid).push(type).toBytes()
        }
    }

    /** (3166, 2): code (0 answered), then each act: actName, url, data (its json), priority, compet. */
    class PChannelRevenueActRsp : EntProtocolAdapter(MSG_MAX, Uint32(2)) {
        var code = 0
        val acts = ArrayList<Map<String, String>>()

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            // code is read as an unsigned 32-bit value and converted with toInt. The rest of the
            // buffer is then read as a list of string-to-string maps into acts.
            code = unpack.popUint32().toInt()
            UnmarshalContainer.unmarshalColMapStringString(unpack, acts)
        }
    }

    companion object {
        private const val TAG = "MPChannelRevenueCoreImpl"
        val MSG_MAX = Uint32(3166)
    }
}
