package com.teldafen.mobile.meipai.api

/** 美拍调用YY的实名认证（微众）入口，实现在 plugincertify 插件。 */
interface MP2YYWebankAction
