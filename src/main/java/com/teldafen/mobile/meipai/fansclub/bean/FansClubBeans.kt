/*
 * Plain data holders for the fans-club pages; every field has a default, so each class can be
 * built with no arguments and filled afterwards.
 */
package com.teldafen.mobile.meipai.fansclub.bean

/**
 * 观众看到的主播粉丝团页面（服务器以 json 作答）
 */
class FansClubBean(
    var clubInfo: FansClubInfo? = null,
    var detailUrl: String = "",
    var intimatelistUrl: String = "",
    var weekRankUrl: String = "",
    var notOpenBtnTxt: String = ""
)

/** 粉丝团概况：主播、团名、人数、排名和前三名粉丝 */
class FansClubInfo(
    var avatar: String? = null,
    var nickName: String? = null,
    var clubName: String = "",
    var fansCount: Int = 0,
    var clubRank: String = "",
    var topFans: List<TopFans> = emptyList()
)

/**
 * One of the top fans: uid and avatar.
 */
class TopFans(var uid: Long = 0, var avatar: String = "")

/** 主播粉丝团成员列表的一行 */
class FansItemBean(
    var uid: Long = 0,
    var name: String = "",
    var avatar: String = "",
    var clubName: String = "",
    var intimacy: Int = 0,
    var rank: Int = 0,
    var level: Int = 0
)
