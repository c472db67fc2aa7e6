/*
 * Supplies the fixed app ids, keys and numeric ids that the MEIPAI build hands to
 * AppIdConfig.AppIds, each one as a constant override value.
 */
package com.teldafen.mobile.meipai.spdt

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.uniondif.AppIdConfig

/**
 * Marked with SpdtActual for MEIPAI; because the class is open, a subclass can replace any single
 * value and keep the rest.
 */
@SpdtActual(MEIPAI::class)
open class MeiPaiAppIdConfig : AppIdConfig.AppIds {
    override val udbAppId: String = "YOUR_APP_ID"

    override val crashSdkAppId: String = "YOUR_APP_ID"

    override val udbAppKey: String = "YOUR_UDB_APP_KEY"

    override val sceneId: Int = 1017

    override val pluginCenterAppid: String = "YOUR_PLUGIN_CENTER_APP_ID"

    override val hiidoAppKey: String = "YOUR_HIIDO_APP_KEY"

    override val gslbAppId: String = "YOUR_GSLB_APP_ID"

    override val pkLianmaiType: Int = 2087

    override val abtestAppid: String = "YOUR_APP_ID"

    override val qosHttpScode: Int = 50346
}
