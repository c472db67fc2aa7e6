// Stand-in for the certify plug-in's Webank (real-name verification) action, which the meipai
// plug-in registers on ApiBridge for that plug-in.
package com.yy.mobile.plugin.plugincertify

import com.teldafen.mobile.meipai.api.MP2YYWebankAction

/** 实名认证（微众）入口；接口没有方法，注册即表示入口可用 */
class MP2YYWebankActionImpl : MP2YYWebankAction
