/*
 * Shows a bottom-anchored popup where the user places copies of a gift icon on a graffiti canvas
 * and then sends the drawing as a gift. newInstance puts the icon URL, price, min/max counts and
 * gift id into arguments, which onCreate reads back. onResume fetches an upload token, a file name
 * and a real-name flag. onViewCreated wires the canvas, the buttons and the guide animation. The
 * canvas pushes element lists into mElements; the send button checks them, then generateSvgJson
 * builds the animation data and sends the gift, while canClick and preClickTime stop overlapping
 * sends.
 */
package com.teldafen.mobile.meipai.gift.gesture

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.DialogFragment
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.yylove.graffitikit.GraffitiDrawViewController
import com.duowan.yylove.graffitikit.GraffitiFactory
import com.duowan.yylove.graffitikit.ResourceProviderCallback
import com.duowan.yylove.graffitikit.draw.GraffitiDrawView
import com.duowan.yylove.graffitikit.draw.IGraffitiDrawView
import com.duowan.yylove.graffitikit.entity.UploadData
import com.duowan.yylove.svgaexporter.animstrategy.ShakeAnimationStrategy
import com.duowan.yylove.svgaexporter.entity.BrushElementInfo
import com.duowan.yylove.svgaexporter.log.SLog
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.event.GestureGiftComboShow
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.meipai_gesture_pannel.*
import tv.athena.util.toast.ToastUtil

/**
 * Each instance is meant to be built through newInstance, because onCreate reads its configuration
 * only from the arguments bundle.
 */
class GestureGiftComponent : BasePopupComponent() {
    private var mCurrentIconUrl: String = ""
    /**
     * Per-icon price used in the cost tip, where the total is price times icon count divided by 10
     * in integer arithmetic.
     */
    private var price = 0
    /**
     * Never reassigned in this class, so setUpGraffitiConfig always receives 0 here.
     */
    private var mDefaultIconId = 0L
    private var mMaxCount = 0
    private var mPannelCloseBtn: ImageView? = null
    private var mClearPannelBtn: ImageView? = null
    private var mGraffitiCenterTipsView: LinearLayout? = null
    private var mGraffitiDrawView: GraffitiDrawView? = null
    private var mGraffitiBottomTipsTv: TextView? = null
    private var mGraffitiBottomSendBtn: TextView? = null
    private var mGraffitiElementWidth = 0
    private lateinit var mGeneralTipSp: SpannableStringBuilder
    private var mMinCount = 0
    /**
     * Latest element list reported by the canvas; it stays null until the first onPointsChange,
     * and the clear and send handlers treat null like an empty list.
     */
    private var mElements: MutableList<BrushElementInfo>? = null
    private var graffitiController: GraffitiDrawViewController? = null
    private lateinit var mGestureSpannebleUtils: GestureSpannebleUtils
    var isVerifiedAccount = true
    var giftId = 0
    /**
     * Send lock, cleared when a send starts and set back to true on every early exit, on failure,
     * and once the upload callback begins.
     */
    var canClick = true
    var mSvgaGuideView: SVGAImageView? = null
    /**
     * Time of the last accepted send tap only; ignored taps do not move it.
     */
    private var preClickTime = 0L
    private var mSVGAParser: SVGAParser? = null
    /**
     * Asset name handed to SVGAParser.parse each time the guide is shown.
     */
    private var mGuideSvgaPath: String = "gesture_guide.svga"
    private var parseCompletion: SVGAParser.ParseCompletion? = null
    private var compositeDisposable = CompositeDisposable()
    /**
     * Filled by the token request in onResume and stays empty until that request succeeds;
     * uploadFile passes it together with svgafileName.
     */
    var bs2Token: String = ""
    var svgafileName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen theme is applied first; onCreateDialog then shrinks the window and pins it
        // to the bottom.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Without arguments the fields keep their defaults: an empty icon URL and zero for price,
        // counts and gift id.
        if (arguments != null) {
            mCurrentIconUrl = arguments!!.getString(IconUrlKey, "")
            price = arguments!!.getInt(PriceKey, 0)
            mMinCount = arguments!!.getInt(PannelMinCountKey, 0)
            mMaxCount = arguments!!.getInt(PannelMaxCountKey, 0)
            giftId = arguments!!.getInt(GiftIdKey, 0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // Width is the screen width minus 10dp on each side, and height is the screen height minus
        // 146dp. For example, on a 1080px-wide screen at density 3, 10dp is 30px, so the width
        // becomes 1080 - 60 = 1020px.
        dialog.window!!.setLayout(
                ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) - ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().appContext).toInt() * 2,
                ResolutionUtils.getScreenHeight(BasicConfig.getInstance().appContext) - ResolutionUtils.convertDpToPixel(146f, BasicConfig.getInstance().appContext).toInt()
        )
        val lp = dialog.window!!.attributes
        // With BOTTOM gravity, y lifts the window 55dp above the bottom edge.
        lp.y = ResolutionUtils.convertDpToPixel(55f, BasicConfig.getInstance().appContext).toInt()
        dialog.window!!.attributes = lp
        // Turns off dimming so the content behind the popup stays fully visible.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the token, file name and verified flag are fetched again
        // each time. Results are observed on the main thread because setVerfied changes view
        // visibility.
        compositeDisposable.add(ICoreManagerBase.getCore(IMPGiftCore::class.java).getBs2TokenReq("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, it.toString())
                    bs2Token = it.token
                    // The isRealNameUser entry decides which verification layout is shown and
                    // whether the send button goes on to a send or opens verification instead.
                    isVerifiedAccount = StringUtils.safeParseBoolean(it.extendInfo["isRealNameUser"] as String?)
                    setVerfied()
                    svgafileName = (it.extendInfo["filename"] as String?) ?: ""
                }, {
                    // A failed request is only logged, so bs2Token and svgafileName keep their
                    // earlier values and isVerifiedAccount keeps its prior value, which defaults
                    // to true.
                    MLog.info(TAG, it.toString())
                }))
    }

    /**
     * Switches between the verified and not-verified layouts, changing a view only when its
     * visibility actually differs.
     */
    private fun setVerfied() {
        if (isVerifiedAccount) {
            if (user_is_verified_ly.visibility != View.VISIBLE) {
                user_is_verified_ly.visibility = View.VISIBLE
                if (user_not_verified_ly.visibility != View.GONE) {
                    user_not_verified_ly.visibility = View.GONE
                }
            }
        } else if (!isVerifiedAccount) {
            if (user_is_verified_ly.visibility != View.GONE) {
                user_is_verified_ly.visibility = View.GONE
            }
            if (user_not_verified_ly.visibility != View.VISIBLE) {
                user_not_verified_ly.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.meipai_gesture_pannel, container)
        // initView must fill the view fields before onViewCreated, which reads all of them.
        initView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same dimension is used as both the width and the height of each placed icon.
        mGraffitiElementWidth = resources.getDimension(com.duowan.yylove.graffitikit.R.dimen.yylove_graffiti_element_width).toInt()
        mPannelCloseBtn?.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
        // The controller exists only when the layout contains the draw view; the later calls on it
        // are null-safe.
        if (mGraffitiDrawView != null) {
            graffitiController = GraffitiDrawViewController(mGraffitiDrawView as IGraffitiDrawView)
        }
        // The factory receives its storage directory and its bitmap and upload callbacks before
        // the controller is configured with the icon.
        initGraffitiFactory()
        graffitiController?.setUpGraffitiConfig(mDefaultIconId, mCurrentIconUrl, mGraffitiElementWidth, mGraffitiElementWidth)
        mGraffitiDrawView?.setMaxCount(mMaxCount)
        mGraffitiDrawView?.setMinCount(mMinCount)
        mClearPannelBtn?.setOnClickListener {
            when {
                // Clearing resets the canvas only when something has been drawn; otherwise a toast
                // is shown.
                mElements?.isNotEmpty() == true -> retset()
                else -> ToastCompat.makeText(mContext, "你还未开始创作噢~", Toast.LENGTH_SHORT).show()
            }
        }
        initGraffitiDrawView()
        mGestureSpannebleUtils = GestureSpannebleUtils()
        // The tip's callback receives a Boolean, and only true plays the guide animation.
        mGeneralTipSp = mGestureSpannebleUtils.createGeneralSpannable(mContext) {
            if (it)
                showGuideSvga()
        }
        mGraffitiBottomTipsTv?.text = mGeneralTipSp
        mGraffitiBottomSendBtn?.setOnClickListener {
            MLog.info(TAG, "canClick = $canClick")
            val currentTime = System.currentTimeMillis()
            // A tap is accepted only when more than 500ms have passed since the last accepted tap
            // and no send is running. For example, after an accepted tap at t=1000, a tap at 1300
            // is ignored because 300 is not greater than 500.
            if (currentTime - preClickTime > ClickTime && canClick) {
                canClick = false
                preClickTime = currentTime
                // The checks run in order: something drawn, minimum count, real-name verification,
                // network, and then user level. Each failed check unlocks canClick before
                // returning.
                if (mElements != null && mElements!!.isNotEmpty()) {
                    // For example, with mMinCount 3 and two placed icons, a toast is shown and
                    // nothing is sent.
                    if (mElements!!.size < mMinCount) {
                        ToastCompat.makeText(mContext, "至少使用${mMinCount}个礼物，才能赠送噢", Toast.LENGTH_SHORT).show()
                        canClick = true
                        return@setOnClickListener
                    }
                    if (!isVerifiedAccount) {
                        userVerified()
                        canClick = true
                        return@setOnClickListener
                    }
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        ToastCompat.makeText(mContext, "网络异常，请重试", Toast.LENGTH_SHORT).show()
                        canClick = true
                        return@setOnClickListener
                    }
                    // The user level comes from the personal card request with a time-limited
                    // cache, and it is observed on the main thread so the toasts and the next
                    // steps run there.
                    compositeDisposable.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(LoginUtil.getUid(), MeiPaiUserInfoCore.CacheStrategy.TimeLimitedCache)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // A level of at least canUseUserLevel (5) goes on to
                                // generateSvgJson with canClick still false. Its upload callback
                                // or its error path sets canClick back to true.
                                if (it.userLevel >= canUseUserLevel) {
                                    generateSvgJson()
                                } else {
                                    canClick = true
                                    ToastCompat.makeText(mContext, "手绘礼物需要到达Lv5才可使用噢", Toast.LENGTH_SHORT).show()
                                }
                            }, {
                                // If the user info request fails, the error is only logged and the
                                // button is unlocked.
                                canClick = true
                                MLog.info(TAG, it.toString())
                            }))
                } else {
                    ToastCompat.makeText(mContext, "你还未开始创作噢~", Toast.LENGTH_SHORT).show()
                    canClick = true
                }
            }
        }
        gesture_verified_btn.setOnClickListener {
            userVerified()
        }

        // One parser is kept, and parseCompletion is reused by every showGuideSvga call. Both are
        // assigned here, so showGuideSvga must not run before onViewCreated.
        mSVGAParser = SVGAParser(context = mContext)
        parseCompletion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                mSvgaGuideView?.setImageDrawable(drawable)
                // The guide plays once. onFinished stops it with clearing and makes the view
                // non-clickable again, so it is clickable only while playing.
                mSvgaGuideView?.loops = 1
                mSvgaGuideView?.callback = object : SVGACallback {
                    override fun onFinished() {
                        mSvgaGuideView?.stopAnimation(true)
                        mSvgaGuideView?.removeCallbacks(null)
                        mSvgaGuideView?.isClickable = false
                    }

                    override fun onPause() {}
                    override fun onRepeat() {}
                    override fun onStep(frame: Int, percentage: Double) {}
                }
                mSvgaGuideView?.startAnimation()
                mSvgaGuideView?.isClickable = true
            }

            override fun onError() {

            }

        }
    }

    private fun userVerified() {
        // Nothing happens when no YY2MPVerifiedAction implementation is available through
        // ApiBridge.
        if (ApiBridge.getApi(YY2MPVerifiedAction::class.java) != null) {
            ApiBridge.getApi(YY2MPVerifiedAction::class.java)?.showVerifiedActivity(mContext, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the token and user-level subscriptions held in the container. The
        // container can still be reused, so a later onResume can add new ones.
        compositeDisposable.clear()
    }

    /**
     * Resets the canvas, brings back the center tips and restores the general tip text. mElements
     * is not cleared here directly.
     */
    fun retset() {
        graffitiController?.resetCanvas()
        mGraffitiCenterTipsView?.visibility = View.VISIBLE
        mGraffitiBottomTipsTv?.text = mGeneralTipSp
    }

    private fun initGraffitiFactory() {
        // the first parameter is left at its default value
        GraffitiFactory.init(rootDir = getRootDir(), callback = object : ResourceProviderCallback {
            override fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap> {
                // Glide loads the URL at the requested size and completes the Single with the
                // bitmap or with an error. It uses activity!!, so this only works while the
                // fragment is attached.
                return Single.create { emitter ->
                    Glide.with(activity!!)
                            .asBitmap()
                            .load(url)
                            .into(object : SimpleTarget<Bitmap>(width, height) {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    emitter.onSuccess(resource)
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    MLog.info(TAG, "initGraffitiFactory onLoadFailed")
                                    emitter.onError(Exception("load bitmap failed: $url"))
                                }
                            })
                }
            }

            override fun uploadFile(localPath: String): Observable<UploadData?> {
                // Uploads the local file using svgafileName and bs2Token, and exposes the result
                // as an Observable because the interface requires one.
                return Single.create<UploadData> { emitter ->
                    MLog.info(TAG, "localPath = $localPath")
                    // The send lock is released as soon as an upload starts, before its result is
                    // known.
                    canClick = true
                    SvgaUploadUtils.newInstance().uploadSvgaFile(localPath, svgafileName, bs2Token)
                            .observeOn(Schedulers.io())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe({ svgUrl ->
                                if (svgUrl.isNotEmpty()) {
                                    MLog.info(TAG, "svgaUrl = $svgUrl")
                                    // The uploaded URL travels as the third argument together with
                                    // the local path, and the first two arguments are fixed to 0
                                    // and "".
                                    val uploadData = UploadData(0, "", svgUrl, localPath)
                                    emitter.onSuccess(uploadData)
                                } else {
                                    // An empty URL counts as a failure, so the caller's error path
                                    // runs.
                                    emitter.onError(Exception("svga upload returned empty url"))
                                }
                            }, {
                                // Results arrive on an io thread, so the toast is posted to the
                                // main thread.
                                YYTaskExecutor.postToMainThread {
                                    ToastUtil.showToast("资源上传失败")
                                }
                                MLog.info(TAG, "svga upload fail")
                                emitter.onError(it)
                            })
                }.toObservable()
            }
        })
    }

    private fun initGraffitiDrawView() {
        if (mGraffitiDrawView != null) {
            mGraffitiDrawView?.setOnPointChangeListener(object : IGraffitiDrawView.IPointsChange {
                override fun onPointsChange(elementInfos: MutableList<BrushElementInfo>) {
                    mElements = elementInfos
                    val currentIconCount = elementInfos.size
                    // The tips update only when the count is between 1 and the view's max
                    // inclusive, and the max falls back to 1 when the view is null. For example,
                    // with a max of 10, counts 1 to 10 update the cost tip, while 0 leaves the
                    // tips unchanged.
                    if (1 <= currentIconCount && (mGraffitiDrawView?.mMaxCount
                                    ?: 1) + 1 > currentIconCount) {
                        mGraffitiCenterTipsView?.visibility = View.GONE
                        // The cost uses integer division: price 50 with 3 icons gives 150 / 10 =
                        // 15, while price 3 with 1 icon gives 0.
                        mGestureSpannebleUtils.createCostTipSpannable(mContext, currentIconCount, mCurrentIconUrl, (price * currentIconCount / 10)) {
                            mGraffitiBottomTipsTv?.text = it
                        }

                    }
                }

                override fun onToastMaxCount(drawCount: Int) {
                    Toast.makeText(mContext, "最多只能送出${drawCount}个礼物", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun initView(view: View) {
        mPannelCloseBtn = view.findViewById(R.id.close_btn)
        mClearPannelBtn = view.findViewById(R.id.pannel_clear_btn)
        mGraffitiCenterTipsView = view.findViewById(R.id.graffiti_center_tips_view)
        mGraffitiDrawView = view.findViewById(R.id.graffiti_draw_view)
        mGraffitiBottomTipsTv = view.findViewById(R.id.graffiti_bottom_tips_tv)
        // LinkMovementMethod lets the clickable spans in the tip text receive taps, and the
        // transparent highlight stops a tapped span from being tinted.
        mGraffitiBottomTipsTv?.movementMethod = LinkMovementMethod.getInstance()
        mGraffitiBottomTipsTv?.highlightColor = Color.TRANSPARENT
        mGraffitiBottomSendBtn = view.findViewById(R.id.graffiti_bottom_send_btn)
    }

    @SuppressLint("CheckResult")
    fun generateSvgJson(): Unit {
        // Saves a screenshot of the canvas under the root directory. Its result is only logged and
        // does not affect the send below.
        graffitiController?.getScreenshot(getRootDir())?.subscribe({
            SLog.i(TAG, "local save iamge: $it")
        }, {
            SLog.e(TAG, "local save iamge: " + it.message)
        })

        // Uses the draw view's width as a float and its height as an int, together with the
        // current elements, a shake animation strategy and the icon URL. This requires the draw
        // view and the controller to be non-null.
        graffitiController?.generateSvgJson(mGraffitiDrawView!!.width.toFloat(), mGraffitiDrawView!!.height, mElements, ShakeAnimationStrategy(), mCurrentIconUrl, false)!!
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "graffitiData: $it")
                    // The gift goes to the current top mic holder, with the graffiti URL in
                    // extendInfo under GestureGiftUrl.
                    val ownerId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                    val extendInfo = mutableMapOf<String, String>()
                    extendInfo.put("GestureGiftUrl", it?.graffitiUrl ?: "")
                    // If the data has no amount, 1 is used.
                    ICoreManagerBase.getCore(IMPGiftCore::class.java).sendGift(giftId, ownerId, it?.amount ?: 1, 1, extendInfo)
                    // Posting the combo event and dismissing are moved to the main thread because
                    // this subscriber runs on an io thread.
                    YYTaskExecutor.postToMainThread {
                        val gestureGiftComboShow = GestureGiftComboShow(true)
                        RxBus.getDefault().post(gestureGiftComboShow)
                        this.dismissAllowingStateLoss()

                    }
                    MLog.info(TAG, "graffitiData resetCanvas")
                }, {
                    // On failure the canvas is reset on the main thread and the send button is
                    // unlocked.
                    YYTaskExecutor.postToMainThread {
                        retset()
                    }
                    canClick = true
                    MLog.info(TAG, it.message)
                })
    }

    private fun getRootDir(): String {
        val sb = StringBuilder()
        // Builds the external storage path followed by /svga/temp. For example, if external
        // storage is /sdcard, the result is /sdcard/svga/temp.
        return sb.append(Environment.getExternalStorageDirectory().path).append(File.separator).append("svga").append("/temp").toString()
    }

    fun showGuideSvga() {
        // The guide view is created and added to svga_guide_ly only once; later calls reuse it and
        // just parse and play the guide again.
        if (mSvgaGuideView == null) {
            mSvgaGuideView = SVGAImageView(mContext)
            svga_guide_ly.addView(mSvgaGuideView)
        }
        mSVGAParser?.parse(mGuideSvgaPath, parseCompletion!!)
    }

    companion object {
        const val TAG = "GestureGiftComponent"
        const val IconUrlKey = "IconUrlKey"
        const val GiftIdKey = "GiftIdKey"
        const val PriceKey = "PriceKey"
        const val PannelMinCountKey = "PannelMinCountKey"
        const val PannelMaxCountKey = "PannelMaxCountKey"
        /**
         * Minimum gap in milliseconds between accepted send taps.
         */
        const val ClickTime = 500L
        /**
         * Lowest user level allowed to send a hand-drawn gift.
         */
        const val canUseUserLevel = 5

        @JvmStatic
        fun newInstance(config: GestureConfig): GestureGiftComponent {
            val fragment = GestureGiftComponent()
            val args = Bundle()
            args.putString(IconUrlKey, config.giftIconUrl)
            args.putInt(PriceKey, config.price)
            args.putInt(PannelMinCountKey, config.minCount)
            args.putInt(PannelMaxCountKey, config.maxCount)
            args.putInt(GiftIdKey, config.giftId)
            fragment.arguments = args
            return fragment
        }
    }
}
