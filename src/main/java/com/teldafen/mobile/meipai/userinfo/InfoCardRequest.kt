/*
 * Two steps of the personal-card request, plus its waiting callbacks. RequestInfoCardFlatMap takes
 * the follow state that is already known, sends the InfoCardReq through the ent core and pairs the
 * answer with that state. RequestInfoCardMap then checks the answer and builds the card.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * 拿到关注状态后请求信息卡，结果带上关注状态
 */
internal class RequestInfoCardFlatMap(private val req: MeiPaiUserInfo.InfoCardReq) :
    Function<Boolean, SingleSource<Pair<Boolean, MeiPaiUserInfo.InfoCardResp>>> {
    override fun apply(following: Boolean): SingleSource<Pair<Boolean, MeiPaiUserInfo.InfoCardResp>> =
        ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiUserInfo.InfoCardResp::class.java, req)
            .map { following to it }
}

/**
 * 信息卡的回包转成 MPPersonalCardUserInfo；state 不为 0 时作为错误
 */
internal class RequestInfoCardMap(private val targetUid: Long) :
    Function<Pair<Boolean, MeiPaiUserInfo.InfoCardResp>, MPPersonalCardUserInfo> {
    override fun apply(pair: Pair<Boolean, MeiPaiUserInfo.InfoCardResp>): MPPersonalCardUserInfo {
        val (following, rsp) = pair
        // A missing result counts as success. Only a result that is present with a non-zero state
        // fails.
        if (rsp.result != null && rsp.result.state != 0) {
            throw RuntimeException("requestInfoCardPB rsp error. msg = ${rsp.result.msg}")
        }
        // The subscribe field comes from the follow flag: 1 for following, 0 otherwise. uid is set
        // to the requested uid, not taken from the answer.
        return MPPersonalCardUserInfo(
            rsp.mpuid, rsp.nickname, rsp.avatar, rsp.avatarFrame, rsp.sex, rsp.city, rsp.signature,
            rsp.fans, rsp.anchorLevel, rsp.anchorLevelIcon, rsp.userLevel, rsp.userLevelIcon,
            rsp.medals.map { MPMedal(it.id.toInt(), it.icon) }, rsp.gender, rsp.genderPermissions.toList(),
            if (following) 1 else 0
        ).also { it.uid = targetUid }
    }
}

/**
 * Unlike the anchor basic-info callback, this one is given
 * MeiPaiUserInfoCore.personalCardUserInfo.
 */
internal class RequestInfoCardOnSuccess(uid: Long) : WaitingOnSuccess<MPPersonalCardUserInfo>(
    uid, MPPersonalCardUserInfo::class.java, MeiPaiUserInfoCore.personalCardUserInfo)

internal class RequestInfoCardOnError(uid: Long) : WaitingOnError(uid, MPPersonalCardUserInfo::class.java)

internal class RequestInfoCardOnDispose(uid: Long) : WaitingOnDispose(uid, MPPersonalCardUserInfo::class.java)
