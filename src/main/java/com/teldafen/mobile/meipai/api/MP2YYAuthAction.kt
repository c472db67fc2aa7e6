package com.teldafen.mobile.meipai.api

import com.yy.mobile.baseapi.Union2YYAuthAction

/** 美拍调用YY的登录相关API：ticket登录、绑定登录、取ticket（成员见 Union2YYAuthAction）。 */
interface MP2YYAuthAction : Union2YYAuthAction
