/*
 * Caches the latest fan-list entrance data, filled by a diamond-count request and refreshed by
 * diamond-count broadcasts, and builds the entrance page URL. Creating the core registers the
 * protocols and starts the broadcast subscription. Both handlers run on the main thread, replace
 * data with a new FanlistEntranceData and post it on RxBus.
 */
package com.teldafen.mobile.meipai.entrance.fanlist.core

import com.teldafen.mobile.meipai.entrance.fanlist.event.FanlistEntranceData
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.BaseEnv
import com.yymobile.core.Env
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.domain.DomainManager

import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.URLEncoder

@DartsRegister(dependent = IMPFanlistCore::class)
class MPFanlistCoreImpl : AbstractBaseCore(), IMPFanlistCore {

    companion object {
        val TAG = "MPFanlistCoreImpl"
    }

    init {
        MPFanlistProtocol.registerProtocols()
        onEventBind()

        // 监听打赏变化
        initBC()
    }

    // 入口
    var data: FanlistEntranceData? = null
    /**
     * Returns the value from the last successful response or broadcast, or null before either.
     */
    override fun getEntranceData(): FanlistEntranceData? {
        data?.let {
            return it
        }

        return null
    }

    // 主动请求
    override fun queryDiamonCount(uid: Long, liveId: String, ver: String, block: (Int, String) -> Unit) {
        MPFanlistProtocol.PDiamondCountReqMob().also {
            it.uid = Uint32.toUInt(uid)
            it.liveId = liveId
            it.version = ver
            ICoreManagerBase.getEntCore().send(it)

            MLog.info("MPFirstChargeCoreImpl", "queryDiamonCount:" + it)
            ICoreManagerBase.getEntCore().sendAsFlowable(MPFanlistProtocol.PDiamondCountRspMob::class.java, it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.info(TAG, "queryDiamonCountRsp accept" + it)
                        handleRsp(it as MPFanlistProtocol.PDiamondCountRspMob)
                        // 外部处理
                        block.invoke(it.code, it.url)
                    }, {
                        MLog.info(TAG, "queryDiamonCount error: " + it)
                        // Any error reaches block as code -1 with an empty URL.
                        block.invoke(-1, "")
                    })

        }
    }

    override fun queryDiamonCount(uid: Long, liveId: String, ver: String) {
        // The cache update and RxBus post still happen; only the callback does nothing.
        queryDiamonCount(uid, liveId,ver, { _, _ -> })
    }

    // 处理收到的消息
    private fun handleRsp(rsp: MPFanlistProtocol.PDiamondCountRspMob) {
        // A non-zero code leaves the cache and bus untouched, though the caller's block still
        // receives it.
        if (rsp.code == 0) {
            data = FanlistEntranceData(rsp.score, rsp.url, false)

            RxBus.getDefault().post(data)
        }
    }

    // 主播钻石数量广播
    private fun initBC() {

        ICoreManagerBase.getEntCore()
                .registerBroadcast(MPFanlistProtocol.PDiamonCountBC::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    if (it.code == 0) {
                        MLog.info(TAG, "PDiamonCountBC !!" + it)

                        // The broadcast carries no URL, so the cached one is reused; with nothing
                        // cached, the return drops the broadcast. true marks broadcast data,
                        // against false from a response.
                        data = FanlistEntranceData(it.count, data?.url ?: return@subscribe, true)

                        RxBus.getDefault().post(data)
                    }

                }, {
                    MLog.info(TAG, "PDiamonCountBC error: " + it)
                })
    }

    // 连接活动页
    override fun constructEntranceUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean, mp: Int): String {
        val urlTest = "https://webtest.yy.com/mp_fans_rank/index.html?"
        val urlProduct = "https://${DomainManager.getWebYYCom()}/mp_fans_rank/index.html?"
        // Only the Product setting uses the DomainManager host; any other setting uses the test
        // host.
        val strUrl =
                when (Env.instance().svcSetting) {
                    BaseEnv.SvcSetting.Product -> {
                        StringBuffer(urlProduct)
                    }
                    else -> {
                        StringBuffer(urlTest)
                    }
                }
        // For example anchorId 123, liveId "a b", mp 1 and isFromPersonalPage false give
        // anchorId=123&liveId=a+b&mp=1#/index, as URLEncoder turns a space into a plus.
        strUrl.append("anchorId=").append(anchorId).append("&liveId=").append(URLEncoder.encode(liveId, "UTF-8"))
                .append("&mp=").append(mp)
        when (isFromPersonalPage) {
            true -> strUrl.append("#/wk_list")
            else -> strUrl.append("#/index")
        }

        return strUrl.toString()
    }
}
