/*
 * Shows the summary screen after a live broadcast ends, in one of two layouts picked by the
 * integer "from" argument: the anchor layout when it equals FROM_STARTLIVE, the audience layout
 * otherwise. onCreate stores that value, and onViewCreated then sets view visibility, binds a
 * LiveOverViewModel scoped to the host activity, sends requests and wires the click handlers. Data
 * reaches the screen through LiveData observers that write into text and image views. The anchor
 * path also reads a screenshot and an end reason from the activity-scoped
 * MeiPaiAnchorLiveViewModule. Both initView and subscribeUI branch on mCurrentFrom, so it must be
 * set before the view is created.
 */
package com.teldafen.mobile.meipai.liveover

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.teldafen.mobile.meipai.function.anchor.MeiPaiViolationDialog
import com.teldafen.mobile.meipai.liveover.entity.LiveOverEntity
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.CoreManager
import com.yymobile.core.ICoreManagerBase

class LiveOverComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Stays -1 until onCreate runs. Any value other than FROM_STARTLIVE, including -1, gets the
     * audience layout and the audience request.
     */
    private var mCurrentFrom = -1
    /**
     * Set only when the context is a FragmentActivity. If it stays null, no observers or requests
     * are made, and the fan-list click passes nulls that fall back to "0" and 0L.
     */
    private var mViewModel: LiveOverViewModel? = null

    companion object {
        const val TAG = "LiveOverComponent"
        const val FROM_KEY = "from"
        /**
         * FROM_STARTLIVE is the only value this file compares against; FROM_AUDIENCE is not read
         * here.
         */
        const val FROM_STARTLIVE = 0x111
        const val FROM_AUDIENCE = 0x112
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so -1 only comes from null arguments. A
        // bundle without the key gives 0, which also takes the audience branch.
        mCurrentFrom = arguments?.getInt(FROM_KEY) ?: -1
        MLog.info(TAG, "-- onCreate mCurrentFrom = $mCurrentFrom")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_live_over, container, false)
    }

    /**
     * Order matters: initView branches on mCurrentFrom, subscribeUI creates mViewModel, and the
     * click handlers registered last read mViewModel when tapped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subscribeUI()
        onClick()
    }

    /**
     * Leaves the channel and clears sticker filters before the default back handling, the same
     * cleanup the close button does, but the activity is not finished here.
     */
    override fun onBackPressed(): Boolean {
        MLog.info(TAG,"-- onBackPressed")
        (getCore(IChannelCore::class.java) as IChannelCore?)?.leaveChannel()
        (getCore(IStickerFilterCore::class.java) as IStickerFilterCore?)?.cleanAll()

        return super.onBackPressed()
    }

    /**
     * Each visibility write happens only when the current value differs. The anchor layout shows
     * view_left, view_right and mLyDiamonds and hides view_watch, mLyFanlist and
     * audience_end_tips; the audience layout is the exact reverse.
     */
    private fun initView(){
        ImmersionBar.with(this).titleBar(R.id.mFyNo).init()
        //直播结束页面展示
        if(mCurrentFrom == FROM_STARTLIVE){
            if(view!!.findViewById<ConstraintLayout>(R.id.view_left).visibility != View.VISIBLE){
                view!!.findViewById<ConstraintLayout>(R.id.view_left).visibility = View.VISIBLE
            }
            if(view!!.findViewById<ConstraintLayout>(R.id.view_right).visibility != View.VISIBLE){
                view!!.findViewById<ConstraintLayout>(R.id.view_right).visibility = View.VISIBLE
            }
            //保持主播端收益显示
            if(view!!.findViewById<LinearLayout>(R.id.mLyDiamonds).visibility != View.VISIBLE){
                view!!.findViewById<LinearLayout>(R.id.mLyDiamonds).visibility = View.VISIBLE
            }
            if(view!!.findViewById<ConstraintLayout>(R.id.view_watch).visibility != View.GONE){
                view!!.findViewById<ConstraintLayout>(R.id.view_watch).visibility = View.GONE
            }
            if(view!!.findViewById<LinearLayout>(R.id.mLyFanlist).visibility != View.GONE){
                view!!.findViewById<LinearLayout>(R.id.mLyFanlist).visibility = View.GONE
            }
            if(view!!.findViewById<LinearLayout>(R.id.audience_end_tips).visibility != View.GONE){
                view!!.findViewById<LinearLayout>(R.id.audience_end_tips).visibility = View.GONE
            }
        }else {//观众端直播结束页面展示
            if(view!!.findViewById<ConstraintLayout>(R.id.view_left).visibility != View.GONE){
                view!!.findViewById<ConstraintLayout>(R.id.view_left).visibility = View.GONE
            }
            if(view!!.findViewById<ConstraintLayout>(R.id.view_right).visibility != View.GONE){
                view!!.findViewById<ConstraintLayout>(R.id.view_right).visibility = View.GONE
            }
            if(view!!.findViewById<ConstraintLayout>(R.id.view_watch).visibility != View.VISIBLE){
                view!!.findViewById<ConstraintLayout>(R.id.view_watch).visibility = View.VISIBLE
            }
            if(view!!.findViewById<LinearLayout>(R.id.mLyFanlist).visibility != View.VISIBLE){
                view!!.findViewById<LinearLayout>(R.id.mLyFanlist).visibility = View.VISIBLE
            }
            if(view!!.findViewById<LinearLayout>(R.id.mLyDiamonds).visibility != View.GONE){
                view!!.findViewById<LinearLayout>(R.id.mLyDiamonds).visibility = View.GONE
            }
            if(view!!.findViewById<LinearLayout>(R.id.audience_end_tips).visibility != View.VISIBLE){
                view!!.findViewById<LinearLayout>(R.id.audience_end_tips).visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun subscribeUI() {
        val factory = InjectorUtils.provideLiveOverViewModelFactory()
        context?.let {
            if (it is FragmentActivity) {
                mViewModel = ViewModelProviders.of(context as FragmentActivity, factory)
                    .get(LiveOverViewModel::class.java)

                // Runs for each emitted LiveOverEntity. Stats are written only for a non-null
                // entity, but leaveChannel is called on every emission, null included.
                mViewModel?.mLiveOverData?.observe(this, object : Observer<LiveOverEntity> {
                    override fun onChanged(it: LiveOverEntity?) {
                        MLog.info(TAG, "-- subscribeUI liveOverData = ${it}")
                        if(it != null){
                            // Integer division splits the duration into hours, minutes and
                            // seconds. For 3725: h=1, the remainder 125 gives m=2 and seconds=5,
                            // shown as "01:02:05". Hours are not capped, so 100 hours shows as
                            // "100".
                            val h = it.duration/3600
                            var seconds = it.duration%3600
                            val m = seconds/60
                            seconds %= 60
                            view!!.findViewById<TextView>(R.id.mTxtLiveTime).text = "${unitFormat(h)}:${unitFormat(m)}:${unitFormat(seconds)}"
                            // The same values fill both the anchor views and the audience
                            // "ForWatch" views, whichever set initView made visible.
                            view!!.findViewById<TextView>(R.id.mTxtPopularity).text = dealWithPopularity(it.popularity)
                            view!!.findViewById<TextView>(R.id.mTxtDiamondsNum).text = it.diamondNum.toString()
                            view!!.findViewById<TextView>(R.id.mTxtFollowNum).text = it.newAttention.toString()
                            //观众端时间
                            view!!.findViewById<TextView>(R.id.mTxtPersonTimeForWatch).text = "${unitFormat(h)}:${unitFormat(m)}:${unitFormat(seconds)}"
                            view!!.findViewById<TextView>(R.id.mTxtPopularityForWatch).text = dealWithPopularity(it.popularity)
                            view!!.findViewById<TextView>(R.id.btn_diamonds).text = "收到 ${it.diamondNum}钻石"
                        }

                        //直播结束页面后离开直播间
                        ICoreManagerBase.getChannelLinkCore().leaveChannel()
                    }
                })
                // setAnchorInfo ignores a null value, so a failed or empty emission leaves the
                // previous avatar and name on screen.
                mViewModel?.mAnchorInfo?.observe(this, object : Observer<MPPersonalCardUserInfo> {
                    override fun onChanged(it: MPPersonalCardUserInfo?) {
                        MLog.info(TAG, "-- subscribeUI anchorInfo = ${it}")

                        setAnchorInfo(it)
                    }
                })

                // The anchor path requests the summary and its own profile by the logged-in uid.
                // The audience path only requests the activity id that the fan-list click later
                // reads.
                if(mCurrentFrom == FROM_STARTLIVE){
                    mViewModel?.requestLiveOverData()
                    //主播端信息
                    mViewModel?.requestAnchorInfo(LoginUtil.getUid())
                }else{
                    //活动id
                    mViewModel?.requestAudienceActIdNoChannel()
                }
                //主播端封面规范提示
                if(mCurrentFrom == FROM_STARTLIVE){
                    // Uses the default factory and the same activity scope as the anchor live
                    // page, so it reads the screenshot and end reason that page left there.
                    val anchorViewModel = ViewModelProviders.of(context as FragmentActivity)
                        .get(MeiPaiAnchorLiveViewModule::class.java)

                    MLog.info(TAG, "-- screenShot bitmap = ${anchorViewModel.screenShot}")

                    //设置直播结束页面背景
                    anchorViewModel.screenShot?.let {
                        // A null screenshot skips this call. The mBgResource observer below draws
                        // the placeholder drawable only when that LiveData emits null.
                        mViewModel?.setLiveOverBackGroundResource(it)
                    }

                    // The first element of endLiveReason picks the dialog and the second supplies
                    // its message. "10000" shows an ok/cancel dialog whose ok opens the cover-rule
                    // page. "MULTI_KICK_OFF_BY_OTHER" shows an ok-only dialog with a fixed string
                    // and ignores the message. Any other code shows the violation dialog, whose ok
                    // opens the feedback center.
                    anchorViewModel.endLiveReason?.let {
                        MLog.info(TAG, "-- exception tips: $it")
                        if (it.first == "10000") {
                            (getCore(IUnionDialogCore::class.java) as IUnionDialogCore?)?.run {
                                showOkCancelDialog(
                                    childFragmentManager, "", it.second,
                                    "封面规范", "知道了",
                                    true, true, object : OkCancelDialogListener {
                                        override fun onCancel() {
                                        }

                                        override fun onOk() {
                                            ARouter.getInstance()
                                                .build(Uri.parse(getString(R.string.meipai_cover_rule_h5)))
                                                .navigation(activity)
                                        }
                                    })
                            }
                        } else if (it.first == "MULTI_KICK_OFF_BY_OTHER") {
                            (getCore(IUnionDialogCore::class.java) as IUnionDialogCore?)?.run {
                                showOkDialog(
                                    childFragmentManager, "",
                                    getString(R.string.meipai_anchor_kick_off_by_others), "确定"
                                )
                            }
                        } else {
                            MeiPaiViolationDialog.create(it.second, "去申诉", "知道了", object : OkCancelDialogListener {
                                override fun onCancel() {
                                }

                                override fun onOk() {
                                    MobileLiveFeedback.gotoFeedbackServerCenter(activity,
                                            2, -1)
                                }
                            }).show(childFragmentManager, "MeiPaiViolationDialog")
                        }
                    }
                }

                // LiveData delivers its latest value once the observer is active, so registering
                // after setLiveOverBackGroundResource still shows an image that was already set.
                mViewModel?.mBgResource?.observe(this, object : Observer<Bitmap> {
                    override fun onChanged(it: Bitmap?) {
                        if(it != null){
                            view!!.findViewById<ImageView>(R.id.mImgBg).setImageBitmap(it)
                        }else{
                            view!!.findViewById<ImageView>(R.id.mImgBg).setImageResource(R.drawable.startlive_preview_add_label)
                        }
                    }
                })

            }
        }
    }

    /**
     * Values below 100000 are returned as plain digits. From 100000 up, the value is divided by
     * 10000 and shown with two decimals plus 万, e.g. 123456 becomes "12.35万". String.format uses
     * the default locale, so the decimal separator follows it.
     */
    @SuppressLint("SetTextI18n")
    private fun dealWithPopularity(popularity: Int):String{
        MLog.info("MeiPaiProgramInfoComponent", "-- setPopularity popularity = $popularity")
        if (popularity >= 100000) {
            return "${String.format("%.2f", popularity.toDouble() / 10000f)}万"
        }else{
            return "$popularity"
        }
    }

    /**
     * Zero-pads single digits to two characters for the h:m:s display: 7 gives "07", 42 gives
     * "42". Negative values are left unpadded, so -3 gives "-3".
     */
    private fun unitFormat(i: Long): String {
        var retStr = ""
        if (0 <= i && i <= 9) {
            retStr = "0" + i
        } else {
            retStr = "" + i
        }
        return retStr
    }

    /**
     * Glide shows the default small avatar while loading and on error. A sex of 0 picks the woman
     * icon; any other value picks the man icon.
     */
    private fun setAnchorInfo(info: MPPersonalCardUserInfo?){
        if(info != null){
            Glide.with(this).load(info.avatar).apply(RequestOptions().
            placeholder(R.drawable.meipai_default_avatar_small).
            error(R.drawable.meipai_default_avatar_small)).into(view!!.findViewById<CircleCompatImageView>(R.id.mImgAnchorHeader))

            view!!.findViewById<TextView>(R.id.mTxtAnchorName).text = info.nickname
            if(info.sex == 0){
                view!!.findViewById<ImageView>(R.id.mImgSex).setImageResource(R.drawable.meipai_icon_sex_woman)
            }else{
                view!!.findViewById<ImageView>(R.id.mImgSex).setImageResource(R.drawable.meipai_icon_sex_man)
            }

        }
    }

    /**
     * Finishes the activity first, then leaves the channel and clears sticker filters, the same
     * cleanup as onBackPressed.
     */
    private fun onClick(){
        view!!.findViewById<ImageView>(R.id.mImgLiveOverClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                MLog.info(TAG, "-- imgLiveOverClose click")

                activity?.finish()
                (getCore(IChannelCore::class.java) as IChannelCore?)?.leaveChannel()
                (getCore(IStickerFilterCore::class.java) as IStickerFilterCore?)?.cleanAll()
            }
        })

        // Shown only in the audience layout. It takes the activity id from the view model and the
        // anchor uid from the latest mAnchorInfo value. This file requests mAnchorInfo only on the
        // anchor path, so here the uid may be null and fall back to 0L.
        view!!.findViewById<LinearLayout>(R.id.mLyFanlist).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {

                //活动ID
                val actId = mViewModel?.mAudienceActId
                //主播id
                val anchorId = mViewModel?.mAnchorInfo?.value?.uid

                MLog.info(TAG,
                    "-- mLyFanlist onClick actId = ${actId}, anchorId = $anchorId")

                // A missing actId becomes "0" and a missing anchorId becomes 0L before the
                // entrance URL is built. The result opens in a JS-capable web view titled 粉丝榜.
                var url =
                    (CoreManager.getCore(IMPFanlistCore::class.java) as IMPFanlistCore).constructEntranceUrl(
                        actId ?: "0", anchorId ?: 0L, false,
                        2
                    )

                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                    .toJSSupportedWebView(activity, url, "粉丝榜")
            }
        })

        // Shown only in the anchor layout. Unlike the fan-list entry, it reads actid from the
        // anchor live core's current anchor info and uses the logged-in uid as the anchor id, so
        // it does not depend on the view model.
        view!!.findViewById<LinearLayout>(R.id.mLyDiamonds).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {

                val anchorLiveCore = ICoreManagerBase.getCore(IAnchorLiveCore::class.java) as IAnchorLiveCore
                val currentAnchorInfo = anchorLiveCore.currentAnchorInfo
                //活动ID
                val actId = currentAnchorInfo?.actid

                //主播id
                val anchorId = LoginUtil.getUid()

                MLog.info(TAG,
                    "-- mLyDiamonds onClick actId = ${actId}, anchorId = $anchorId")

                var url =
                    (CoreManager.getCore(IMPFanlistCore::class.java) as IMPFanlistCore).constructEntranceUrl(
                        actId ?: "0", anchorId, false,
                        2
                    )

                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                    .toJSSupportedWebView(activity, url, "粉丝榜")
            }
        })
    }

}
