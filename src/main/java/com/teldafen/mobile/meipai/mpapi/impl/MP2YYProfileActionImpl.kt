/*
 * Opens the my-lives web page through the generic web view route, with the URL picked by
 * environment.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.content.Context
import com.teldafen.mobile.meipai.api.MP2YYProfileAction
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.utils.EnvUtil

class MP2YYProfileActionImpl:MP2YYProfileAction {
    override fun toMyLivesActivity(context: Context) {
        var testMyLives = "https://webtest.site.example/live_mp201906/index.html";
        val prodMyLives = "https://" + DomainManager.getWebYYCom() + "/live_mp201906/index.html";
        // EnvUtil.getValue returns one of the two URLs, cast to String, which becomes the url
        // extra of /Web/View.
        val url = EnvUtil.getValue(testMyLives, prodMyLives) as String
        ARouter.getInstance().build("/Web/View").withString("url",url).navigation(context)
    }
}
