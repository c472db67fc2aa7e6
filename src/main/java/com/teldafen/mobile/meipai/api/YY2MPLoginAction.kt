package com.teldafen.mobile.meipai.api

/** YY调用美拍的登录；美拍宿主没有注册时用 TestYY2MPLoginActionImpl。 */
interface YY2MPLoginAction
