package com.teldafen.mobile.meipai.blacklist

/**
 * 拉黑结果的通知
 */
interface IBlackListInfoNotify {
    /**
     * targetUid 已被加入黑名单（同时不再关注）
     */
    fun notifyIntoBlackList(targetUid: Long)
}
