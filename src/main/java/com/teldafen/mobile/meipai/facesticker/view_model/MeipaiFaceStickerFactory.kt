package com.teldafen.mobile.meipai.facesticker.view_model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class MeipaiFaceStickerFactory : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MeipaiFaceStickerViewModel() as T
}
