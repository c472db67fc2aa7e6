/*
 * getMPInfo may return null, and MPInfo holds only the read-only clientId.
 */
package com.teldafen.mobile.meipai.api

/** YY取美拍app的信息。 */
interface YY2MPInfoAction {
    fun getMPInfo(): MPInfo?
}

/** 美拍app的信息，clientId 由美拍侧提供 */
class MPInfo(val clientId: String)
