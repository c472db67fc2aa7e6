/*
 * A click checks whether the signed-in user is in the shopping list. The answer goes, on the main
 * thread, to the show consumer; a failure goes to the error consumer.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.view.View

import com.teldafen.mobile.meipai.shopping.MeiPaiShoppingListCore
import com.yy.mobile.bizmodel.login.LoginUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 主播栏“更多”：先问主播（当前登录用户）是否在购物白名单里，再弹出更多弹窗；请求失败时按不在名单弹出。
 */
class MeiPaiAnchorMoreClickListener(private val component: MeiPaiAnchorInteractiveComponent) : View.OnClickListener {

    private var disposable: Disposable? = null

    override fun onClick(v: View) {
        // Disposing the previous check first means only the latest click's answer opens the
        // dialog.
        disposable?.dispose()
        disposable = MeiPaiShoppingListCore.anchorInShoppingList(LoginUtil.getUid(), true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MeiPaiAnchorMoreShowConsumer(component), MeiPaiAnchorMoreErrorConsumer(component))
    }
}
