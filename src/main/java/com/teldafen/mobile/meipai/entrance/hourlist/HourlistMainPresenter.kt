/*
 * Builds the addresses of an hourly ranking web page for the view. The page is built as two
 * variants, and the view gets them in the same order as the tab labels. The host depends on the
 * service setting: in production it comes from DomainManager, and otherwise a fixed test host is
 * used.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import com.yy.mobile.mvp.MvpPresenter
import com.yymobile.core.BaseEnv
import com.yymobile.core.Env
import com.yymobile.core.domain.DomainManager

class HourlistMainPresenter : MvpPresenter<IHourlistMainView>() {
    /**
     * The two labels pair by index with the anchor URL and the user URL that each loadData passes.
     */
    fun tabData(): Array<String> {
        return arrayOf("播主榜", "土豪榜")
    }

    /**
     * For example, with anchorId=42 and liveId="abc", the first URL ends in
     * "?anchorId=42&liveId=abc&mp=1#/anchor". If no view is attached, nothing is delivered.
     */
    fun loadData(anchorId: Long, liveId: String) {
        when(Env.instance().svcSetting) {
            BaseEnv.SvcSetting.Product -> {
                view?.fillData(listOf("https://${DomainManager.getWebYYCom()}/mp_hour_rank/index.html?anchorId=${anchorId}&liveId=${liveId}&mp=1#/anchor",
                        "https://${DomainManager.getWebYYCom()}/mp_hour_rank/index.html?anchorId=${anchorId}&liveId=${liveId}&mp=1#/user"))
            }
            else -> {
                view?.fillData(listOf("https://webtest.example/mp_hour_rank/index.html?anchorId=${anchorId}&liveId=${liveId}&mp=1#/anchor",
                        "https://webtest.example/mp_hour_rank/index.html?anchorId=${anchorId}&liveId=${liveId}&mp=1#/user"))
            }
        }

    }

    /**
     * This overload gives the same two pages without any query parameters.
     */
    fun loadData() {
        when(Env.instance().svcSetting) {
            BaseEnv.SvcSetting.Product -> {
                view?.fillData(listOf("https://${DomainManager.getWebYYCom()}/mp_hour_rank/index.html#/anchor",
                        "https://${DomainManager.getWebYYCom()}/mp_hour_rank/index.html#/user"))
            }
            else -> {
                view?.fillData(listOf("https://webtest.example/mp_hour_rank/index.html#/anchor",
                        "https://webtest.example/mp_hour_rank/index.html#/user"))
            }
        }

    }
}
