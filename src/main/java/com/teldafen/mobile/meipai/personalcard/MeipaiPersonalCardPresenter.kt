/*
 * Backs a personal-card view for one user: onCreate reads the target uid and the card's context
 * flags from the arguments bundle, requestUserData loads card info off the main thread and hands
 * it to the view, and subscribeOperation toggles follow state. userDetailInfo, userDetailFans and
 * isSubscribe are shared state written by the fetch callbacks, the follow and unfollow callbacks,
 * getBasicInfoFromCache and the blacklist listener. They are read by level-block building and page
 * navigation. onCreate registers the blacklist listener and onDestroy removes it and disposes the
 * Rx work collected in disposables. toPersonalPage opens the user's page directly when mpuid is
 * known, otherwise after fetching it.
 */
package com.teldafen.mobile.meipai.personalcard

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.blacklist.IBlackListInfoNotify
import com.teldafen.mobile.meipai.blacklist.MeipaiBlackListCore
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MeipaiPersonalCardPresenter : MvpPresenter<IPersonalCardView>() {

    companion object {
        const val TAG = "MeipaiPersonalCardPresenter"
    }

    /**
     * Assigned only in onCreate; reading either lateinit property before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fromWhoType: MeipaiPersonalCardBuilder.FromWhoType
        private set
    lateinit var fromWhereArea: MeipaiPersonalCardBuilder.FromWhereArea
        private set

    /**
     * Stays 0 when arguments are null or lack the key. This one value drives the fan-club request,
     * the follow calls, cache lookups and the blacklist match.
     */
    var uid: Long = 0L
        private set

    var isAnchor: Boolean = false
        private set

    var messageSend: String = ""
        private set

    /**
     * Written before a follow or unfollow call finishes and rolled back in its error callback.
     * requestUserData and getBasicInfoFromCache overwrite it from subscribeStatus, where only 1
     * counts as followed.
     */
    var isSubscribe: Boolean = false

    /**
     * onDestroy disposes it. RxJava disposes anything added to a disposed CompositeDisposable
     * right away, so late additions never deliver.
     */
    var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * toPersonalPageInner fetches fresh info whenever this object's mpuid is not positive.
     */
    var userDetailInfo: MPPersonalCardUserInfo = MPPersonalCardUserInfo()

    /**
     * Seeded from the fetched fans count, then adjusted locally rather than refetched. For
     * example, 10 fans with a successful follow shows 11, and a later unfollow shows 10 again.
     */
    var userDetailFans: Int = 0

    var levelMedalIds: List<Int> = listOf(
        100001,
        100002,
        100003,
        100004,
        100005,
        100006
    )

    var bottomMedalIds: List<Int> = listOf(
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fromWhoType = arguments?.getSerializable("PERSONAL_CARD_FROM_WHO_TYPE") as? MeipaiPersonalCardBuilder.FromWhoType
                ?: MeipaiPersonalCardBuilder.FromWhoType.ANCHOR

        fromWhereArea = arguments?.getSerializable("PERSONAL_CARD_FROM_WHERE_AREA") as? MeipaiPersonalCardBuilder.FromWhereArea
                ?: MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR

        uid = arguments?.getLong("PERSONAL_CARD_UID") ?: 0L

        isAnchor = arguments?.getBoolean("PERSONAL_CARD_IS_ANCHOR") ?: false

        messageSend = arguments?.getString("PERSONAL_CARD_MESSAGE_SEND") ?: ""

        // Paired with removeListener in onDestroy so the listener, which reads this presenter's
        // fields, is not left registered after it is gone.
        MeipaiBlackListCore.addListener(blackListListener)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels pending user-info fetches and fan-club bus registrations, so their callbacks no
        // longer touch state or the view after destruction.
        disposables.dispose()

        MeipaiBlackListCore.removeListener(blackListListener)
    }

    fun requestFanClubBasicInfo(uid: Long) {
        // Nothing is returned here. onFanclubBasicInfoRecevier registers for
        // FansClubBasicInfoEvent before calling this, and the current top mic id is sent along
        // with the uid.
        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onFanClubBasicInfoReq(uid, ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    /**
     * The fetch runs on the io scheduler and results land on the main thread. An error is only
     * logged, leaving isSubscribe, userDetailInfo and userDetailFans unchanged.
     */
    fun requestUserData(uid: Long) {
        disposables.add(
                MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.info(TAG, "requestUserData: uid = $uid, data is $it")

                            isSubscribe = (it.subscribeStatus == 1)

                            userDetailInfo = it
                            userDetailFans = it.fans

                            // If no view is attached, the state above is still updated, so a later
                            // reader sees the new data.
                            view?.apply {
                                dataArrive(it)
                            }
                        }, {
                            MLog.error(TAG, "requestUserData: error = $it")
                        })

        )
    }

    /**
     * The bus registration lasts until the returned observable is disposed or the presenter is
     * destroyed. Each subscription adds another registration, and bus errors are dropped.
     */
    fun onFanclubBasicInfoRecevier(): Observable<FansClubBasicInfoEvent> {
        return Observable
                .create(ObservableOnSubscribe<FansClubBasicInfoEvent> { emitter ->
                    val registration = RxBus.getDefault().register(FansClubBasicInfoEvent::class.java)
                            .subscribe({
                                emitter.onNext(it)
                            }, {})
                    // Added so onDestroy can end the registration. setCancellable removes it
                    // again, which also disposes it, when the subscriber disposes first.
                    disposables.add(registration)
                    emitter.setCancellable { disposables.remove(registration) }
                    // Sent only after registering on the bus so a reply is not missed, and it uses
                    // the uid field rather than a parameter.
                    requestFanClubBasicInfo(uid)
                })
    }

    /**
     * Builds the level blocks: user level, plus anchor level when the user has one.
     * */
    fun createLevelBlockDataV2(): Observable<MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData>> {
        return Observable
                .create (object : ObservableOnSubscribe<MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData>> {
                    override fun subscribe(e: ObservableEmitter<MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData>>) {
                        // Values come from whatever userDetailInfo holds at subscription time,
                        // read on the computation scheduler. With anchorLevel 0 the list has one
                        // block; with anchorLevel 5 a second block shows "Lv5".
                        val data = ArrayList<MeipaiPersonalCardLevelAdapter.LevelBlockData>()

                        data.add(
                                MeipaiPersonalCardLevelAdapter.LevelBlockData(
                                        backGroundIcon = userDetailInfo.userLevelIcon,
                                        firstLine = "用户等级",
                                        secondLine = "Lv${userDetailInfo.userLevel}",
                                        type = MeipaiPersonalCardLevelAdapter.GeneralType
                                )
                        )

                        if (userDetailInfo.anchorLevel > 0) {
                            data.add(
                                    MeipaiPersonalCardLevelAdapter.LevelBlockData(
                                            backGroundIcon = userDetailInfo.anchorLevelIcon,
                                            firstLine = "主播等级",
                                            secondLine = "Lv${userDetailInfo.anchorLevel}",
                                            type = MeipaiPersonalCardLevelAdapter.GeneralType
                                    )
                            )
                        }

                        e.onNext(data)
                    }
                })
                .subscribeOn(Schedulers.computation())
    }

    fun toPersonalPage(context: Context) {
        MLog.info(TAG, "toPersonalPage: anchorInfo = ${ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo}")

        // When the logged-in user is the anchor currently live, a toast is shown and navigation
        // stops.
        ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo?.also {
            if (LoginUtil.isLogined() && LoginUtil.getUid() == it.uid) {
                SingleToastUtil.showToast("当前正在直播，无法进入个人页")
                return
            }
        }

        // preEnterOtherPage returning true means it handles the switch first and navigates through
        // the callback once the switch succeeds; false means navigation happens right here.
        if (MPInviteeManager.preEnterOtherPage(invokeAfterSwitchSuccess = {
                    toPersonalPageInner(context)
                })) {
            return
        }
        toPersonalPageInner(context)
    }

    private fun toPersonalPageInner(context: Context) {
        val action = ApiBridge.getApi<YY2MPEnterPersonalPageAction>(YY2MPEnterPersonalPageAction::class.java)
        // With no positive mpuid yet, the info is fetched and cached before navigating. Unlike
        // requestUserData, this path leaves isSubscribe unchanged.
        if (userDetailInfo.mpuid <= 0) {
            disposables.add(
                    MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                MLog.info(TAG, "toPersonalPage: uid = $uid, data is $it")


                                userDetailInfo = it
                                userDetailFans = userDetailInfo.fans

                                // If ApiBridge has no action implementation, action is null and no
                                // page opens on either branch.
                                action?.enterPersonalPageAction(context, Bundle().apply {
                                    putLong("mpUserId", userDetailInfo.mpuid)
                                })
                            }, {
                                MLog.error(TAG, "toPersonalPage: error = $it")
                            })

            )
        } else {
            MLog.info(TAG, "toPersonalPage: mpUid = ${userDetailInfo.mpuid}")
            action?.enterPersonalPageAction(context, Bundle().apply {
                putLong("mpUserId", userDetailInfo.mpuid)
            })
        }
    }

    fun getBasicInfoFromCache(): MPBasicUserInfo? {
        val mpBasicUserInfo = MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(uid)

        // A cache miss returns null, and the safe-call comparison then sets isSubscribe to false.
        isSubscribe = (mpBasicUserInfo?.subscribeStatus == 1)

        return mpBasicUserInfo
    }

    @SuppressLint("CheckResult")
    fun subscribeOperation() {
        MLog.info(TAG, "subscribeOperation: isSubscribe = ${isSubscribe}")

        // The flag flips before the response arrives, so a second tap while a call is pending goes
        // the opposite way.
        if (isSubscribe) {
            isSubscribe = false
            MeipaiSubscribeCore.unSubscribe(uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(it: Boolean) {

                            // Decremented locally instead of refetched; userDetailInfo.fans keeps
                            // the old value.
                            userDetailFans -= 1

                            view?.initFansAndLocation(
                                    userDetailFans, userDetailInfo.city
                            )

                            view?.updateSubscribeBtn(isSubscribe)
                            SingleToastUtil.showToast("取消关注成功")
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(it: Throwable?) {
                            SingleToastUtil.showToast("取消关注失败")
                            // Restores the follow flag only. The count was never changed on this
                            // path and the button is not refreshed.
                            isSubscribe = true
                        }
                    })

        } else {
            isSubscribe = true
            MeipaiSubscribeCore.subscribe(uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(it: Boolean) {

                            SingleToastUtil.showToast("关注成功")

                            userDetailFans += 1

                            view?.initFansAndLocation(
                                    userDetailFans, userDetailInfo.city
                            )

                            view?.updateSubscribeBtn(isSubscribe)

                            // The follow statistic is recorded only for the current top-mic user
                            // or the second video stream's uid, and never for uid 0.
                            if (uid != 0L &&
                                    (uid == ICoreManagerBase.getChannelLinkCore().currentTopMicId || uid == VideoStreamCompat.getInstance().getSecondVideoStreamUid())) {
                                MPAudienceLiveStatistic.clickAnchorFollow(uid)
                            }

                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(it: Throwable?) {
                            SingleToastUtil.showToast("关注失败")
                            isSubscribe = false
                        }
                    })

        }
    }

    /**
     * Reacts only to the card's own uid. It decrements userDetailFans, which subscribeOperation
     * also adjusts, only when the user was followed.
     */
    private val blackListListener = object : IBlackListInfoNotify {
        override fun notifyIntoBlackList(targetUid: Long) {
            MLog.info(TAG, "notifyIntoBlackList: uid = ${targetUid}, personal card uid = ${uid}")
            if (uid != targetUid) {
                return
            }
            // Only a followed user lowers the count. For example, a followed user with 20 fans
            // shows 19 and an unfollowed button; an unfollowed one keeps 20.
            if (isSubscribe) {
                userDetailFans -= 1
            }
            isSubscribe = false
            view?.initFansAndLocation(
                    userDetailFans, userDetailInfo.city
            )
            view?.updateSubscribeBtn(isSubscribe)

        }
    }

}
