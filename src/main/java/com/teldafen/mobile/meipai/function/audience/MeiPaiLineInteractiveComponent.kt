package com.teldafen.mobile.meipai.function.audience

import com.yy.android.sniper.annotation.mvp.DelegateBind

/**
 * Audience-side toolbar of a line (multi) room: MeiPaiMultiBaseConfig containers place it where
 * MeiPaiBaseConfig ones place MeiPaiInteractiveComponent, with the same buttons and presenter.
 */
@DelegateBind(presenter = MeiPaiInteractivePresenter::class)
class MeiPaiLineInteractiveComponent : MeiPaiInteractiveComponent()
