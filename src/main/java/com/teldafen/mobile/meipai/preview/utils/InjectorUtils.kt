package com.teldafen.mobile.meipai.preview.utils

import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerFactory

/**
 * ViewModel 工厂的统一出处。
 */
object InjectorUtils {
    fun provideMeipaiFaceStickerViewModelFactory() = MeipaiFaceStickerFactory()
}
