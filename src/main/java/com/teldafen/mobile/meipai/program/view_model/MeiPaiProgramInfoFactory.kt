/*
 * Creates view models through their no-argument constructors, adding nothing to
 * NewInstanceFactory.
 */
package com.teldafen.mobile.meipai.program.view_model

import android.arch.lifecycle.ViewModelProvider

class MeiPaiProgramInfoFactory : ViewModelProvider.NewInstanceFactory()
