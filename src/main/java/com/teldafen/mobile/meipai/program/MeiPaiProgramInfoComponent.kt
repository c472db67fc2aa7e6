/*
 * Shows the top-mic info bar of a live room: the anchor's avatar with its frame, nickname, level
 * badge, popularity and view-times text, a horizontal strip of at most 20 audience avatars, three
 * guard icons, and a follow / fans-club button. onViewCreated wires the exit button, binds bus
 * events, builds the views in initView and then calls subscribeUI. subscribeUI takes the
 * MeiPaiProgramInfoViewModel shared by the hosting activity, observes its LiveData fields and
 * issues the first requests, so every later change reaches the views only through those observers.
 * mSubscribeStatus records the latest follow state and decides what a click on the follow button
 * does. isAudience is read from the fragment arguments and switches between audience behaviour and
 * anchor behaviour, where the anchor gets an exit confirmation and the fans-club icon.
 */
package com.teldafen.mobile.meipai.program

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.fansclub.FansClubMgr
import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.guard.protocol.event.MPTopGuardChangeEvent
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.teldafen.mobile.meipai.program.adapter.MeipaiWatchPersonAdapter
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.program.entity.TypeOfWatchList
import com.teldafen.mobile.meipai.program.entity.WatchPersonEntity
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.Disposable


/**
 * 节目上麦者信息栏（头像、主播名、观众列表）
 */
class MeiPaiProgramInfoComponent : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {

    companion object {
        /**
         * Used as the log tag and as the fragment tag when the fans-club dialog is shown.
         */
        const val TAG = "MeiPaiProgramInfoComponent"
    }

    /**
     * Null until subscribeUI assigns it, and initView runs before that. Every use goes through ?.,
     * so a guard-icon click before then passes a null anchor id.
     */
    private var mViewModel: MeiPaiProgramInfoViewModel? = null

    /**
     * Created in initView, which gives it an empty list so the strip starts blank. setAudienceList
     * and setPopularity refill it later.
     */
    private var mWatchPersonAdapter: MeipaiWatchPersonAdapter? = null

    /**
     * Stays true when the arguments carry no "isAudience" key, because the injector passes the
     * current value as the default.
     */
    @Autowired(desc = "true表示观众端组件，false表示开播端组件", name = "isAudience")
    var isAudience = true

    /**
     * 0 means not following and 1 means following. Three observers write it: mAnchorFollowStatus,
     * mIsSubscribe and mEventIsSubscribe. The follow click subscribes only when it is 0 on the
     * audience side.
     */
    var mSubscribeStatus = 0
    /**
     * init is called in onViewCreated and onDestory in onDestroy, so the manager lives as long as
     * the view setup.
     */
    private var mFansClubMgr = FansClubMgr()

    /**
     * 0 means no click has been handled yet. Otherwise it holds the time in milliseconds of the
     * last follow click that passed the one-second filter.
     */
    private var lastClickTime: Long = 0

    /**
     * Holds the follow-button click stream. It is disposed before a new subscription and again in
     * onDestroy.
     */
    private var subscribeDis: Disposable? = null

    /**
     * Created on the first bind and reused after that, so binding again does not build a second
     * binder.
     */
    private var mMeiPaiProgramInfoComponentSniperEventBinder: EventBinder<MeiPaiProgramInfoComponent>? = null

    override fun onEventBind() {
        if (mMeiPaiProgramInfoComponentSniperEventBinder == null) {
            mMeiPaiProgramInfoComponentSniperEventBinder = `MeiPaiProgramInfoComponent$$EventBinder`()
        }
        mMeiPaiProgramInfoComponentSniperEventBinder!!.bindEvent(this)
    }

    /**
     * Does nothing if binding never happened, because the binder is still null.
     */
    override fun onEventUnBind() {
        mMeiPaiProgramInfoComponentSniperEventBinder?.unBindEvent()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent. The root's XML layout params are therefore not resolved against
        // container, and the lint warning for that is suppressed.
        return inflater.inflate(R.layout.meipai_fragment_program_info, null)
    }

    /**
     * The order matters. initView must create the adapter and listeners before subscribeUI's
     * observers use them, and subscribeUI assigns mViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The anchor side goes through the anchor exit flow. The audience side posts the
        // pre-leave-channel event with true instead.
        requireView().findViewById<ImageView>(R.id.mBtnExitPortrait).setOnClickListener {
            if (!isAudience) {
                onAnchorExit()
            } else {
                PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true)) // 走退出频道的流程
            }
        }
        onEventBind()
        initView()
        subscribeUI()
        // Passes the parent of this component's root view, so the root must already have a View
        // parent at this point, and context must be non-null.
        mFansClubMgr.init(context!!, view.parent as View, isAudience)
    }

    /**
     * Runs each time the component resumes, so coming back to the screen refreshes the anchor
     * info, follow state and guard info. Results arrive through the observers set up in
     * subscribeUI.
     */
    override fun onResume() {
        super.onResume()
        MLog.info(TAG, "-- onResume")
        mViewModel?.requestAnchorInfo()
        mViewModel?.requestFollowStatus()
        mViewModel?.queryUserGuardInfo()
    }

    /**
     * On the anchor side the back key is consumed and routed to the exit flow. The audience side
     * defers to the base class.
     */
    override fun onBackPressed(): Boolean {
        if (!isAudience) {
            onAnchorExit()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Releases what onViewCreated set up: the event binding, the fans-club manager and the
     * follow-click subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        mFansClubMgr.onDestory()
        subscribeDis?.dispose()
    }

    /**
     * Sets up the audience strip, the guard-icon clicks and the follow button's click handling and
     * look, then registers the anchor exit interceptor.
     */
    private fun initView() {
        mWatchPersonAdapter = MeipaiWatchPersonAdapter()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).run {
            adapter = mWatchPersonAdapter
            // A horizontal, non-reversed list, so the first audience entry is drawn at the start
            // edge.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            mWatchPersonAdapter?.setData(ArrayList())
        }
        // All three guard icons open the same guard-list dialog for the anchor id known at click
        // time.
        requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuan).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.getAnchorId())
        }
        requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.getAnchorId())
        }
        requireView().findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.getAnchorId())
        }

        // Dropping the previous subscription keeps a repeated initView from leaving two handlers
        // on the same button.
        subscribeDis?.dispose()
        subscribeDis = requireView().findViewById<ImageView>(R.id.mImgFollow).clicks()
            .subscribe({
                // A logged-out user only gets the login dialog, whatever the follow state.
                if (LoginUtil.isLogined()) {
                    // Only an audience member who is not following subscribes here. A follower,
                    // and the anchor side, fall through to requesting the current top-mic user's
                    // info.
                    if (mSubscribeStatus == 0 && isAudience) {
                        mViewModel?.subscribeAnchor()
                    } else {
                        // Without a network the user gets a toast and the click is dropped before
                        // the debounce time is recorded.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastCompat.makeText(context!!, "网络有问题哦，请稍后重试", Toast.LENGTH_SHORT).show()
                            return@subscribe
                        }

                        // 1 秒内的重复点击不处理
                        val curTime = System.currentTimeMillis()
                        // For example, a click at 5000 ms runs and stores 5000. A click at 5800 ms
                        // is ignored because 800 is less than 1000, and a click at 6000 ms runs
                        // again.
                        if (lastClickTime == 0L || curTime - lastClickTime >= 1000) {
                            lastClickTime = curTime
                            val uid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                            // Asks for the current top-mic user's info with the cache tried first.
                            // Here the result is only logged, and errors are logged under TAG.
                            MeiPaiUserInfoCore.requestChatUserInfo(
                                uid,
                                MeiPaiUserInfoCore.CacheStrategy.CacheFirst
                            )
                                .subscribe(
                                    { _ ->
                                        MLog.info(TAG, "-- requestChatUserInfo uid = $uid")
                                    },
                                    { e -> MLog.error(TAG, "", e, "") }
                                )
                        }
                    }
                } else {
                    LoginUtil.showLoginDialog(activity)
                }
            }, RxUtils.errorConsumer(TAG))

        // The anchor side always starts with the fans-club icon. The audience side only makes sure
        // the button is visible, and the follow-state observers later pick its icon.
        if (!isAudience) {
            // If activity is null the run block yields null, and the image is cleared.
            requireView().findViewById<ImageView>(R.id.mImgFollow).setImageDrawable(activity?.resources.run {
                this?.getDrawable(R.drawable.meipai_live_fans_club_icon)
            })
        } else {
            with(requireView().findViewById<ImageView>(R.id.mImgFollow)) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        }
        // Runs on the audience side too. It only adds an interceptor when
        // MeiPaiAnchorLiveViewModule.get returns a module for this context.
        initAnchorDefaultExitInterceptor()
    }

    /**
     * Scoping the ViewModel to the activity lets other components of the same activity share this
     * instance. context must be a FragmentActivity or the cast throws.
     */
    private fun subscribeUI() {
        mViewModel = ViewModelProviders.of(
            context as FragmentActivity,
            InjectorUtils.provideProgramInfoViewModelFactory()
        ).get(MeiPaiProgramInfoViewModel::class.java)
        // Marks the shared ViewModel as coming from the start-live side whenever this is the
        // anchor component.
        mViewModel?.mIsFromStartLive = !isAudience
        mViewModel?.mAnchorInfo?.observe(this, Observer<MPBasicUserInfo?> {
            MLog.info(TAG, "-- subscribeUI anchorInfo = $it")
            setAnchorInfo(it)
        })
        // The value must be non-null because it!! throws on null. Unlike mIsSubscribe, a false
        // value only resets the icon and visibility on the audience side, while mSubscribeStatus
        // becomes 0 on both sides.
        mViewModel?.mAnchorFollowStatus?.observe(this, Observer<Boolean> {
            // Every value, true or false, is passed to the fans-club manager with code 1. The two
            // subscribe observers below pass code 2, and only for true.
            mFansClubMgr.dealWithFollowOperator(it!!, 1)
            if (it==true) {
                mSubscribeStatus = 1
                requireView().findViewById<ImageView>(R.id.mImgFollow).setImageDrawable(activity?.resources.run {
                    this?.getDrawable(R.drawable.meipai_live_fans_club_icon)
                })
            } else {
                mSubscribeStatus = 0
                if (isAudience) {
                    requireView().findViewById<ImageView>(R.id.mImgFollow).setImageDrawable(activity?.resources.run {
                        this?.getDrawable(R.drawable.meipai_icon_follow_anchor)
                    })
                    with(requireView().findViewById<ImageView>(R.id.mImgFollow)) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        // A null list is ignored by setAudienceList, so the strip keeps its previous entries.
        mViewModel?.mAudienceList?.observe(this, Observer<List<AudienceEntity>?> {
            MLog.info(TAG, "-- subscribeUI audienceList = $it")
            setAudienceList(it)
        })
        mViewModel?.mPopularityAndTimes?.observe(this, Observer<PopularityEntity?> {
            MLog.info(TAG, "-- subscribeUI popularity = ${it?.popularity}, times = ${it?.times}")
            setPopularity(it)
        })
        // A null value is ignored. True switches to the fans-club icon and tells the fans-club
        // manager. False restores the follow icon and visibility on both sides.
        mViewModel?.mIsSubscribe?.observe(this, Observer<Boolean> {
            MLog.info(TAG, "-- subscribeUI isSubscribe = $it")
            it?.let {
                if (it) {
                    mSubscribeStatus = 1
                    requireView().findViewById<ImageView>(R.id.mImgFollow).setImageDrawable(activity?.resources.run {
                        this?.getDrawable(R.drawable.meipai_live_fans_club_icon)
                    })
                    mFansClubMgr.dealWithFollowOperator(true, 2)
                } else {
                    mSubscribeStatus = 0
                    requireView().findViewById<ImageView>(R.id.mImgFollow).setImageDrawable(activity?.resources.run {
                        this?.getDrawable(R.drawable.meipai_icon_follow_anchor)
                    })
                    with(requireView().findViewById<ImageView>(R.id.mImgFollow)) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        // Handles its values exactly like mIsSubscribe, but does not log them.
        mViewModel?.mEventIsSubscribe?.observe(this, Observer<Boolean> {
            it?.let {
                if (it) {
                    mSubscribeStatus = 1
                    requireView().findViewById<ImageView>(R.id.mImgFollow).setImageDrawable(activity?.resources.run {
                        this?.getDrawable(R.drawable.meipai_live_fans_club_icon)
                    })
                    mFansClubMgr.dealWithFollowOperator(true, 2)
                } else {
                    mSubscribeStatus = 0
                    requireView().findViewById<ImageView>(R.id.mImgFollow).setImageDrawable(activity?.resources.run {
                        this?.getDrawable(R.drawable.meipai_icon_follow_anchor)
                    })
                    with(requireView().findViewById<ImageView>(R.id.mImgFollow)) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        // Picks one of three states. With show set and a non-empty picUrl, the plain icon becomes
        // invisible while the "Has" icon and the small circle show the picture. With show set and
        // no picture, only the plain icon is visible, and the other two are invisible so they keep
        // their space. With show unset, all three are GONE. A null value changes nothing.
        mViewModel?.mGuardInfo?.observe(this, Observer<MPTopGuardChangeEvent?> {
            MLog.info(TAG, "-- subscribeUI mGuardInfo = $it")
            it?.let {
                if (it.show) {
                    //显示，构建大小图
                    with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuan)) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                    with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuanHas)) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                    with(requireView().findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle)) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }

                    // An empty string counts as no picture. The null check on activity also guards
                    // the activity!! passed to Glide below.
                    if (it.picUrl != null && "" != it.picUrl && activity != null) {
                        MLog.info(TAG, "-- subscribeUI mGuardInfo enter if")
                        with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuan)) {
                            if (visibility != View.INVISIBLE) {
                                visibility = View.INVISIBLE
                            }
                        }
                        with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuanHas)) {
                            if (visibility != View.VISIBLE) {
                                visibility = View.VISIBLE
                            }
                        }
                        with(requireView().findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle)) {
                            if (visibility != View.VISIBLE) {
                                visibility = View.VISIBLE
                            }
                        }
                        Glide.with(activity!!)
                            .load(it.picUrl)
                            .apply(
                                RequestOptions
                                    .placeholderOf(R.drawable.meipai_default_avatar_small)
                                    .error(R.drawable.meipai_default_avatar_small)
                            )
                            .into(requireView().findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle))
                    } else {
                        MLog.info(TAG, "-- subscribeUI mGuardInfo enter else")
                        with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuan)) {
                            if (visibility != View.VISIBLE) {
                                visibility = View.VISIBLE
                            }
                        }
                        with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuanHas)) {
                            if (visibility != View.INVISIBLE) {
                                visibility = View.INVISIBLE
                            }
                        }
                        with(requireView().findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle)) {
                            if (visibility != View.INVISIBLE) {
                                visibility = View.INVISIBLE
                            }
                        }
                    }
                } else {
                    //不显示，把所有天团相关的隐藏
                    MLog.info(TAG, "-- subscribeUI mGuardInfo enter final else")
                    with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuan)) {
                        if (visibility != View.GONE) {
                            visibility = View.GONE
                        }
                    }
                    with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuanHas)) {
                        if (visibility != View.GONE) {
                            visibility = View.GONE
                        }
                    }
                    with(requireView().findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle)) {
                        if (visibility != View.GONE) {
                            visibility = View.GONE
                        }
                    }
                }
            }
        })
        // Only true opens the tip dialog. False and null are ignored.
        mViewModel?.mIsExpireTip?.observe(this, Observer<Boolean> {
            it?.let {
                if (it) {
                    showExpireTipDialog()
                }
            }
        })

        mViewModel?.mAnchorLevel?.observe(this, Observer<Int> {
            MLog.info(TAG, "-- subscribe anchorLevel = $it")
            it?.let {
                setAnchorLevel(it)
            }
        })
        // Only true clears the anchor area. False and null leave it as it is.
        mViewModel?.mCleanAnchorInfo?.observe(this, Observer<Boolean> {
            MLog.info(TAG, "-- subscribe cleanAnchorName = $it")
            it?.let {
                if (it) {
                    cleanAnchorInfo()
                }
            }
        })
        // These run after all observers are registered so their results reach the views. onResume
        // follows on first display and calls requestAnchorInfo and queryUserGuardInfo again.
        mViewModel?.requestAnchorInfo()
        mViewModel?.requestPreAudienceList()
        //页面创建加载，查询当前用户守护信息
        mViewModel?.queryUserGuardInfo()
    }

    @BusEvent
    fun onFansClubOpenDialogEvent(event: FansClubOpenDialogEvent) {
        // Closing events are ignored. If the manager returns no dialog, nothing is shown.
        if (event.isOpen) {
            val dialog: BasePopupComponent? = mFansClubMgr.createFansClubDialog(event.mutableExtendInfoMap)
            dialog?.show(activity?.supportFragmentManager, TAG)
        }
    }

    /**
     * Resets the avatar to the default image, clears the name and hides every guard icon. The
     * level badge, popularity, audience strip and avatar frame are left as they are.
     */
    private fun cleanAnchorInfo() {
        Glide.with(this)
            .load(R.drawable.meipai_default_avatar_small)
            .into(requireView().findViewById<CircleCompatImageView>(R.id.mImgAnchorCover))
        requireView().findViewById<TextView>(R.id.mTxtAnchorName).text = ""
        MLog.info(TAG, "-- cleanAnchorInfo")
        //隐藏天团相关图标
        with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuan)) {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
        with(requireView().findViewById<ImageView>(R.id.mImgSouhuTianTuanHas)) {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
        with(requireView().findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle)) {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }

    /**
     * A null info leaves the previous anchor display untouched.
     */
    private fun setAnchorInfo(info: MPBasicUserInfo?) {
        if (info != null) {
            requireView().findViewById<TextView>(R.id.mTxtAnchorName).text = info.nickname
            // Popularity is taken from the anchor info only while no popularity broadcast has
            // arrived, so live broadcast numbers are not replaced by this older snapshot. If
            // mViewModel is null the comparison is false and this step is skipped.
            if (mViewModel?.mHasReceivePopularityBroadcast == false) {
                MLog.info(TAG, "-- setAnchorInfo popularity = ${info.popularity}, times = ${info.times}")
                setPopularity(PopularityEntity(info.popularity, info.times))
            }
            Glide.with(this)
                .load(info.avatar)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.meipai_default_avatar_small)
                        .error(R.drawable.meipai_default_avatar_small)
                )
                .into(requireView().findViewById<CircleCompatImageView>(R.id.mImgAnchorCover))
            // The click opens the card for the top-mic id read at click time, not the uid of the
            // info that set up this listener.
            requireView().findViewById<CircleCompatImageView>(R.id.mImgAnchorCover).setOnClickListener {
                MeipaiPersonalCardBuilder(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                    .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
                    .withChildFragmentManager(childFragmentManager)
                    .show()
            }
            requireView().findViewById<TextView>(R.id.mTxtAnchorName).setOnClickListener {
                MeipaiPersonalCardBuilder(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                    .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
                    .withChildFragmentManager(childFragmentManager)
                    .show()
            }
            val frame = info.avatarFrame
            // An empty frame URL hides the frame with GONE so it takes no space.
            if (frame.isNotEmpty()) {
                with(requireView().findViewById<CircleCompatImageView>(R.id.mImgAnchorCoverFrame)) {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
                Glide.with(this)
                    .load(info.avatarFrame)
                    .into(requireView().findViewById<CircleCompatImageView>(R.id.mImgAnchorCoverFrame))
            } else {
                with(requireView().findViewById<CircleCompatImageView>(R.id.mImgAnchorCoverFrame)) {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
            }
            setAnchorLevel(info.anchorLevel)
        }
    }

    /**
     * Level 1 to 10 uses the grade_10 icon, 11 to 30 uses grade_30, 31 to 50 uses grade_50 and
     * above 50 uses the final icon, each with the number as text. Zero or a negative level hides
     * the badge. For example, 25 fails 1..10, matches 11..30 and shows the grade_30 icon with
     * "25".
     */
    private fun setAnchorLevel(level: Int) {
        MLog.info(TAG, "-- setAnchorLevel level = $level")
        if (!(1..10).contains(level)) {
            if (!(11..30).contains(level)) {
                if (!(31..50).contains(level)) {
                    if (level > 50) {
                        with(requireView().findViewById<ConstraintLayout>(R.id.mLyAnchorLevel)) {
                            if (visibility != View.VISIBLE) {
                                visibility = View.VISIBLE
                            }
                        }
                        requireView().findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_final)
                        requireView().findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
                    } else {
                        with(requireView().findViewById<ConstraintLayout>(R.id.mLyAnchorLevel)) {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }
                    }
                } else {
                    with(requireView().findViewById<ConstraintLayout>(R.id.mLyAnchorLevel)) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                    requireView().findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_50)
                    requireView().findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
                }
            } else {
                with(requireView().findViewById<ConstraintLayout>(R.id.mLyAnchorLevel)) {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
                requireView().findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_30)
                requireView().findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
        } else {
            with(requireView().findViewById<ConstraintLayout>(R.id.mLyAnchorLevel)) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            requireView().findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_10)
            requireView().findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
        }
    }

    /**
     * Each audience becomes a NORMAL entry holding avatar, uid, consumeTop and guardType, and list
     * order is kept. A null list changes nothing.
     */
    private fun setAudienceList(list: List<AudienceEntity>?) {
        MLog.info(TAG, "-- setAudienceList list = $list")
        list?.let {
            val audienceList = ArrayList<WatchPersonEntity>()
            for (audience in it) {
                //type,avatarUrl,uid,contribution(贡献值),guardType
                val watchPersonEntity = WatchPersonEntity(
                    TypeOfWatchList.NORMAL, audience.avatar, audience.uid, audience.consumeTop, audience.guardType
                )
                audienceList.add(watchPersonEntity)
            }

            // Only the first 20 entries are shown. For example, 35 audience members give entries 0
            // to 19, passed as a subList view over the new list.
            if (audienceList.size > 20) {
                mWatchPersonAdapter?.setData(audienceList.subList(0, 20))
            } else {
                mWatchPersonAdapter?.setData(audienceList)
            }
        }
    }

    /**
     * If the anchor info is already loaded the dialog opens at once. Otherwise a one-shot observer
     * waits for the first non-null info, removes itself and then opens the dialog.
     */
    private fun showExpireTipDialog() {
        mViewModel?.run {
            mAnchorInfo.value?.run {
                showExpireTipDialog(this)
            } ?: run {
                mAnchorInfo.observe(this@MeiPaiProgramInfoComponent, object : Observer<MPBasicUserInfo> {
                    override fun onChanged(t: MPBasicUserInfo?) {
                        if (t != null) {
                            mAnchorInfo.removeObserver(this)
                            showExpireTipDialog(t)
                        }
                    }
                })
            }
        }
    }

    /**
     * The anchor nickname fills the first and third slots of the template, and the user's guard
     * name fills the second, or an empty string if unknown. Pressing OK clears guardInfomation in
     * the ViewModel.
     */
    private fun showExpireTipDialog(anchorInfo: MPBasicUserInfo?) {
        anchorInfo?.run {
            val tip = String.format(
                getString(R.string.meipai_guard_expire_tip),
                anchorInfo.nickname, mViewModel?.guardInfomation?.myGuardInfo?.name ?: "", anchorInfo.nickname
            )
            MeipaiOkDialog.create("", tip, object : OkDialogListener {
                override fun onOk() {
                    mViewModel?.guardInfomation = null
                }
            }).show(childFragmentManager, "")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setPopularity(entity: PopularityEntity?) {
        MLog.info(TAG, "-- setPopularity entity = $entity")
        if (entity != null) {
            // From 100000 up, the value is cut down to whole hundreds, then divided by 10000. For
            // example, 123456 becomes 123400, then 12.34, shown as "人气 12.34万". Without the cut it
            // would round up to 12.35. Below 100000 the raw number is shown, for example "人气
            // 99999".
            requireView().findViewById<TextView>(R.id.mTxtOnlineNum).text = if (entity.popularity >= 100000) {
                "人气 " + String.format("%.2f万", (entity.popularity - entity.popularity % 100) / 10000f)
            } else {
                "人气 ${entity.popularity}"
            }
            // The view count uses the same 万 rule and is handed to the adapter as text instead of
            // being set on a view here.
            mWatchPersonAdapter?.setPersonTimes(
                if (entity.times >= 100000) {
                    String.format("%.2f万", (entity.times - entity.times % 100) / 10000f)
                } else {
                    "${entity.times}"
                }
            )
        }
    }

    /**
     * Hands the exit to MeiPaiAnchorLiveViewModule with this fragment's manager. Nothing happens
     * if the context, the fragment manager or the module is missing.
     */
    private fun onAnchorExit() {
        context?.let { cxt ->
            fragmentManager?.let { fm ->
                val module = MeiPaiAnchorLiveViewModule.get(cxt)
                module?.onAnchorExit(fm, cxt)
            }
        }
    }

    /**
     * Each call adds a new interceptor object to the module's list, and nothing in this component
     * removes it.
     */
    private fun initAnchorDefaultExitInterceptor() {
        context?.let { cxt ->
            MeiPaiAnchorLiveViewModule.get(cxt)?.mExitInterceptors?.add(object : ExitInterceptor() {
                // Level 0 is the level this default interceptor reports to the module.
                override var level: Int = 0

                // Always returns true after opening the confirmation dialog, so the exit goes
                // ahead only through onExit when the user confirms.
                override fun intercept(onExit: Function0<Unit>, fragmentManager: FragmentManager, context: Context): Boolean {
                    onShowAnchorExitDialog(onExit)
                    return true
                }
            })
        }
    }

    /**
     * Asks the anchor to confirm ending the live. OK runs onExit and Cancel does nothing, so the
     * live continues. No dialog appears when fragmentManager or the dialog core is null.
     */
    private fun onShowAnchorExitDialog(onExit: Function0<Unit>) {
        fragmentManager?.let { fm ->
            getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(fm, "", "你的粉丝正在赶来的路上，确定要结束直播吗？", "结束", "继续直播", true, true, object : OkCancelDialogListener {
                override fun onOk() {
                    onExit()
                }

                override fun onCancel() {
                }
            })
        }
    }
}
