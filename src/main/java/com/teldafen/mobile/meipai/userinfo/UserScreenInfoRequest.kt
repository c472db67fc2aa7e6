/*
 * Maps a user-screen-info answer to an MPChatUserInfo and holds the waiting callbacks for that
 * request.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import io.reactivex.functions.Function

/**
 * 公屏信息的回包转成 MPChatUserInfo；state 不为 0 时作为错误
 */
internal class RequestUserScreenInfoMap(private val targetUid: Long) :
    Function<MeiPaiUserInfo.UserScreenInfoResp, MPChatUserInfo> {
    override fun apply(rsp: MeiPaiUserInfo.UserScreenInfoResp): MPChatUserInfo {
        // A null result passes. A result with any non-zero state throws, which fails the Single
        // with the server's msg.
        if (rsp.result != null && rsp.result.state != 0) {
            throw RuntimeException("requestUserScreenInfoPB rsp error. msg = ${rsp.result.msg}")
        }
        // Only mpUid, nickname, avatar and userLevel are copied, and uid comes from the requested
        // uid.
        return MPChatUserInfo(rsp.mpUid, rsp.nickname, rsp.avatar, rsp.userLevel).also { it.uid = targetUid }
    }
}

/**
 * Given MeiPaiUserInfoCore.chatUserInfo as its third argument.
 */
internal class RequestUserScreenInfoOnSuccess(uid: Long) : WaitingOnSuccess<MPChatUserInfo>(
    uid, MPChatUserInfo::class.java, MeiPaiUserInfoCore.chatUserInfo)

internal class RequestUserScreenInfoOnError(uid: Long) : WaitingOnError(uid, MPChatUserInfo::class.java)

internal class RequestUserScreenInfoOnDispose(uid: Long) : WaitingOnDispose(uid, MPChatUserInfo::class.java)
