/*
 * Builds the list of actions in a personal card's "more" panel and runs the channel operations
 * those actions trigger. onCreate reads the target uid, the viewer type, the card's area, an
 * anchor flag and a message from the fragment arguments. It then works out admin and chat-ban
 * state and builds the list once right away. It also starts a blacklist query on an io thread; the
 * main-thread result rebuilds the list and asks the view to refresh. The inner
 * MoreItemDataSetBuilder appends entries in call order, and each entry's click lambda calls back
 * into the presenter.
 */
package com.teldafen.mobile.meipai.personalcard

import android.os.Bundle
import com.teldafen.mobile.meipai.blacklist.MeipaiBlackListCore
import com.teldafen.mobile.meipai.report.MeipaiReportModule
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.role.RoleMobuleUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 美拍的个人卡片的更多操作面板Presenter
 */
class MeipaiMorePagePresenter : MvpPresenter<MeipaiMorePageComponent>() {

    companion object {
        const val TAG = "MeipaiMorePagePresenter"
    }

    /**
     * Id of the user the card is about; outside code can read it but only onCreate sets it, and it
     * stays 0 when the argument or the arguments bundle is missing.
     */
    var uid = 0L
        private set
    /**
     * These defaults stay in place when the matching argument is absent or is not of the expected
     * enum type.
     */
    private var fromType = MeipaiPersonalCardBuilder.FromWhoType.ANCHOR
    private var isAdmin = false
    private var isInBlackList = false
    private var isForbidChat = false
    private var isAnchor = false
    private var fromWhereArea = MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR
    /**
     * Replaced as a whole by each createDataSet call; because it is lateinit, reading it before
     * onCreate throws.
     */
    lateinit var dataSet: List<MeipaiMorePageAdapter.MoreItemClick>
    private var mReportModule: MeipaiReportModule? = null
    /**
     * Holds the blacklist-status subscription so onDestroy can dispose it and its callback no
     * longer reaches the view.
     */
    private val disposables = CompositeDisposable()

    private var messageSend = ""

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = arguments?.getLong("PERSONAL_CARD_UID") ?: 0
        // The list built at the end of onCreate assumes the user is not blacklisted, because this
        // query answers later on the main thread; when it emits true, the list is rebuilt with the
        // removal entry instead.
        disposables.add(MeipaiBlackListCore.queryBlackStatus(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isInBlackList = it
                createDataSet()
                view?.notifyItemsChange()
                MLog.info(TAG, "onCreate: queryBlackStatus")
            }, {
                MLog.error(TAG, "onCreate: queryBlackStatus error: $it")
            }))

        // The as? cast turns a missing or wrongly typed value into null, so the let is skipped and
        // the default is kept.
        arguments?.getSerializable("PERSONAL_CARD_FROM_WHO_TYPE")
            .run {
                this as? MeipaiPersonalCardBuilder.FromWhoType
            }?.let {
                fromType = it
            }

        arguments?.getSerializable("PERSONAL_CARD_FROM_WHERE_AREA")
            .run {
                this as? MeipaiPersonalCardBuilder.FromWhereArea
            }?.let {
                fromWhereArea = it
            }

        messageSend = arguments?.getString("PERSONAL_CARD_MESSAGE_SEND") ?: ""
        isAnchor = arguments?.getBoolean("PERSONAL_CARD_IS_ANCHOR") ?: false
        // Admin and chat-ban state are read only once here, so the panel does not follow later
        // role or ban changes until onCreate runs again.
        isAdmin = RoleMobuleUtil.getUserRole(uid) >= 200
        isForbidChat = ICoreManagerBase.getChannelLinkCore().forbiddenTextUserIdList.contains(uid)

        // Must come after the assignments above, because every builder step reads fromType,
        // fromWhereArea, isAnchor, isAdmin or isForbidChat.
        createDataSet()
    }

    private fun createDataSet() {
        // Example: an ANCHOR viewer, a target that is not admin, not blacklisted and not banned,
        // and area NORMAL_USER give 设为管理员, 加入黑名单, 禁言, 举报, 取消. An ADMINISTRATOR viewer looking at
        // an anchor gets 加入黑名单, 举报, 取消. USER gets only the blacklist, report and cancel entries.
        this.dataSet = when (fromType) {
            MeipaiPersonalCardBuilder.FromWhoType.ANCHOR ->
                MoreItemDataSetBuilder().adminOperation().blackListOperation().chatOperation().normalOperation().build()
            MeipaiPersonalCardBuilder.FromWhoType.ADMINISTRATOR ->
                MoreItemDataSetBuilder().blackListOperation().chatOperation(true).normalOperation().build()
            else ->
                MoreItemDataSetBuilder().blackListOperation().normalOperation().build()
        }
    }

    /**
     * On success the flag flips and the list is rebuilt, so the 加入黑名单 entry becomes 移除黑名单 on the
     * next refresh.
     */
    fun intoBlackList() {
        var disposable: Disposable? = null
        disposable = MeipaiBlackListCore.intoBlackList(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disposable?.dispose()
                isInBlackList = true
                createDataSet()
                view?.notifyItemsChange()
            }, {
                disposable?.dispose()
                MLog.error(TAG, "intoBlackList error: $it")
            })
    }

    fun banTalk() {
        // with resolves topSid and subSid against the current channel; true asks for a ban, and
        // restoreTalk sends the same call with false.
        with(ICoreManagerBase.getChannelLinkCore().currentChannelInfo) {
            ICoreManagerBase.getChannelLinkCore().forbidUserComment(topSid, subSid, true, uid, null)
        }
    }

    fun restoreTalk() {
        with(ICoreManagerBase.getChannelLinkCore().currentChannelInfo) {
            ICoreManagerBase.getChannelLinkCore().forbidUserComment(topSid, subSid, false, uid, null)
        }
    }

    fun removeAdmin() {
        MLog.info(TAG, "removeAdmin: uid - $uid")
        ICoreManagerBase.getChannelLinkCore()
            .setUserChannelRoler(
                ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid.toInt().toLong(),
                ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid.toInt(),
                uid,
                200,
                25
            )
    }

    /**
     * Inner class so the steps can read the presenter's state flags; each step appends to one
     * list, and build returns that same mutable list rather than a copy.
     */
    inner class MoreItemDataSetBuilder {
        private lateinit var dataSet: MutableList<MeipaiMorePageAdapter.MoreItemClick>

        init {
            dataSet = mutableListOf()
        }

        fun build(): List<MeipaiMorePageAdapter.MoreItemClick> = dataSet

        fun adminOperation(): MoreItemDataSetBuilder {
            // Admin entries are left out when the target is an anchor opened from SECOND_ANCHOR,
            // or for any card opened from PK_FRIEND_INVITED.
            if (!((isAnchor && fromWhereArea == MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR)
                        || fromWhereArea == MeipaiPersonalCardBuilder.FromWhereArea.PK_FRIEND_INVITED)
            ) {
                if (isAdmin) {
                    dimissalAdmin()
                } else {
                    promoteAdmin()
                }
            }
            return this
        }

        fun blackListOperation(): MoreItemDataSetBuilder {
            if (isInBlackList) {
                removeFromBlackList()
            } else {
                addIntoBlackList()
            }
            return this
        }

        fun chatOperation(fromAdmin: Boolean = false): MoreItemDataSetBuilder {
            // The ADMINISTRATOR path passes true, so it gets no chat entry when the target is an
            // anchor or an admin; otherwise it follows the same area rule as adminOperation.
            if (fromAdmin && (isAnchor || isAdmin)) {
                return this
            }

            if (!((isAnchor && fromWhereArea == MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR)
                        || fromWhereArea == MeipaiPersonalCardBuilder.FromWhereArea.PK_FRIEND_INVITED)
            ) {
                // A user who is already banned shows the 已禁言 entry, which lifts the ban; anyone
                // else shows 禁言.
                if (isForbidChat) {
                    restoreTalk()
                } else {
                    banTalk()
                }
            }
            return this
        }

        fun normalOperation(): MoreItemDataSetBuilder {
            // Called last in every branch of createDataSet, so 举报 and 取消 always end the list in
            // that order.
            return report().cancel()
        }

        private fun promoteAdmin(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("设为管理员", {
                MLog.info(TAG, "promoteAdmin: uid - $uid")
            }))
            return this
        }

        private fun dimissalAdmin(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("取消管理员", {
                removeAdmin()
            }))
            return this
        }

        private fun addIntoBlackList(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("加入黑名单", {
                intoBlackList()
            }))
            return this
        }

        private fun removeFromBlackList(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("移除黑名单", {
                MLog.info(TAG, "removeFromBlackList: uid - $uid")
            }))
            return this
        }

        /**
         * These private helpers share names with presenter methods, so the click lambdas use
         * this@MeipaiMorePagePresenter to reach the channel calls and not the helpers.
         */
        private fun banTalk(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("禁言", {
                this@MeipaiMorePagePresenter.banTalk()
            }))
            return this
        }

        private fun restoreTalk(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("已禁言", {
                this@MeipaiMorePagePresenter.restoreTalk()
            }))
            return this
        }

        private fun report(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("举报", {
                MLog.info(TAG, "report: uid - $uid")
            }))
            return this
        }

        private fun cancel(): MoreItemDataSetBuilder {
            dataSet.add(MeipaiMorePageAdapter.MoreItemClick("取消", {
                MLog.info(TAG, "cancel")
            }))
            return this
        }
    }
}
