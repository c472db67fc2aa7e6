/*
 * Contract for a scene packet core: optional packet info, a popup web view call, an Observable
 * entrance result, and a join check.
 */
package com.teldafen.mobile.meipai.scenepacket.core

import com.teldafen.mobile.meipai.scenepacket.bean.MeiPaiUnionScenePacketInfo
import io.reactivex.Observable

interface IMeiPaiUnionScenePacketCore {

    val scenePacketInfo : MeiPaiUnionScenePacketInfo?

    fun showActPopWebView()

    fun showEntrance() : Observable<Boolean>

    fun hasJoinAct() : Boolean
}
