/*
 * Shows an anchor's fans club as a bottom dialog with a header, a paged member list, a rename page
 * that slides in over it, and a second tab that holds an airborne fragment. loadData sends a
 * request through IMPFansclubCore with the offset in currentStart, and the view model's LiveData,
 * observed in initData, hands back each page. A response at offset 0 fills the header, URLs and
 * club name, and later pages only append rows. onViewCreated must get the view model and run
 * initView before initListener and initData, because both use the views and the adapter that
 * initView sets up.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.fansclub.bean.FansItemBean
import com.teldafen.mobile.meipai.fansclub.common.adpater.AnchorFansClubMemberAdpater
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubAnchorHideChangeNamePageEvent
import com.teldafen.mobile.meipai.fansclub.vm.AnchorFanclubViewModel
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.smartrefresh.layout.api.RefreshLayout
import com.yy.mobile.smartrefresh.layout.listener.OnLoadmoreListener
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase
import kotlin.jvm.JvmStatic
import tv.athena.util.infix.click
import tv.athena.util.infix.gone
import tv.athena.util.infix.visible

/**
 * Bus events reach onChangeNamePageEvent only between onEventBind and onEventUnBind, through the
 * binder created lazily below.
 */
class AnchorFansClubDialog : BasePopupComponent() {
    /**
     * Rows per request and the step for currentStart, so the second page asks for offset 10 and
     * the third for offset 20.
     */
    private val PAGE_SIZE = 10
    private val INIT_CURRENT_START = 0
    /**
     * Offset of the last requested page, moved before the request is sent; the observer treats 0
     * as the first page and only then redraws the header.
     */
    private var currentStart = INIT_CURRENT_START

    /**
     * Holds the rename fragment; the back key and topFansListener check its visibility to tell
     * whether the rename page covers the dialog.
     */
    var settingContainer: View? = null
    private var mHelpView: View? = null
    private var mFansCount: TextView? = null
    private var mAnchorHeadIcon: ImageView? = null
    private var mAnchorName: TextView? = null
    private var mFansRankText: TextView? = null
    private var m1thFansHead: ImageView? = null
    private var m2thFansHead: ImageView? = null
    private var m3thFansHead: ImageView? = null
    private var mArrowRight: ImageView? = null
    private var mFinishedCount: TextView? = null
    private var text_no_data: TextView? = null
    private var mListView: RecyclerView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mNoNetView: View? = null

    /**
     * These three come from the arguments and are drawn by initView before any server data
     * arrives; without arguments they stay 0 and empty.
     */
    private var mAnchorUid: Long = 0
    private var mAnchorNameStr = ""
    private var mAnchorAvatar = ""

    private var root: View? = null
    /**
     * Reassigned by removeSettingFragment from the fragment manager by tag, so it can point to a
     * fragment restored by the system.
     */
    private var mChangeNameFragment: AnchorChangeClubNameFragment? = null

    /**
     * Set in initView; updateData appends to it, so initView has to run before initData's first
     * response is handled.
     */
    lateinit var mAnchorFansClubListAdapter: AnchorFansClubMemberAdpater

    /**
     * False from addSettingFragment until doHideSetting starts; the back key intercepts only while
     * it is false, so a second back press during the hide animation goes to the dialog.
     */
    private var closeSettingView = true
    /**
     * Assigned in onViewCreated just before initData starts observing its LiveData.
     */
    lateinit var mViewModel: AnchorFanclubViewModel
    /**
     * Taken from the last response's end field: only end == 1 stops paging, so a null response
     * leaves paging on.
     */
    private var canLoadMore = false

    /**
     * Set from the first page; every list item and the rename fragment receive it, and later pages
     * reuse it.
     */
    private var mClubName = ""

    /**
     * Filled from the first page's urls map and empty until then, so a tap on help, rank text or
     * top fans before that opens an empty URL.
     */
    private var detailUrl = ""
    private var intimatelistUrl = ""
    private var weekRankUrl = ""
    /**
     * Bound to the main looper; onDestroyView clears its queue so a delayed finishLoadmore cannot
     * run on a destroyed view.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    companion object {
        const val TAG = "AnchorFansClubDialog"

        const val TAB_TODAY_JOB = 0
        const val TAB_AIRBORNE = 1

        // Shared by all instances: true from onCreateView until onDestroyView.
        @JvmStatic
        var isShow: Boolean = false

        // The bundle keys written here must match the ones parserArgs reads back in onCreate.
        @JvmStatic
        fun newInstance(
            anchor_uid: Long,
            anchor_name: String,
            avatar: String
        ): AnchorFansClubDialog {
            val anchorFansClubDialog = AnchorFansClubDialog()
            val args = Bundle()
            args.putLong("param_anchor_id", anchor_uid)
            args.putString("param_anchor_name", anchor_name)
            args.putString("param_anchor_avatar", avatar)
            anchorFansClubDialog.arguments = args
            return anchorFansClubDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen no-title style is the base that onCreateDialog then shrinks and pins to
        // the bottom.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        parserArgs()
    }

    private fun parserArgs() {
        val args = arguments
        args?.also {
            mAnchorUid = args.getLong("param_anchor_id")
            mAnchorNameStr = args.getString("param_anchor_name")
            mAnchorAvatar = args.getString("param_anchor_avatar")
        }
    }

    /**
     * Builds a full-width window 454 dp high, pinned to the bottom, with a transparent background,
     * no dimming and cancel on outside touch.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // Converts dp to pixels for the current screen; at a density of 2.0 this gives 908.0, and
        // toInt truncates any fraction.
        var height =
            ResolutionUtils.convertDpToPixel(454.0f, BasicConfig.getInstance().appContext)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height.toInt()
        )
        // Clearing the dim flag keeps the content behind the dialog at full brightness.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // root is kept so initView and initListener can look up child views after inflation.
        root =
            inflater.inflate(R.layout.meipai_live_dialog_fans_club_anchor_layout, container)
        isShow = true
        return root

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(AnchorFanclubViewModel::class.java)
        initView()
        initListener()
        initData()
        initSoftInputListener()
    }

    /**
     * Clears the shared flag and drops any pending delayed finishLoadmore.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isShow = false
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A touch-down anywhere on the dialog's window hides the soft keyboard, for example after
     * typing in the rename page.
     */
    fun initSoftInputListener() {
        dialog?.window?.decorView?.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    content?.also {
                        ImeUtil.hideIME(context as FragmentActivity)
                    } ?: also {
                        MLog.warn(
                            TAG,
                            "[initSoftInputListener]context is null"
                        )
                    }
                }
                else -> {
                }
            }
            // Returning false leaves the event to normal dispatch, so the tapped view still gets
            // the touch.
            false
        }
    }

    /**
     * The observer is tied to this fragment's lifecycle; the first request goes out only after it
     * is registered.
     */
    private fun initData() {
        mViewModel.mMPAnchorFanClubInfoEventLiveData.observe(this, Observer {
            // end == 1 marks the last page; any other value, or a null response, lets onLoadmore
            // request another page.
            canLoadMore = it?.end?.toInt() != 1
            // Every response, good or bad, ends the load-more spinner.
            mRefreshLayout?.finishLoadmore()
            // A failed load-more page gives its offset back, so the next request asks for it again.
            if (it?.result?.toInt() != 0 && currentStart > INIT_CURRENT_START) {
                currentStart -= PAGE_SIZE
            }
            it?.also {
                // result 0 means success; on any other result nothing is drawn.
                if (it.result?.toInt() == 0) {
                    // Only the page at offset 0 refreshes the URLs and the header; pages after it
                    // only append their records.
                    if (currentStart == INIT_CURRENT_START) {
                        detailUrl = it.urls.get("detail") ?: ""
                        intimatelistUrl = it.urls.get("intimatelist") ?: ""
                        weekRankUrl = it.urls.get("weekrank") ?: ""

                        var memberCount = it.members

                        var anchorHead: String = it.avatar
                        var anchorName: String = it.nickName
                        var myRank = it.ranking
                        var topUser = it.topusers
                        var finishedCount = it.finished
                        var fansList = it.records

                        setAnchorInfo(anchorHead,anchorName)

                        // A count of 25 shows as "(25)"; a count of 0 or less hides the label.
                        if (memberCount > 0) {
                            mFansCount?.visible()
                            mFansCount?.text = "($memberCount)"
                        } else {
                            mFansCount?.gone()
                        }

                        mClubName = it.clubName

                        // A ranking of 0 shows the not-ranked text; any other value is put into
                        // the ranked format string.
                        if (myRank.toInt() == 0) {
                            mFansRankText?.text =
                                content.resources.getString(R.string.meipai_live_anchor_fans_club_rank_no)
                        } else {
                            mFansRankText?.text =
                                content.resources.getString(
                                    R.string.meipai_live_anchor_fans_club_rank,
                                    "$myRank"
                                )
                        }

                        var topUserSize = topUser.size

                        // The list size decides how many avatar slots are loaded, in order from
                        // the first item into the first slot; other slots keep their current
                        // image.
                        when (topUserSize) {
                            1 -> {
                                loadHeader(topUser.get(0), m1thFansHead!!)
                            }
                            2 -> {
                                loadHeader(topUser.get(0), m1thFansHead!!)
                                loadHeader(topUser.get(1), m2thFansHead!!)
                            }
                            3 -> {
                                loadHeader(topUser.get(0), m1thFansHead!!)
                                loadHeader(topUser.get(1), m2thFansHead!!)
                                loadHeader(topUser.get(2), m3thFansHead!!)
                            }
                        }
                        // finished is turned into an Int before display, so 3L shows as "3".
                        mFinishedCount?.text = finishedCount.toInt().toString()

                        // Rows go to the adapter only when there are records; otherwise the
                        // no-data text is shown.
                        if (fansList.size > 0) {
                            mRefreshLayout?.visible()
                            mClubName = it.clubName
                            updateData(fansList, it.clubName)
                        } else {
                            showEmptyView()
                        }

                        // A non-empty "tips" value in the extend map is shown once per first-page
                        // response in an OK dialog whose button does nothing more.
                        var tip = it.extend["tips"] ?: ""
                        if (!StringUtils.isEmpty(tip)) {
                            MeipaiOkDialog.create(
                                "", tip, "知道了", OkDialogListener { }
                            ).showWithSafe(
                                childFragmentManager,
                                "AnchorChangeClubNameFragment_CHANGE_NAME"
                            )
                        }
                    } else {
                        // Later pages append their rows under the club name saved from the first
                        // page.
                        if (it.records.size > 0) {
                            updateData(it.records, mClubName)
                        }
                    }
                }
            }
        })

        // isLoadMore false resets currentStart to 0, so this response takes the first-page branch.
        loadData(false)
    }

    /**
     * Turns each record map into a FansItemBean, using an empty string for a missing name or
     * avatar, and appends the batch with addMoreList, so the first page also appends to what the
     * adapter already holds.
     */
    private fun updateData(
        records: List<Map<String, String>>,
        clubName: String
    ) {
        var mDatas = ArrayList<FansItemBean>()

        for (map: Map<String, String> in records) {
            var itemBean = FansItemBean()
            itemBean.clubName = clubName
            itemBean.uid = StringUtils.safeParseLong(map["uid"])
            itemBean.name = map["nickname"] ?: ""
            itemBean.avatar = map["avatar"] ?: ""
            itemBean.intimacy =
                StringUtils.safeParseInt(map["score"] ?: "")
            itemBean.rank = StringUtils.safeParseInt(map["rank"] ?: "")
            itemBean.level = StringUtils.safeParseInt(map["level"] ?: "")
            mDatas.add(itemBean)
        }
        mAnchorFansClubListAdapter.addMoreList(mDatas)
    }

    /**
     * Only state true hides the rename page; false is ignored.
     */
    @BusEvent
    fun onChangeNamePageEvent(hideChangeNamePageEvent: FansClubAnchorHideChangeNamePageEvent) {
        if (hideChangeNamePageEvent.state) {
            doHideSetting()
        }
    }

    /**
     * Binds the views and creates the adapter; initListener and the observer in initData both rely
     * on these fields.
     */
    private fun initView() {
        settingContainer = root?.findViewById(R.id.change_name_container)
        mHelpView = root?.findViewById(R.id.live_fans_help)
        mFansCount = root?.findViewById(R.id.live_fans_count)
        mAnchorHeadIcon = root?.findViewById(R.id.live_anchor_icon)
        mAnchorName = root?.findViewById(R.id.live_anchor_name)
        mAnchorName = root?.findViewById(R.id.live_anchor_name)
        mFansRankText = root?.findViewById(R.id.live_rank_text)
        m1thFansHead = root?.findViewById(R.id.live_1th_fans_head)
        m2thFansHead = root?.findViewById(R.id.live_2th_fans_head)
        m3thFansHead = root?.findViewById(R.id.live_3th_fans_head)
        mArrowRight = root?.findViewById(R.id.live_rank_arrow_right)
        mFinishedCount = root?.findViewById(R.id.live_finished_counts)
        mListView = root?.findViewById(R.id.finished_list_view)
        text_no_data = root?.findViewById(R.id.text_no_data)

        mRefreshLayout = root?.findViewById(R.id.refresh_layout)

        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mListView?.layoutManager = linearLayoutManager

        // The !! means the fragment must be attached to a context when this runs.
        mAnchorFansClubListAdapter =
            AnchorFansClubMemberAdpater(context!!)
        mListView?.adapter = mAnchorFansClubListAdapter

        mNoNetView = root?.findViewById(R.id.live_fans_empty_layout)

        // Draws the name and avatar from the arguments so the header is not blank while the first
        // page loads.
        setAnchorInfo(mAnchorAvatar,mAnchorNameStr)

        // The airborne fragment is placed in fl_airborne at once, committed now so it exists
        // before selectTab shows that frame; allowing state loss avoids an exception after state
        // has been saved.
        val airBorneTabFragment = AnchorAirBorneTabFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fl_airborne,
                airBorneTabFragment, "AnchorAirBorneTabFragment"
            ).commitNowAllowingStateLoss()


    }

    /**
     * An empty avatar leaves the image unchanged; an empty nick hides the name with INVISIBLE,
     * which keeps its space in the layout.
     */
    private fun setAnchorInfo(avatar: String?, nick: String?) {
        if (!TextUtils.isEmpty(avatar)) {
            // Uses a circle crop with a round placeholder while loading; the application context
            // ties the request to the app's lifecycle, not this fragment's.
            Glide.with(context!!.applicationContext).load(avatar)
                .apply(
                    RequestOptions.circleCropTransform()
                        .placeholder(
                            AvatarRoundUtil.getRoundAvatar(
                                mAnchorHeadIcon?.context,
                                R.drawable.meipai_live_circle_icon_avatar_middle
                            )
                        )
                )
                .into(mAnchorHeadIcon!!)
        }
        if (TextUtils.isEmpty(nick)) {
            mAnchorName?.visibility = View.INVISIBLE
        } else {
            mAnchorName?.text = nick
            mAnchorName?.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        root?.findViewById<View>(R.id.live_fans_setting)?.setOnClickListener {
            addSettingFragment()
        }

        // When more pages exist, this asks for the next offset; otherwise the spinner is stopped
        // after a one-second delay.
        mRefreshLayout?.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    loadData(true)
                } else {
                    mHandler.postDelayed(Runnable { mRefreshLayout?.finishLoadmore() }, 1000)
                    mRefreshLayout?.finishLoadmore(1000)
                }
            }
        })

        // Returns true only for a back press it handles; every other key goes on to the dialog.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back closes the rename page first if it is open
                    if (settingContainer?.visibility == View.VISIBLE && !closeSettingView) {
                        doHideSetting()
                        return@setOnKeyListener true
                    }
                }
            }
            return@setOnKeyListener false
        }

        // Opens the detail URL in a web view that supports JS; the !! requires NavigationUtilApi
        // to be registered.
        mHelpView?.setOnClickListener {
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
                .toJSSupportedWebView(activity, detailUrl)

        }

        mFansRankText?.setOnClickListener {
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
                .toJSSupportedWebView(activity, weekRankUrl)
        }

        m1thFansHead?.setOnClickListener(topFansListener)
        m2thFansHead?.setOnClickListener(topFansListener)
        m3thFansHead?.setOnClickListener(topFansListener)
        mArrowRight?.setOnClickListener(topFansListener)

        val liveTab: TextView = view!!.findViewById(R.id.live_textview)
        liveTab.click {
            selectTab(TAB_TODAY_JOB)
        }

        val airborneTab: TextView = view!!.findViewById(R.id.tv_airborne_tab)
        airborneTab.click {
            selectTab(TAB_AIRBORNE)
        }

    }

    /**
     * Shared by the three avatar slots and the arrow; it does nothing while the rename container
     * is visible, so taps under the rename page do not open the list.
     */
    private val topFansListener = View.OnClickListener {
        if (settingContainer != null && settingContainer!!.visibility == View.VISIBLE) {
            return@OnClickListener
        }
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
            .toJSSupportedWebView(activity, intimatelistUrl)
    }

    /**
     * Removes any earlier rename fragment, adds a new one with the current club name, then slides
     * the container in from one full width to the right over 300 ms; any exception is printed and
     * not passed on.
     */
    private fun addSettingFragment() {
        try {
            removeSettingFragment()

            closeSettingView = false
            mChangeNameFragment = AnchorChangeClubNameFragment.newInstance(mClubName)
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.change_name_container,
                    mChangeNameFragment, "AnchorChangeClubNameFragment"
                )
                .commitNowAllowingStateLoss()
            settingContainer?.visibility = View.VISIBLE
            val showAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
            )
            showAnim.duration = 300
            settingContainer?.startAnimation(showAnim)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks the fragment up by its tag and removes it only if it is added; commit is asynchronous,
     * so the removal happens after this returns.
     */
    private fun removeSettingFragment() {
        if (childFragmentManager.findFragmentByTag("AnchorChangeClubNameFragment") != null) {
            mChangeNameFragment =
                childFragmentManager.findFragmentByTag("AnchorChangeClubNameFragment")
                        as AnchorChangeClubNameFragment
            if (mChangeNameFragment != null && mChangeNameFragment!!.isAdded) {
                try {
                    childFragmentManager.beginTransaction().remove(mChangeNameFragment!!)
                        .commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Slides the container out to the right over 300 ms; it is hidden and its fragment removed
     * only when the animation ends.
     */
    private fun doHideSetting() {
        var hideAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        // Set before the animation starts so the back key stops intercepting right away.
        closeSettingView = true
        hideAnim.duration = 300
        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                settingContainer?.visibility = View.GONE
                removeSettingFragment()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

        settingContainer?.startAnimation(hideAnim)
    }

    /**
     * Moves the offset before sending, from 0 to 10 to 20 on load-more, or back to 0 on a fresh
     * load; this method only sends the request, and initData's observer draws the page when the
     * view model's LiveData emits.
     */
    fun loadData(isLoadMore: Boolean) {
        if (isLoadMore) {
            currentStart += PAGE_SIZE
        } else {
            currentStart = INIT_CURRENT_START
        }

        (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore).onAnchorFanClubInfoReq(
            mAnchorUid,
            currentStart,
            PAGE_SIZE
        )

    }

    /**
     * Shows the no-data text but does not hide the list.
     */
    private fun showEmptyView() {
        text_no_data?.visible()
    }

    private fun loadingFail(isLoadMore: Boolean) {
        if (!isLoadMore) {
            if (isVisible && mNoNetView != null) {
                mNoNetView?.visible()
            }
        }
    }

    /**
     * Same circle crop and placeholder as the anchor avatar; headIcon must not be null.
     */
    private fun loadHeader(url: String, headIcon: ImageView?) {
        Glide.with(context!!.applicationContext).load(url).apply(
            RequestOptions.circleCropTransform().placeholder(
                AvatarRoundUtil.getRoundAvatar(
                    headIcon?.context,
                    R.drawable.meipai_live_circle_icon_avatar_middle
                )
            )
        ).into(headIcon!!)
    }

    /**
     * Colors the chosen tab's text, shows its indicator and content and hides the other tab's; any
     * other value changes nothing.
     */
    private fun selectTab(tab: Int) {
        when (tab) {
            TAB_TODAY_JOB -> {
                view!!.findViewById<TextView>(R.id.live_textview)
                    .setTextColor(content.resources.getColor(R.color.meipai_live_color_FE6B87))
                view!!.findViewById<TextView>(R.id.tv_airborne_tab)
                    .setTextColor(content.resources.getColor(R.color.meipai_live_color_8B8D93))
                view!!.findViewById<View>(R.id.airborne_index)
                    .gone()
                view!!.findViewById<View>(R.id.live_index)
                    .visible()
                view!!
                    .findViewById<ConstraintLayout>(R.id.today_job_member_container)
                    .visible()

                view!!.findViewById<FrameLayout>(R.id.fl_airborne).gone()
            }
            TAB_AIRBORNE -> {
                view!!.findViewById<TextView>(R.id.live_textview)
                    .setTextColor(content.resources.getColor(R.color.meipai_live_color_8B8D93))
                view!!.findViewById<TextView>(R.id.tv_airborne_tab)
                    .setTextColor(content.resources.getColor(R.color.meipai_live_color_FE6B87))
                view!!.findViewById<View>(R.id.airborne_index)
                    .visible()
                view!!.findViewById<View>(R.id.live_index)
                    .gone()
                view!!
                    .findViewById<ConstraintLayout>(R.id.today_job_member_container)
                    .gone()

                view!!.findViewById<FrameLayout>(R.id.fl_airborne).visible()
            }
        }
    }

    /**
     * Created once on first bind and reused on each later bind.
     */
    private var mAnchorFansClubDialogSniperEventBinder: EventBinder<AnchorFansClubDialog>? = null
    override fun onEventBind() {
        super.onEventBind()
        if (null == mAnchorFansClubDialogSniperEventBinder) {
            mAnchorFansClubDialogSniperEventBinder =
                `AnchorFansClubDialog$$EventBinder`()
        }
        mAnchorFansClubDialogSniperEventBinder?.bindEvent(this)
    }

    /**
     * After unbinding, bus events such as the rename-page hide event no longer arrive.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        mAnchorFansClubDialogSniperEventBinder?.unBindEvent()
    }
}
