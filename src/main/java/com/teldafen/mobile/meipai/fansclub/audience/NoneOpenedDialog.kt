/*
 * Shows an audience member a bottom sheet about an anchor's fan club that they have not joined
 * yet, with a side panel for managing medals. newInstance packs the anchor's id, name, avatar and
 * live id into the arguments, and onCreate reads them back. onViewCreated then binds the views,
 * shows the anchor from those arguments, wires the listeners, subscribes to the view model's
 * LiveData and only after that sends the fan club page request. Each club payload that arrives
 * goes through refreshViewOnDataBack, which fills in the count, the rank, the top three avatars
 * and the join button. The medal panel slides in through settingListener and out through
 * hideMedalsManager, and the flag closeLayoutFansManager records its state for the back key
 * handler.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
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
import com.teldafen.mobile.meipai.fansclub.bean.FansClubBean
import com.teldafen.mobile.meipai.fansclub.bean.FansClubInfo
import com.teldafen.mobile.meipai.fansclub.bean.TopFans
import com.teldafen.mobile.meipai.fansclub.common.FansClubMedalsManagerView
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.vm.AudienceFanclubInfoViewModel
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore

/**
 * It must be created through newInstance, because onViewCreated force-unwraps the avatar and name
 * arguments and would throw without them.
 */
class NoneOpenedDialog : BasePopupComponent() {

    /************************param*********************************************************** */
    // 主播uid
    private var mAnchorUid: Long = 0
    // 主播昵称
    private var mAnchorNameStr: String? = null
    // 主播头像
    private var mAnchorAvatar: String? = null
    // 主播liveid
    private var mLiveId: String? = null

    /*****************************view控件**************************************************** */
    // 根布局的引用
    private var mRootView: View? = null

    // 设置图标的引用
    private var mSettingView: View? = null

    // 帮助图标的引用
    private var mHelpView: View? = null

    // 主播头像的引用
    private var mAnchorHeadIcon: ImageView? = null

    // 主播昵称
    private var mAnchorName: TextView? = null

    // 粉丝团数量
    private var mFansCount: TextView? = null

    // 粉丝团排行
    private var mFansRankText: TextView? = null

    // 第一名粉丝头像
    private var m1thFansHead: ImageView? = null

    // 第二名粉丝头像
    private var m2thFansHead: ImageView? = null

    // 第三名粉丝头像
    private var m3thFansHead: ImageView? = null

    // 更多图标
    private var mArrowRight: ImageView? = null

    // 去开通
    private var mGo2Open: TextView? = null

    //空数据页面
    private var mNoNetView: View? = null

    private var mLayoutFansNoOpen: ConstraintLayout? = null

    // 勋章管理页面
    private var mLayoutFansManager: FansClubMedalsManagerView? = null

    /******************************data数据********************************************************* */
    // 当前用户爬取的数据
    private var fansClubBean: FansClubBean? = null

    private val settingListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(it: View) {
            // Moves the panel from one full width of itself to the right (x from 1.0 to 0.0
            // relative to self) back to its place, with no vertical movement.
            val showAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f)
            showAnim.duration = 300


            // The panel is made visible before the animation starts so the slide is seen. Clearing
            // the flag tells the back key handler to close the panel rather than the dialog.
            mLayoutFansManager?.visibility = View.VISIBLE
            closeLayoutFansManager = false
            mLayoutFansManager?.startAnimation(showAnim)
            // The medal request is keyed by the anchor uid as a string and passes a freshly
            // constructed FansClubInfo.
            mLayoutFansManager?.getMedalInfo(mAnchorUid.toString(), FansClubInfo())
        }
    }

    /**
     * Is true while the medal panel is closed. It becomes false when settingListener opens the
     * panel and true again only in the hide animation's onAnimationEnd.
     */
    private var closeLayoutFansManager = true

    private val helpListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(it: View) {
            if (fansClubBean == null) {
                return
            }
            (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!! as NavigationUtilApi).toJSSupportedWebView(activity, fansClubBean?.detailUrl)
        }

    }


    /**
     * Receives this dialog so that the listener can reach it.
     */
    private val go2OpenListener: View.OnClickListener = Go2OpenListener(this)

    private val rankListListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(it: View) {
            if (fansClubBean == null) {
                return
            }
            (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!! as NavigationUtilApi).toJSSupportedWebView(activity, fansClubBean?.intimatelistUrl)
        }
    }

    private val rankWeekListListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(it: View) {
            if (fansClubBean == null) {
                return
            }
            (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!! as NavigationUtilApi).toJSSupportedWebView(activity, fansClubBean?.weekRankUrl)
        }
    }

    private val retryListener: View.OnClickListener = RetryListener()

    lateinit var mViewModel: AudienceFanclubInfoViewModel

    /************************ 生命周期函数相关产生的函数 *************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen theme with no title. The real window size and position are then set
        // in onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        parserArgs()
    }

    /**
     * 获取传递过来的参数
     */
    private fun parserArgs() {
        val arguments = arguments
        if (arguments != null) {
            // The keys match those written by newInstance. A missing long key yields 0 and a
            // missing string key yields null.
            mAnchorUid = arguments!!.getLong("param_anchor_id")
            mAnchorNameStr = arguments!!.getString("param_anchor_name")
            mAnchorAvatar = arguments!!.getString("param_anchor_avatar")
            mLiveId = arguments!!.getString("param_anchor_liveId")
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets a tap outside the sheet cancel the dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own background and shape show.
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)

        // The sheet height is 454 dp converted to pixels. For example, at a density of 3.0 it
        // becomes 1362 px. Full width plus bottom gravity makes the dialog a bottom sheet.
        val dialogHeight = ResolutionUtils.convertDpToPixel(454f, BasicConfig.getInstance().appContext).toInt()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                dialogHeight)
        // Clearing the dim flag keeps whatever is behind the dialog undarkened.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.meipai_live_dialog_fans_club_none_opened, container)
        // isShow stays true from view creation until onDestroyView resets it.
        isShow = true
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment. Every observer below uses this fragment as
        // its lifecycle owner.
        mViewModel = ViewModelProviders.of(this).get(AudienceFanclubInfoViewModel::class.java)
        initView()
        // Shows the anchor from the arguments straight away. Later server data overwrites it with
        // clubInfo's avatar and nickname.
        setAnchorInfo(mAnchorAvatar!!, mAnchorNameStr!!)
        initListeners()
        mLayoutFansManager?.onCreateDataListener(this)
        // 监听当前用户粉丝团信息观察者
        mViewModel.mAudienceFanclubInfoLiveData.observe(this, Observer {
            // Each emission is force-unwrapped and then passed to the refresh method.
            fansClubBean = it!!
            refreshViewOnDataBack(fansClubBean)
        })

        // 关闭
        mViewModel.mAnchorLiveIsEnd.observe(this,  Observer{
            if(it!!) {
                // dismissAllowingStateLoss lets the dialog close even if the anchor-ended signal
                // arrives after state has been saved.
                dismissAllowingStateLoss()
            }
        })

        mViewModel.mFanClubUserOpenUpLiveData.observe(this, Observer {
            // Only a successful result (result 0) with status 0 and opt 2 closes the medal panel.
            // Every other combination is ignored.
            if (it == null || it.result != 0) return@Observer
            when (it.status) {
                0 -> {
                    when (it.opt) {
                        2 -> hideMedalsManager()
                    }
                }
            }
        })
        mViewModel.mFansClubOptMedalLiveData.observe(this, Observer {
            if (it == null || it.result != 0) return@Observer
            // Any successful medal operation closes the panel.
            hideMedalsManager()
        })
        // Assumes the host context is a FragmentActivity, because the cast throws otherwise.
        mLayoutFansManager?.wrapperFragmentActivity(context as FragmentActivity)
        //在这里做网络请求
        (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore).onMobUserFanclubPageReq(LoginUtil.getUid(), (ICoreManagerBase.getChannelLinkCore() as IChannelLinkCore).currentTopMicId)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the panel's data and marks the dialog as no longer shown.
        mLayoutFansManager?.clearData()
        isShow = false
    }

    /*********************** 监听器定义 ****************************************************/

    /**
     * 显示没有网络的view
     */
    fun showNoNetView() {
        // Only shows the empty view. refreshViewOnDataBack hides it once club data arrives, and
        // tapping it calls retryListener.
        mNoNetView?.visibility = View.VISIBLE
    }

    /**
     * 实例化监听器
     */
    private fun initListeners() {
        mSettingView?.setOnClickListener(settingListener)
        mHelpView?.setOnClickListener(helpListener)
        mGo2Open?.setOnClickListener(go2OpenListener)

        mFansRankText?.setOnClickListener(rankWeekListListener)
        m1thFansHead?.setOnClickListener(rankListListener)
        m2thFansHead?.setOnClickListener(rankListListener)
        m3thFansHead?.setOnClickListener(rankListListener)
        mArrowRight?.setOnClickListener(rankListListener)
        mNoNetView?.setOnClickListener(retryListener)
        // Consumes the back key only while the medal panel is visible and not flagged closed.
        // Returning false otherwise leaves back handling to the dialog itself.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event?.keyCode == KeyEvent.KEYCODE_BACK && mLayoutFansManager?.visibility == View.VISIBLE) {
                    if (!closeLayoutFansManager) {
                        hideMedalsManager()
                        return true
                    }
                }
                return false
            }
        })
        // The panel's own back image closes it the same way the back key does.
        mLayoutFansManager?.mImageBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                hideMedalsManager()
            }

        })
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // Every lookup goes through the root view. An id that is not found leaves its field null,
        // and the safe calls elsewhere then skip that view.
        mSettingView = mRootView?.findViewById(R.id.live_fans_setting)
        mHelpView = mRootView?.findViewById(R.id.live_fans_help)
        mFansCount = mRootView?.findViewById(R.id.live_fans_count)
        mAnchorHeadIcon = mRootView?.findViewById(R.id.live_anchor_icon)
        mAnchorName = mRootView?.findViewById(R.id.live_anchor_name)
        mAnchorName = mRootView?.findViewById(R.id.live_anchor_name)
        mFansRankText = mRootView?.findViewById(R.id.live_rank_text)
        m1thFansHead = mRootView?.findViewById(R.id.live_1th_fans_head)
        m2thFansHead = mRootView?.findViewById(R.id.live_2th_fans_head)
        m3thFansHead = mRootView?.findViewById(R.id.live_3th_fans_head)
        mArrowRight = mRootView?.findViewById(R.id.live_rank_arrow_right)
        mGo2Open = mRootView?.findViewById(R.id.live_go2_opening)
        mNoNetView = mRootView?.findViewById(R.id.live_fans_empty_layout)
        mLayoutFansManager = mRootView?.findViewById(R.id.layout_fans_manager)
        mLayoutFansNoOpen = mRootView?.findViewById(R.id.layout_noopen)
    }

    private fun hideMedalsManager() {
        // Mirrors the show animation by moving the panel from its place to one width to the right
        // over 300 ms.
        val hideAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        hideAnim.duration = 300

        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The panel is hidden only when the slide finishes. Hiding it earlier would cut
                // the animation off. The flag reset and data clearing wait for the same point.
                mLayoutFansManager?.visibility = View.GONE
                closeLayoutFansManager = true
                mLayoutFansManager?.clearData()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        mLayoutFansManager?.startAnimation(hideAnim)

    }

    /**
     * 当数据服务器返回时调用(调整界面数据)
     */
    private fun refreshViewOnDataBack(fansClubBean: FansClubBean?) {
        // If the bean or its clubInfo is null, the view keeps the argument-based anchor info and
        // any empty view that is showing.
        if (fansClubBean == null || fansClubBean?.clubInfo == null) return
        // The avatar and nickName are force-unwrapped here, so setAnchorInfo's emptiness checks
        // can only catch empty strings from this path.
        val clubInfoHead = fansClubBean?.clubInfo!!.avatar!!
        setAnchorInfo(clubInfoHead, fansClubBean?.clubInfo!!.nickName!!)


        if (mNoNetView != null && mNoNetView!!.visibility == View.VISIBLE) {
            mNoNetView!!.visibility = View.GONE
        }
        val clubInfo = fansClubBean?.clubInfo!!
        // For example, a fansCount of 25 shows the formatted count string with "25", while 0 or
        // less hides the count.
        if (clubInfo!!.fansCount > 0) {
            mFansCount?.setText(content.resources.getString(R.string.meipai_live_anchor_fans_club_count, clubInfo!!.fansCount.toString()))
            mFansCount?.setVisibility(View.VISIBLE)
        } else {
            mFansCount?.setVisibility(View.GONE)
        }

        // A clubRank that parses to a positive number, such as "12", fills the rank string.
        // Anything that parses to 0 or less shows the no-rank text.
        if (StringUtils.safeParseInt(clubInfo!!.clubRank) > 0) {
            mFansRankText?.setText(content.resources.getString(R.string.meipai_live_anchor_fans_club_rank, clubInfo!!.clubRank))
        } else {
            mFansRankText?.setText(content.resources.getString(R.string.meipai_live_anchor_fans_club_rank_no))
        }


        // Slots are filled in list order. For example, a size of 2 sets top1 and top2, and the
        // third head gets the default avatar. When the list is empty, all three heads keep
        // whatever they showed before.
        if (clubInfo!!.topFans.size > 0) {//说明有粉丝头像

            val topFans = clubInfo.topFans
            var top1: TopFans? = null
            var top2: TopFans? = null
            var top3: TopFans? = null
            val size = topFans.size

            when (size) {
                1 -> {
                    top1 = topFans[0]
                }
                2 -> {
                    top1 = topFans[0]
                    top2 = topFans[1]
                }
                else -> if (size >= 3) {
                    top1 = topFans[0]
                    top2 = topFans[1]
                    top3 = topFans[2]
                }
            }

            // Each slot whose fan is missing or has an empty avatar URL falls back to the default
            // circle avatar drawable.
            if (top1 != null && !TextUtils.isEmpty(top1!!.avatar)) {
                GlideUtil.loadCircleImage(context!!.applicationContext, m1thFansHead, top1!!.avatar)
            } else {
                m1thFansHead?.setImageResource(R.drawable.meipai_live_circle_icon_avatar_middle)
            }

            if (top2 != null && !TextUtils.isEmpty(top2!!.avatar)) {
                GlideUtil.loadCircleImage(context!!.applicationContext, m2thFansHead, top2!!.avatar)
            } else {
                m2thFansHead?.setImageResource(R.drawable.meipai_live_circle_icon_avatar_middle)
            }

            if (top3 != null && !TextUtils.isEmpty(top3!!.avatar)) {
                GlideUtil.loadCircleImage(context!!.applicationContext, m3thFansHead, top3!!.avatar)
            } else {
                m3thFansHead?.setImageResource(R.drawable.meipai_live_circle_icon_avatar_middle)
            }
        }

        // The join button takes its text from the server and becomes visible only after data has
        // arrived.
        mGo2Open?.text = fansClubBean?.notOpenBtnTxt
        mGo2Open?.visibility = View.VISIBLE

    }

    /**
     * 更新主播的信息
     */
    private fun setAnchorInfo(avatar: String?, nick: String?) {

        // An empty avatar skips loading and leaves the current image in place.
        if (!TextUtils.isEmpty(avatar)) {
            // Crops the image to a circle and shows a rounded default avatar while it loads.
            Glide.with(context!!.applicationContext)
                    .load(avatar)
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(AvatarRoundUtil.getRoundAvatar(mAnchorHeadIcon?.context, R.drawable.meipai_live_circle_icon_avatar_middle)))
                    .into(mAnchorHeadIcon!!)
        }
        // INVISIBLE rather than GONE keeps the name's layout space when the nickname is empty.
        if (TextUtils.isEmpty(nick)) {
            mAnchorName?.visibility = View.INVISIBLE
        } else {
            mAnchorName?.text = nick
            mAnchorName?.visibility = View.VISIBLE
        }
    }

    private fun selectTab(index: Int) {
        // Index 0 highlights the first tab and shows the live section, line, join button and card.
        // Index 1 highlights the airborne tab and shows only its frame. Any other index changes
        // nothing.
        when (index) {
            0 -> {
                view.findViewById<TextView>(R.id.live_textview).setTextColor(content.resources.getColor(R.color.meipai_live_color_FE6B87));
                view.findViewById<TextView>(R.id.tv_airborne_tab).setTextColor(content.resources.getColor(R.color.meipai_live_color_8B8D93));
                view.findViewById<View>(R.id.airborne_index).visibility = View.GONE
                this.view.findViewById<View>(R.id.live_index).visibility = View.VISIBLE
                this.view.findViewById<FrameLayout>(R.id.fl_airborne).visibility = View.GONE
                this.view.findViewById<View>(R.id.live_view_line).visibility = View.VISIBLE
                this.view.findViewById<TextView>(R.id.live_go2_opening).visibility = View.VISIBLE
                this.view.findViewById<CardView>(R.id.live_scroll_view).visibility = View.VISIBLE
            }

            1 -> {
                view.findViewById<TextView>(R.id.live_textview).setTextColor(content.resources.getColor(R.color.meipai_live_color_8B8D93));
                view.findViewById<TextView>(R.id.tv_airborne_tab).setTextColor(content.resources.getColor(R.color.meipai_live_color_FE6B87));
                view.findViewById<View>(R.id.airborne_index).visibility = View.VISIBLE
                this.view.findViewById<View>(R.id.live_index).visibility = View.GONE
                this.view.findViewById<FrameLayout>(R.id.fl_airborne).visibility = View.VISIBLE
                this.view.findViewById<View>(R.id.live_view_line).
                        visibility = View.GONE
                this.view.findViewById<TextView>(R.id.live_go2_opening).visibility = View.GONE
                this.view.findViewById<CardView>(R.id.live_scroll_view).visibility = View.GONE
            }
        }
    }

    companion object {

        const val TAG = "NoneOpenedDialog"

        /**
         * Being static, it lets other code check whether a view of this dialog currently exists.
         */
        @JvmStatic
        var isShow: Boolean = false


        /**
         * 创建附带数据的提示框
         */
        @JvmStatic
        fun newInstance(anchor_uid: Long, anchor_name: String, avatar: String, liveId: String): NoneOpenedDialog {
            // The argument keys here must match those read in parserArgs.
            val levelDialog = NoneOpenedDialog()
            val bundle = Bundle()
            bundle.putLong("param_anchor_id", anchor_uid)
            bundle.putString("param_anchor_name", anchor_name)
            bundle.putString("param_anchor_avatar", avatar)
            bundle.putString("param_anchor_liveId", liveId)
            levelDialog.arguments = bundle
            return levelDialog
        }

    }


}
