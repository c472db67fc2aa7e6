package com.teldafen.mobile.meipai.config.data

/**
 * Values are distinct ints from 0 to 8; a new type needs its own unused value.
 */
public const val TypeDefault = 0 //默认 展示封面
public const val TypeMission = 1 //侃币任务
public const val TypeHourRank = 2 //时时榜
public const val TypeFirstRecharge = 3 //首冲
public const val TypeWeekStar = 4 //周星
public const val TypeCall = 5 //脸聊
public const val TypeScenePacket = 6 //水晶红包
public const val TypeStartParty = 7 //发起语音派对
public const val TypePartyCountDown = 8 //语音派对等待倒计时
