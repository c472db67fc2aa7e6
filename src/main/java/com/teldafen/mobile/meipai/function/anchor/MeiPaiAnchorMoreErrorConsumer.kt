/*
 * Handles a failed whitelist request by logging the error and then showing the more-options popup
 * with the whitelist flag set to false.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.widget.ImageView

import com.teldafen.mobile.meipai.R
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

class MeiPaiAnchorMoreErrorConsumer(private val component: MeiPaiAnchorInteractiveComponent) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        MLog.error(
            "MeiPaiAnchorInteractiveComponent",
            "requestAnchorInShoppingWhiteList error = $it",
            it
        )
        // Show the popup as not whitelisted when the request fails
        component.context?.apply {
            // Nothing is shown when the context is null; otherwise the popup is anchored to the
            // more button through view!!.
            MeipaiAnchorMorePopupWindow(this, component.childFragmentManager,false)
                .showUpon(component.view!!.findViewById<ImageView>(R.id.meipai_more_button))
        }
    }
}
