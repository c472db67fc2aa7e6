/*
 * Builds and runs a bottom-sheet dialog that shows one user's personal card: avatar and frame,
 * nickname and sex, fan count and city, signature, follow button, level blocks, medals, a
 * line-invite button and a "more" menu. A factory in the companion packs the uid and entry context
 * into arguments, which the delegate-bound presenter reads as uid, isAnchor, fromWhoType and
 * fromWhereArea. When the view is created, the card asks the presenter for user data and first
 * fills the views from cached basic info. It then refills them when dataArrive receives the full
 * MPPersonalCardUserInfo. Bus events are bound in onViewCreated and unbound in onDestroy, and a
 * bus event can close the dialog.
 */
package com.teldafen.mobile.meipai.personalcard

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubClosePersonCard
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviteEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLinePresenterFactory
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.likelamp.ui.HorizontalSpaceItemDecoration
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.meipai_layout_personal_card_meipai.*

/**
 * 美拍个人卡片页
 */
@DelegateBind(presenter = MeipaiPersonalCardPresenter::class)
class MeipaiPersonalCardComponent : MvpDialogFragment<MeipaiPersonalCardPresenter, IPersonalCardView>(), IPersonalCardView, EventCompat {

    // Argument keys shared by the factory below and whatever reads the arguments back, such as
    // updateLevelRecycler and the presenter.
    companion object {
        const val TAG = "MeipaiPersonalCardComponent"
        const val PERSONAL_CARD_UID = "PERSONAL_CARD_UID"
        const val PERSONAL_CARD_IS_ANCHOR = "PERSONAL_CARD_IS_ANCHOR"
        const val PERSONAL_CARD_FROM_WHO_TYPE = "PERSONAL_CARD_FROM_WHO_TYPE"
        const val PERSONAL_CARD_FROM_WHERE_AREA = "PERSONAL_CARD_FROM_WHERE_AREA"
        const val PERSONAL_CARD_MESSAGE_SEND = "PERSONAL_CARD_MESSAGE_SEND"
        /**
         * The only shown way to build the card. Everything is passed through arguments so the
         * fragment can be recreated without constructor parameters.
         */
        fun createPersonalCard(builder: MeipaiPersonalCardBuilder): DialogFragment {
            return MeipaiPersonalCardComponent().apply {
                arguments = Bundle().apply {
                    putLong(PERSONAL_CARD_UID, builder.uid)
                    // The user counts as anchor when the uid equals either the channel owner's uid
                    // or the uid of the second video stream.
                    putBoolean(
                        PERSONAL_CARD_IS_ANCHOR,
                        builder.uid == ICoreManagerBase.getChannelLinkCore().channelOwUid || builder.uid == VideoStreamCompat.getInstance().secondVideoStreamUid
                    )
                    putSerializable(PERSONAL_CARD_FROM_WHO_TYPE, builder.fromType)
                    putSerializable(PERSONAL_CARD_FROM_WHERE_AREA, builder.fromWhereArea)
                    // An empty message is not stored, so readers find the key missing rather than
                    // holding an empty string.
                    if (builder.messageSend.isNotEmpty()) {
                        putString(PERSONAL_CARD_MESSAGE_SEND, builder.messageSend)
                    }
                }
            }
        }
    }

    private lateinit var rootView: View
    // Holds the follow-button click subscription so it can be replaced on each initSubscribeBtn
    // call and disposed in onDestroy.
    private var disposable: Disposable? = null
    // Created lazily by onEventBind and reused afterwards. It stays null if binding never ran,
    // which is why onEventUnBind checks for null.
    private var mMeipaiPersonalCardComponentSniperEventBinder: EventBinder<MeipaiPersonalCardComponent>? = null
    // Set only when initLineBtn finds a FragmentActivity, so it may stay null for the card's whole
    // life.
    private var linePresenter: MPLineInviteEntrancePresenter? = null
    // Creates the generated binder once; each call then binds this component so its BusEvent
    // methods, such as closeDialog, receive events.
    override fun onEventBind() {
        if (mMeipaiPersonalCardComponentSniperEventBinder == null) {
            mMeipaiPersonalCardComponentSniperEventBinder = `MeipaiPersonalCardComponent$$EventBinder`()
        }
        mMeipaiPersonalCardComponentSniperEventBinder!!.bindEvent(this)
    }

    // Pairs with onEventBind; it is called from onDestroy and does nothing if binding never
    // happened.
    override fun onEventUnBind() {
        if (mMeipaiPersonalCardComponentSniperEventBinder != null) {
            mMeipaiPersonalCardComponentSniperEventBinder!!.unBindEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it builds the dialog, so it has to be set here in
        // onCreate, before onCreateDialog runs.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_layout_personal_card_meipai, container, false)
        return rootView
    }

    // Configures the window as a full-width panel pinned to the bottom, with wrap-content height
    // and a transparent background. Later setLayout calls in dataArrive and updateMedals reapply
    // this same size after rows are hidden.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)//隐藏标题
            window?.apply {
                setWindowAnimations(R.style.mp_slide_enter_animation) //设置窗口弹出动画
                setBackgroundDrawableResource(R.color.transparent)//设置对话框背景为透明
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )//设置窗口全屏
                setGravity(Gravity.BOTTOM)//设置窗口显示在底部
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data request is issued before the views are filled from cache. Cached values appear
        // first, and dataArrive overwrites them when the full data comes back.
        mPresenter.requestUserData(mPresenter.uid)
        assignViews()
        if (Spdt.currentFlavor() is MEIPAI) {
            ImmersionBar.with(this).run {
                init()
            }
        }
        // Binding happens after the views exist, so a close event cannot reach a card whose views
        // are not yet set up.
        onEventBind()
    }

    private fun assignViews() {
        initMoreBtnClick()
        initLineBtn()
        initFeedBack()
        // Shows the default avatar at once, so the image is never blank before cached or fetched
        // data arrives.
        Glide.with(personal_card_circle_image).load(R.drawable.meipai_default_avatar_small).apply(RequestOptions().placeholder(R.drawable.meipai_default_avatar_small)).into(personal_card_circle_image)
        // When nothing is cached, the follow button, avatar and name stay untouched until
        // dataArrive. The cache path passes no sex, so updateAnchorName uses its default of 1.
        mPresenter.getBasicInfoFromCache()?.let {
            initSubscribeBtn(mPresenter.isSubscribe)
            initCircleImage(it.avatar)
            updateAnchorName(it.nickname)
        }
    }

    private fun initMoreBtnClick() {
        // Viewing your own card hides the "more" corner but keeps its layout space, since it uses
        // INVISIBLE rather than GONE.
        if (mPresenter.uid == LoginUtil.getUid()) {
            if (personal_card_left_top_corner.visibility != View.INVISIBLE) {
                personal_card_left_top_corner.visibility = View.INVISIBLE
            }
        }
        // Users who are not logged in get the login dialog and the more-page dialog is not opened.
        personal_card_left_top_corner.setOnClickListener {
            if (!LoginUtil.isLogined()) {
                LoginUtil.showLoginDialog(context)
                return@setOnClickListener
            }
            val dialog = MeipaiMorePageComponent.createMorePageDialog(mPresenter.uid, mPresenter.isAnchor, mPresenter.fromWhoType, mPresenter.fromWhereArea)
            val fragmentManager = fragmentManager
            fragmentManager?.run {
                // Showing a DialogFragment after the manager has saved its state throws, so the
                // more page is skipped in that case. It is shown under this fragment's own tag.
                if (!isStateSaved) {
                    dialog.show(this, tag)
                }
            }
        }
    }

    private fun initLineBtn() {
        // Falls back to the current top activity when the fragment is detached. If neither is a
        // FragmentActivity, no line presenter is created and the line button gets no click
        // handler.
        val activity: FragmentActivity? = activity
                ?: YYActivityManager.getCurrentActivity() as? FragmentActivity
        activity?.also { activity ->
            val lineUi = object : MPLineInviterEntranceUi {
                override fun getContext() = activity

                override fun getUid(): Long {
                    return mPresenter.uid
                }

                override fun showEntrance(): View {
                    // A card opened from a PK friend invitation returns the layout as it is,
                    // without forcing it visible. In every other case the entrance is made
                    // visible.
                    return if (mPresenter.fromWhereArea == MeipaiPersonalCardBuilder.FromWhereArea.PK_FRIEND_INVITED) {
                        personal_card_line_btn_layout
                    } else {
                        if (personal_card_line_btn_layout.visibility != View.VISIBLE) {
                            personal_card_line_btn_layout.visibility = View.VISIBLE;
                        }
                        personal_card_line_btn_layout
                    }
                }

                override fun hideEntrance(): View {
                    return if (personal_card_line_btn_layout.visibility != View.GONE) {
                        personal_card_line_btn_layout.visibility = View.GONE;
                        personal_card_line_btn_layout
                    } else {
                        personal_card_line_btn_layout
                    }
                }

                // Enabled state drives both the layout's clickability and the text colour: dark
                // when enabled, grey when disabled.
                override fun setEntranceState(text: CharSequence, enable: Boolean) {
                    personal_card_line_btn.text = text
                    personal_card_line_btn_layout.isEnabled = enable
                    personal_card_line_btn_layout.isClickable = enable
                    if (enable) {
                        personal_card_line_btn.setTextColor(0xFF1D212C.toInt())
                    } else {
                        personal_card_line_btn.setTextColor(0xFFBBBBBB.toInt())
                    }
                }
            }
            // The factory gets the activity and the UI callbacks above. It decides when to show,
            // hide or relabel the entrance, and a click calls inviteOrCloseLine.
            linePresenter = MPLinePresenterFactory.create(activity, lineUi)
            personal_card_line_btn_layout.setOnClickListener {
                linePresenter?.inviteOrCloseLine()
            }
        }
    }

    // Runs twice, once from cache and once from dataArrive. On your own card the button text is
    // hidden, but the surrounding layout still takes clicks.
    private fun initSubscribeBtn(isSubscribed: Boolean) {
        if (LoginUtil.getUid() == mPresenter.uid) {
            if (personal_card_subscribe_btn.visibility != View.GONE) {
                personal_card_subscribe_btn.visibility = View.GONE
            }
        }
        updateSubscribeBtn(isSubscribed)
        // Any earlier click subscription is disposed first, so repeated calls leave one handler
        // and a click triggers subscribeOperation only once.
        disposable?.dispose()
        disposable =
            personal_card_subscribe_btn_layout.clicks().subscribe({
                MLog.info(TAG, "initSubscribeBtn")
                if (LoginUtil.isLogined()) {
                    mPresenter.subscribeOperation()
                } else {
                    LoginUtil.showLoginDialog(context)
                }
            }, RxUtils.errorConsumer(TAG))
    }

    // Followed state shows "已关注" in grey with no icon. Unfollowed state shows "关注" in pink with
    // the follow icon at its left.
    override fun updateSubscribeBtn(isSubscribed: Boolean) {
        if (isSubscribed) {
            personal_card_subscribe_btn.text = "已关注"
            personal_card_subscribe_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            personal_card_subscribe_btn.setTextColor(Color.parseColor("#9198A4"))
        } else {
            personal_card_subscribe_btn.text = "关注"
            personal_card_subscribe_btn.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.meipai_icon_follow_prefix,
                0,
                0,
                0
            )
            personal_card_subscribe_btn.setTextColor(Color.parseColor("#FE3FA2"))
        }
    }

    // The avatar falls back to the default drawable when it is loading or fails. The frame gets no
    // placeholder, and the cache path passes an empty frame URL.
    private fun initCircleImage(url: String?, frameUrl: String? = "") {
        //初始化
        //头像
        Glide.with(personal_card_circle_image)
            .load(url)
            .apply(
                RequestOptions().placeholder(R.drawable.meipai_default_avatar_small)
                    .error(R.drawable.meipai_default_avatar_small)
            )
            .into(personal_card_circle_image)
        //头像框
        Glide.with(personal_card_circle_image_frame)
            .load(frameUrl)
            .into(personal_card_circle_image_frame)
        // A tap opens the user's personal page when an activity is attached, then always dismisses
        // the card.
        personal_card_circle_image.setOnClickListener {
            activity?.also {
                presenter.toPersonalPage(it)
            }
            dismiss()
        }
    }

    // Sex 1 picks the male icon, and any other value, including 0, picks the female icon. The
    // nickname tap does the same as the avatar tap.
    private fun updateAnchorName(nickname: String?, sex: Int = 1) {
        //初始化
        //昵称
        personal_card_username.text = nickname
        //性别
        val sexDrawable = sex.let {
            when (it) {
                1 -> {
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.meipai_icon_personal_card_sex_man,
                        null
                    )
                }
                else -> {
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.meipai_icon_personal_card_sex_female,
                        null
                    )
                }
            }
        }
        personal_card_username.setOnClickListener {
            activity?.also {
                presenter.toPersonalPage(it)
            }
            dismiss()
        }
        personal_card_sex.setImageDrawable(sexDrawable)
    }

    // With no city, only the fan count is shown. Otherwise the fan count, four spaces and the city
    // are joined, and the location icon is placed over the second space.
    override fun initFansAndLocation(fansNum: Int, location: String) {
        if (location.isEmpty()) {
            personal_card_fans_and_location.text = "粉丝: $fansNum"
            return
        } else {
            val first = "粉丝: $fansNum"
            val ss = SpannableString("$first    $location")
            val locationIcon = ImageSpan(
                rootView.context,
                R.drawable.meipai_icon_personal_card_location,
                ImageSpan.ALIGN_BOTTOM
            )
            // Example: fansNum 12 gives first = "粉丝: 12" of length 6, so the span covers index 7
            // to 8, which is the second of the four spaces. That leaves one space before the icon
            // and two after it.
            ss.setSpan(
                locationIcon,
                first.length + 1,
                first.length + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            personal_card_fans_and_location.text = ss
        }

    }

    // Fills the whole card from the fetched user info. Empty signatures and empty bottom-medal
    // lists hide their rows and reapply wrap-content height so the bottom sheet shrinks.
    override fun dataArrive(data: MPPersonalCardUserInfo) {
        updateLevelRecycler()
        initFansAndLocation(data.fans, data.city)
        data.signature.also {
            if (it.isEmpty()) {
                if (personal_card_desc.visibility != View.GONE) {
                    personal_card_desc.visibility = View.GONE;
                }
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                if (personal_card_desc.visibility != View.VISIBLE) {
                    personal_card_desc.visibility = View.VISIBLE;
                }
                personal_card_desc.text = data.signature
            }
        }
        // Only a subscribeStatus of exactly 1 counts as followed; any other value shows the follow
        // state.
        initSubscribeBtn(data.subscribeStatus == 1)
        updateMedals(data.medalList)
        updateAnchorName(data.nickname, data.sex)
        initCircleImage(data.avatar, data.avatarFrame)
    }

    @SuppressLint("CheckResult")
    private fun updateLevelRecycler() {
        personal_card_recycler_view?.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
        // Zip pairs the first fan-club info with the first level-block list. It emits only when
        // both have emitted, and then fills the recycler on the main thread.
        Observable.zip<FansClubBasicInfoEvent, MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData>, Any>(
            mPresenter.onFanclubBasicInfoRecevier(), mPresenter.createLevelBlockDataV2(),
            BiFunction { fansClubBasicInfoEvent, mDatas ->
                RxBus.getDefault().post(fansClubBasicInfoEvent)

                // Missing arguments give uid 0. The card user counts as in their own room only
                // when the uid matches the current top-mic id.
                val cardUid = arguments?.getLong(PERSONAL_CARD_UID) ?: 0
                val myselIsAnnourceInHomeRoom = cardUid == ICoreManagerBase.getChannelLinkCore().currentTopMicId
                // Outside their own room, a user whose fan-club status is not 1 gets no fan-club
                // block, and neither does a user with an empty club name (next check).
                if (!myselIsAnnourceInHomeRoom && fansClubBasicInfoEvent.status != 1) {
                    return@BiFunction mDatas
                }
                //当主播不在自己的直播间的时候，如果没有加入过别人的粉丝团，那么就不在vip区域展示
                if (!myselIsAnnourceInHomeRoom && fansClubBasicInfoEvent.clubName.isEmpty()) {
                    return@BiFunction mDatas
                }

                // Example: not in their own room, status 1, club "X" and level 3 add ("false",
                // "X", "Lv3"). The room's own anchor with an empty club name and 120 members adds
                // ("true", "珍爱粉", "120人").
                mDatas.add(
                    MeipaiPersonalCardLevelAdapter.LevelBlockData(
                        myselIsAnnourceInHomeRoom.toString(),
                        if (fansClubBasicInfoEvent.clubName.isEmpty()) "珍爱粉" else fansClubBasicInfoEvent.clubName,
                        if (myselIsAnnourceInHomeRoom) "${fansClubBasicInfoEvent.member}人" else "Lv${fansClubBasicInfoEvent.level}",
                        MeipaiPersonalCardLevelAdapter.FansClubType
                    )
                )
                mDatas
            }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            MLog.info(TAG, "updateLevelRecycler==>$it")
            // The zip result is typed Any, so it is cast back to the level-block list before being
            // handed to the adapter.
            personal_card_recycler_view?.adapter =
                MeipaiPersonalCardLevelAdapter(rootView.context, it as MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData>)
            personal_card_recycler_view?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Each item gets an 8dp right gap, converted to pixels for the current screen.
                    outRect.right = ResolutionUtils.convertDpToPixel(8f, rootView.context).toInt()
                }
            })
        }, RxUtils.errorConsumer(TAG))
    }

    private fun updateMedals(medals: List<MPMedal>) {
        // The level icon shows the first medal, in list order, whose id is in levelMedalIds. If
        // none matches, the icon keeps whatever it showed before.
        medals.filter { mPresenter.levelMedalIds.indexOf(
            it.id
        ) != -1 }.firstOrNull()?.also {
            Glide.with(personal_card_medal_level)
                .load(it.icon)
                .into(personal_card_medal_level)
        }
        // Bottom medals keep their order from the input list and are limited to ids found in
        // bottomMedalIds.
        val bottoms = medals.filter {
            mPresenter.bottomMedalIds.indexOf(
                it.id
            ) != -1
        }
        // With no bottom medals the list is hidden, the window is set back to wrap content and the
        // method returns before any adapter is set.
        if (bottoms.isEmpty()) {
            if (personal_card_activity_medal_list.visibility != View.GONE) {
                personal_card_activity_medal_list.visibility = View.GONE;
            }
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return
        } else {
            if (personal_card_activity_medal_list.visibility != View.VISIBLE) {
                personal_card_activity_medal_list.visibility = View.VISIBLE;
            }
        }
        // The horizontal list measures its own size, so the row wraps the medal icons.
        personal_card_activity_medal_list.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false).apply {
            isAutoMeasureEnabled = true
        }
        personal_card_activity_medal_list.adapter =
            MeipaiPersonalCardMedalAdapter(rootView.context, bottoms)
        personal_card_activity_medal_list.addItemDecoration(
            HorizontalSpaceItemDecoration(
                ResolutionUtils.convertDpToPixel(8f, rootView.context).toInt()
            )
        )
        personal_card_activity_medal_list.adapter.notifyDataSetChanged()
    }

    // Tears down in reverse of setup: the line presenter, the follow-click subscription, then the
    // event binding, all before the superclass destroy.
    override fun onDestroy() {
        linePresenter?.destroy()
        disposable?.dispose()
        onEventUnBind()
        super.onDestroy()
    }

    // Delivered through the event binder set up in onEventBind; the card dismisses only when the
    // event's isClose is true.
    @BusEvent
    fun closeDialog(event: FansClubClosePersonCard) {
        if (event.isClose) {
            this.dismiss()
        }
    }

    // The feedback entry is hidden every time the views are assigned; nothing shown here makes it
    // visible again.
    private fun initFeedBack() {
        tv_feedback.run {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }
}
