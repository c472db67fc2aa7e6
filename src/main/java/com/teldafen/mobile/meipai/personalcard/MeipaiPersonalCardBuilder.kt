/*
 * Collects options for a personal info card and creates its dialog. At construction, the viewer
 * type becomes ANCHOR when the logged-in uid equals the channel owner's uid, else ADMINISTRATOR
 * for a mobile channel manager, else USER. The chained setters can override that and add the area,
 * a message and a login requirement. build checks one-time use, a positive uid and optional login
 * before passing the builder to MeipaiPersonalCardComponent. getCurFragmentManager picks a nested
 * fragment manager to host the card.
 */
package com.teldafen.mobile.meipai.personalcard

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import java.io.Serializable

class MeipaiPersonalCardBuilder constructor(val uid: Long) : PersonalInfoCardBuilder(uid) {
    /**
     * Nullable, but init always replaces this default with a non-null value.
     */
    var fromType: FromWhoType? = FromWhoType.ANCHOR
        private set
    var fromWhereArea: FromWhereArea? = null
        private set
    var nickName = ""
        private set
    var avatar = ""
        private set
    var subscribeStatus = -1
        private set
    var messageSend = ""
    var needLogin: Boolean = false
        private set

    init {
        val myUid = LoginUtil.getUid()
        // The owner check comes first, so a channel owner who is also a manager is treated as
        // ANCHOR.
        fromType = when {
            myUid == ICoreManagerBase.getChannelLinkCore().channelOwUid -> FromWhoType.ANCHOR
            isAdmin() -> FromWhoType.ADMINISTRATOR
            else -> FromWhoType.USER
        }
    }

    fun fromWhoType(from: FromWhoType): MeipaiPersonalCardBuilder {
        fromType = from
        return this
    }

    fun fromWhereArea(from: FromWhereArea): MeipaiPersonalCardBuilder {
        fromWhereArea = from
        return this
    }

    fun messageSend(message: String): MeipaiPersonalCardBuilder {
        messageSend = message
        return this
    }

    fun needLogin(needLogin: Boolean): MeipaiPersonalCardBuilder {
        this.needLogin = needLogin
        return this
    }

    fun isAdmin(): Boolean = IChatEmotionCoreImpl.isMobileChannelManager()

    override fun build(): DialogFragment? {
        // The flag is set before the uid and login checks, so even a build that returns null uses
        // up this builder, and a second call throws.
        if (curBuilderIsShowing) {
            throw Exception("method build can only call once")
        } else {
            curBuilderIsShowing = true
        }
        if (params.uid <= 0) {
            MLog.error("MeipaiPersonalCardBuilder", "uid less than 0")
            return null
        }
        // Shows the login dialog and returns null; because the flag is already set, a new builder
        // is needed after login.
        if (needLogin && !LoginUtil.isLogined()) {
            MLog.error("MeipaiPersonalCardBuilder", "still not login")
            LoginUtil.showLoginDialog(null)
            return null
        }
        return MeipaiPersonalCardComponent.createPersonalCard(this)
    }

    /**
     * Walks from the current activity's support manager to the first AbstractComponentContainer
     * fragment, then to that fragment's first child fragment, and returns its child manager. If
     * the activity is not a FragmentActivity or any step finds nothing, it falls back to the
     * parent's manager.
     */
    override fun getCurFragmentManager(): FragmentManager? {
        val act = GlobalActivityManager.getCurrentActivity()
        if (null == act || act !is FragmentActivity) {
            return super.getCurFragmentManager()
        }
        val actFragmentManager = act.supportFragmentManager
        return actFragmentManager?.let {
            it.fragments?.firstOrNull { it is AbstractComponentContainer }?.childFragmentManager
                ?.let {
                    it.fragments?.firstOrNull { it is Fragment }?.childFragmentManager
                } ?: super.getCurFragmentManager()
        } ?: super.getCurFragmentManager()
    }

    /**
     * Serializable so both enums can be put in the card's Bundle; the presenter reads them back
     * with getSerializable.
     */
    enum class FromWhoType : Serializable {
        ANCHOR,
        USER,
        ADMINISTRATOR
    }

    enum class FromWhereArea : Serializable {
        ANCHOR,
        SECOND_ANCHOR,
        CHAT_USER,
        NORMAL_USER,
        PK_FRIEND_INVITED
    }
}
