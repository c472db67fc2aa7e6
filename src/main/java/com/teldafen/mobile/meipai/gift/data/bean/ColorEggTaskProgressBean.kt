package com.teldafen.mobile.meipai.gift.data.bean

/**
 * 彩蛋任务进度
 */
data class ColorEggTaskProgressBean(
    val taskIsFinish: Boolean,// 是否完成,true:完成,false:未完成
    val taskType: Int,// 任务类型
    val currentTopSid: Long,
)
