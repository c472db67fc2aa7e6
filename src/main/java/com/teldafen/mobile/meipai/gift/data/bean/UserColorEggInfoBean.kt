package com.teldafen.mobile.meipai.gift.data.bean

/**
 * 彩蛋任务信息
 */
data class UserColorEggInfoBean(
    val taskType: Int, //任务type
    val windowUrl: String, //小窗口动态图的地址
    var isShow: Boolean,// 是否显示
    var startTime: Long,// 开始任务的时间
    val taskName: String,// 任务名称
    val reszipUrl: String, // 彩蛋资源包的网址
    val isFinish: Boolean,// 任务是否已经完成
)
