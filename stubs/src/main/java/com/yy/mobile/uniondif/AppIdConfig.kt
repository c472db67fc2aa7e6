// Stand-in for the host app's AppIdConfig: the per-app ids and keys, given by the flavour's actual.
package com.yy.mobile.uniondif

object AppIdConfig {
    interface AppIds {
        val udbAppId: String
        val crashSdkAppId: String
        val udbAppKey: String
        val sceneId: Int
        val pluginCenterAppid: String
        val hiidoAppKey: String
        val gslbAppId: String
        val pkLianmaiType: Int
        val abtestAppid: String
        val qosHttpScode: Int
    }
}
