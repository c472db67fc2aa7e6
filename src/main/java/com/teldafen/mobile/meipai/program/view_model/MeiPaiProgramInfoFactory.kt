package com.teldafen.mobile.meipai.program.view_model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class MeiPaiProgramInfoFactory : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MeiPaiProgramInfoViewModel() as T
}
