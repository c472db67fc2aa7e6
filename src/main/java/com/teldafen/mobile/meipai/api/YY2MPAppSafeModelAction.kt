package com.teldafen.mobile.meipai.api

/** YY调用美拍的安全模式；美拍宿主没有注册时用 TestYY2MPAppSafeModelActionImpl。 */
interface YY2MPAppSafeModelAction
