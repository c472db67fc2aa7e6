package com.teldafen.mobile.meipai.api

import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent

/** 美拍调用YY的频道API：生成进频道的builder，查询、离开频道。 */
interface MP2YYChannelAction : Union2YYChannelIntent, Union2YYChannelAction
