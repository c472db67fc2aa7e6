/*
 * Shows the more-options popup anchored to the more button, passing the received Boolean as the
 * whitelist flag, but only while the component still has a context.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.widget.ImageView

import com.teldafen.mobile.meipai.R

import io.reactivex.functions.Consumer

class MeiPaiAnchorMoreShowConsumer(private val component: MeiPaiAnchorInteractiveComponent) : Consumer<Boolean> {

    override fun accept(it: Boolean) {
        component.context?.apply {
            MeipaiAnchorMorePopupWindow(this, component.childFragmentManager,it)
                .showUpon(component.view!!.findViewById<ImageView>(R.id.meipai_more_button))
        }
    }
}
