/*
 * Extends the base channel link core with two behaviours: live-kit channel joins go through a
 * switcher, and admin-change notifications rebuild the admin list. Both join overloads call
 * liveKitSwitcher.switchToStream. The switcher is built around MPLiveKitJoiner, whose
 * switchToStream reaches the base class join through innerLiveKitJoinChannel. The anchor uid comes
 * from the channel owner, or from an asynchronous video-info query when there is no owner. Admin
 * notifications change currentChannelAdminListInfo and channelSitOwner, which are inherited state,
 * and a role-change event is posted unless a user-info request was sent.
 */
package com.teldafen.mobile.meipai.channel.core

import android.text.TextUtils

import com.teldafen.mobile.meipai.channel.switcher.MPLiveKitFilter
import com.teldafen.mobile.meipai.channel.switcher.MPLiveKitSwitcher
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.yylive.event.AdminChangeNotifyEventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.AdminInfo
import com.yymobile.event.channel.IChannelLinkClient_onChannelAdminRolesChange_EventArgs

import io.reactivex.Single

@DartsRegister(dependent = IChannelLinkCore::class)
class MeipaiChannelLinkCoreImpl : ChannelLinkCoreImp() {

    companion object {
        private const val TAG = "MeipaiChannelLinkCoreImpl"
    }

    /**
     * Built with this core and the inner joiner. In the code shown, the joiner is the only route
     * back to super.liveKitJoinChannel.
     */
    private val liveKitSwitcher: MPLiveKitSwitcher = MPLiveKitFilter(this, MPLiveKitJoiner())

    override fun liveKitJoinChannel(topSid: Long, subSid: Long, streamInfoJson: String?) {
        liveKitSwitcher.switchToStream(topSid, subSid, streamInfoJson)
    }

    /**
     * Passes null stream info, so both overloads go through the same switcher.
     */
    override fun liveKitJoinChannel(topSid: Long, subSid: Long) {
        liveKitJoinChannel(topSid, subSid, null)
    }

    /**
     * Returns the owner uid only when it is positive, and logs it. Zero or a negative value
     * becomes 0L, for example -1 gives 0.
     */
    override fun getCurrentTopMicId(): Long {
        return getChannelOwUid().takeIf { uid ->
            if (uid > 0) {
                MLog.info(TAG, "getCurrentTopMicId: owuid = $uid")
            }

            uid > 0
        } ?: 0L
    }

    /**
     * 主播人的uid
     */
    override fun getCurrentAnchorUid(): Single<Long> {
        val anchorUid = getCurrentTopMicId()
        // 0L means no owner is known. In that case the uid is read from the current video info, so
        // the Single may emit later instead of right away.
        return if (anchorUid != 0L) {
            Single.just(anchorUid)
        } else {
            MPVideoInfoMgr.queryCurrentVideoInfo().map {
                it.uid
            }
        }
    }

    /**
     * Handles each updated user that has a role map in addUsers. The role is taken from the most
     * specific channel present: subSid first, then parentSid, then topSid. A role of 150 or more
     * adds or refreshes the admin entry. A lower role, including 0 when no channel matches,
     * removes the uid from both the list and the map.
     */
    override fun adminChangeNotify(eventArgs: AdminChangeNotifyEventArgs?) {
        if (eventArgs == null) {
            MLog.info(TAG, "AdminChangeNotifyEventArgs == null, so return")
            return
        }
        try {
            // Set to false once any user in this batch triggers a user-info request. No
            // role-change event is then posted for the whole batch.
            var isNotify = true
            eventArgs.updates.forEach { channelUserStruct ->
                channelUserStruct.uid.let { uid ->
                    val gender = channelUserStruct.getIntVal(3)
                    val nickStr = channelUserStruct.getStrVal(100).toString(Charsets.UTF_8)
                    // Users with no entry in addUsers are skipped. The return@run statements below
                    // end only the current user's handling, not the loop.
                    eventArgs.addUsers.get(uid)?.run {
                        var role = 0
                        if (this.size > 0) {
                            if (this.containsKey(currentChannelInfo.subSid)) {
                                role = this.get(currentChannelInfo.subSid) ?: 0
                            } else if (this.containsKey(currentChannelInfo.parentSid)) {
                                role = this.get(currentChannelInfo.parentSid) ?: 0
                            } else if (this.containsKey(currentChannelInfo.topSid)) {
                                role = this.get(currentChannelInfo.topSid) ?: 0
                            }

                            if (role >= 150) {
                                if (!currentChannelAdminListInfo.channelAdminList.contains(uid)) {
                                    currentChannelAdminListInfo.channelAdminList.add(uid)
                                }

                                // Applies when the order type is 2 and a role below 200 is granted
                                // on the subchannel but not on its parent. The uid stays in
                                // channelAdminList but is dropped from channelAdminMap.
                                if ((role < 200) && (currentChannelInfo.channelOrderType() == 2) && this.containsKey(currentChannelInfo.subSid) && !this.containsKey(currentChannelInfo.parentSid)) {
                                    if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uid) >= 0) {
                                        currentChannelAdminListInfo.channelAdminMap.remove(uid)
                                    }
                                    return@run
                                }
                                val adminInfo: AdminInfo
                                if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uid) >= 0) {
                                    adminInfo = currentChannelAdminListInfo.channelAdminMap.get(uid)
                                    // An entry that already has its name and gender is left
                                    // untouched when the new role is 200 or more, so its stored
                                    // role is not updated either.
                                    if (adminInfo.updateRoleNameAndGender && (role >= 200)) {
                                        return@run
                                    }
                                } else {
                                    adminInfo = AdminInfo()
                                }

                                if (adminInfo.role != role) {
                                    adminInfo.role = role
                                }

                                adminInfo.uid = uid

                                var isRequet = false

                                // -1 means unknown gender, both in the entry and in the update.
                                // The code fills it from the update first, then from the cached
                                // user info, and flags a request only if neither has it.
                                if (adminInfo.gender == -1) {
                                    if (gender == -1) {
                                        val channelUserInfo = getCurrentCacheChannelUserInfo(uid)
                                        if (channelUserInfo != null) {
                                            adminInfo.gender = channelUserInfo.gender
                                        } else {
                                            isRequet = true
                                        }
                                    } else {
                                        adminInfo.gender = gender
                                    }
                                }

                                // The name follows the same order as gender: nickname from the
                                // update, then the cached name, otherwise a request is flagged.
                                if (TextUtils.isEmpty(adminInfo.userName)) {
                                    if (TextUtils.isEmpty(nickStr)) {
                                        val channelUserInfo = getCurrentCacheChannelUserInfo(uid)
                                        if (channelUserInfo != null && !TextUtils.isEmpty(channelUserInfo.name)) {
                                            adminInfo.userName = channelUserInfo.name
                                        } else {
                                            isRequet = true
                                        }
                                    } else {
                                        adminInfo.userName = nickStr
                                    }
                                }

                                // The entry is marked complete only when both name and gender are
                                // known. Complete entries with a role of 200 or more are skipped
                                // on later notifications.
                                if (!TextUtils.isEmpty(adminInfo.userName) && adminInfo.gender != -1) {
                                    adminInfo.updateRoleNameAndGender = true
                                }

                                adminInfo.isChange = false
                                // An entry with role 255 becomes channelSitOwner.
                                if (adminInfo.role == 255) {
                                    channelSitOwner = adminInfo.uid
                                }

                                currentChannelAdminListInfo.channelAdminMap.put(uid, adminInfo)


                                // A role from 150 to 199 always triggers a request. For example,
                                // role 180 with name and gender already known still requests and
                                // suppresses the event. A higher role requests only when data is
                                // missing and the entry is not yet complete.
                                if ((role < 200) || (isRequet && !adminInfo.updateRoleNameAndGender)) {
                                    MLog.info(TAG, "requestChannelUserInfos AdminChangeNotifyEventArgs role = $role needRequest = $isRequet" + " updateRoleNameAndGender = " + adminInfo.updateRoleNameAndGender + " nickStr =  " + nickStr + " gender = " + gender)
                                    requestChannelUserInfos(uid)
                                    isNotify = false
                                }
                            } else {
                                if (currentChannelAdminListInfo.channelAdminList.contains(uid)) {
                                    currentChannelAdminListInfo.channelAdminList.remove(uid)
                                }
                                if (currentChannelAdminListInfo.channelAdminMap.indexOfKey(uid) >= 0) {
                                    currentChannelAdminListInfo.channelAdminMap.remove(uid)
                                }
                            }
                        }
                    }
                }
            }
            if (isNotify) {
                RxBus.getDefault().post(IChannelLinkClient_onChannelAdminRolesChange_EventArgs(currentChannelAdminListInfo))
            }
        } catch (e: Throwable) {
            MLog.error(TAG, e)
        }
    }

    /**
     * Gives the switcher a callback into this core's base class join.
     */
    private inner class MPLiveKitJoiner : MPLiveKitSwitcher {
        override fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?) {
            innerLiveKitJoinChannel(topSid, subSid, streamInfoJson)
        }
    }

    /**
     * Bridges to the base class join so the inner joiner can reach it.
     */
    private fun innerLiveKitJoinChannel(topSid: Long, subSid: Long, streamInfoJson: String?) {
        super.liveKitJoinChannel(topSid, subSid, streamInfoJson)
    }
}
