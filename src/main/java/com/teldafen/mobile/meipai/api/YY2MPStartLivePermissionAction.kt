package com.teldafen.mobile.meipai.api

/** YY调用美拍的开播权限；美拍宿主没有注册时用 TestYY2MPStartLivePermissionActionImpl。 */
interface YY2MPStartLivePermissionAction
