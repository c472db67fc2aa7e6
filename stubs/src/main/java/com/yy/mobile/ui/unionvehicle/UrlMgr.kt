// Stand-in for the host app's vehicle pages: the addresses of the vehicle shop (the gem kingdom)
// and of the vehicle debris page for an entry source, on the host's web domain.
package com.yy.mobile.ui.unionvehicle

import com.yymobile.core.domain.DomainManager

object UrlMgr {
    fun vehicleShopUrl(from: String): String = "https://${DomainManager.getWebYYCom()}/vehicle_shop/index.html?from=$from"

    fun vehicleDebrisUrl(from: String): String = "https://${DomainManager.getWebYYCom()}/vehicle_debris/index.html?from=$from"
}
