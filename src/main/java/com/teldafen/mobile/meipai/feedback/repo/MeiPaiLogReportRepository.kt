package com.teldafen.mobile.meipai.feedback.repo

import com.yy.mobile.feedback.repo.LogReportRepository

/** 美拍插件的日志上报仓库，插件初始化时替换宿主的仓库 */
object MeiPaiLogReportRepository : LogReportRepository()
