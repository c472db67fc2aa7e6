/*
 * Event value that carries a web page url and whether to show the popup; showing is the default.
 */
package com.teldafen.mobile.meipai.scenepacket.event

data class ScenePacketShowPopWebDialog(val url: String, val isShow: Boolean = true) {

}
