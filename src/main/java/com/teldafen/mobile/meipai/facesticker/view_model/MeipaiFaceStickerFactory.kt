/*
 * A NewInstanceFactory subclass, so view models come from their no-argument constructors.
 */
package com.teldafen.mobile.meipai.facesticker.view_model

import android.arch.lifecycle.ViewModelProvider

class MeipaiFaceStickerFactory : ViewModelProvider.NewInstanceFactory()
