/*
 * Marker view contract for the scene packet entrance; it declares no methods of its own.
 */
package com.teldafen.mobile.meipai.entrance.scenepacket

import com.yy.mobile.mvp.MvpView

interface IScenePacketEntranceView : MvpView
