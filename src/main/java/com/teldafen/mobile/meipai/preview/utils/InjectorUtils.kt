/*
 * Creates a new ViewModel factory on each call, one function each for face stickers, program info
 * and the live-over screen.
 */
package com.teldafen.mobile.meipai.preview.utils

import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerFactory
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModelFactory
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoFactory

/**
 * ViewModel 工厂的统一出处。
 */
object InjectorUtils {
    fun provideMeipaiFaceStickerViewModelFactory() = MeipaiFaceStickerFactory()

    fun provideProgramInfoViewModelFactory() = MeiPaiProgramInfoFactory()

    fun provideLiveOverViewModelFactory() = LiveOverViewModelFactory()
}
