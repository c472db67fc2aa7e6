/*
 * Presenter for the scene packet entrance; it has no logic beyond its log tag.
 */
package com.teldafen.mobile.meipai.entrance.scenepacket

import com.yy.mobile.mvp.MvpPresenter

class ScenePacketEntrancePresenter: MvpPresenter<IScenePacketEntranceView>() {
    companion object {
        val TAG = "ScenePacketEntrancePresenter"
    }
}
