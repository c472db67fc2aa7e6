/*
 * Fetches share info for the signed-in user's own live and hands it to the view's share dialog on
 * the main thread. The request is bound to the presenter's DESTROY event, and the result is
 * dropped if there is no view.
 */
package com.teldafen.mobile.meipai.function.anchor

import com.teldafen.mobile.meipai.share.MeipaiShareInfoManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.util.RxUtils

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 主播栏：分享主播自己（当前登录用户）的直播。
 */
class MeipaiAnchorInteractivePresenter : RxMvpPresenter<MeiPaiAnchorInteractiveComponent>() {

    companion object {
        private const val TAG = "MeipaiAnchorInteractivePresenter"
    }

    fun getShareInfo() {
        MeipaiShareInfoManager.requestShareInfo(LoginUtil.getUid())
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showShareDialog(it, null) }, RxUtils.errorConsumer(TAG))
    }
}
