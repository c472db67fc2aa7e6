package com.teldafen.mobile.meipai.gift

import android.content.Context
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.controller.LiveGiftAnimateProcessor
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore

/**
 * Joins the two gift layers into one gift processor: the bottom module gives the small-gift layer
 * (state 1), the top module the large-gift layer (state 2); once both are given, in either order,
 * the processor is made over them (with AR gifts when the signed-in user is the one living).
 */
class GiftProcessorManager private constructor() {

    companion object {
        const val STATE_SMALL = 1
        const val STATE_LARGE = 2

        val instances: GiftProcessorManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GiftProcessorManager()
        }
        @JvmName("instancesOf") fun getInstances() = instances
    }

    var mLiveGiftAnimateProcessor: LiveGiftAnimateProcessor? = null
        private set

    private var smallGiftGroup: GiftAnimationLayout? = null
    private var largeGiftGroup: GiftAnimationLayout? = null

    fun registerStateToInitAnimationProcessor(context: Context?, state: Int,
                                              smallGroup: GiftAnimationLayout?, largeGroup: GiftAnimationLayout?) {
        when (state) {
            STATE_SMALL -> smallGiftGroup = smallGroup
            STATE_LARGE -> largeGiftGroup = largeGroup
        }
        val small = smallGiftGroup ?: return
        val large = largeGiftGroup ?: return
        context ?: return
        mLiveGiftAnimateProcessor?.release()
        mLiveGiftAnimateProcessor = LiveGiftAnimateProcessor(context, small, null, large,
                ICoreManagerBase.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive)
    }

    /** Releases the processor and forgets both layers. */
    fun onDisponse() {
        mLiveGiftAnimateProcessor?.release()
        mLiveGiftAnimateProcessor = null
        smallGiftGroup = null
        largeGiftGroup = null
    }
}
