// Stand-in for the meipai app's Magnet service: the devices an account is signed in on.
package com.teldafen.mobile.magnet.core.repo

class OnLineInfo(val uid: Long, val onLineItems: List<OnLineItem>)

class OnLineItem(val deviceId: String)
