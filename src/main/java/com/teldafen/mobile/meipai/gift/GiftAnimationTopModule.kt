/*
 * Hosts the animation layer over a room: large gift animations, mount-car arrivals, a combo button
 * that resends the last gift, and vehicle fragment drops with a conversion dialog. Bus events
 * reach the handlers at the bottom through an event binder. It is bound in init, before any view
 * exists, and unbound in onDestroy. onCreate builds the vehicle handler. onViewCreated runs
 * assignView, then createComboView, then sets up DropAnimation and the UnionVehicleViewModel
 * observers. The mount-car queue outlives view recreation, while the combo container is removed in
 * onDestroyView. Leaving a channel clears the running animations but keeps the queue for the next
 * join.
 */
package com.teldafen.mobile.meipai.gift

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.animation.view.VipUserArrivedDisplay
import com.teldafen.mobile.meipai.gift.animation.view.guard.GuardAnimationLayout
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.dispatcher.MountCarQueue
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn
import com.teldafen.mobile.meipai.gift.event.GestureGiftComboShow
import com.teldafen.mobile.meipai.gift.event.VehicleDebrisEvent
import com.teldafen.mobile.meipai.gift.ui.GiftCombosView
import com.teldafen.mobile.meipai.vehicle.BroadcastVehicleBean
import com.teldafen.mobile.meipai.vehicle.VehicleEventHandle
import com.teldafen.mobile.meipai.vehicle.VehicleManager
import com.teldafen.mobile.meipai.vehicle.VehicleManagerBean
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.unionvehicle.DropAnimation
import com.yy.mobile.ui.unionvehicle.DropInfo
import com.yy.mobile.ui.unionvehicle.VehicleConvertDialog
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.unionvehicle.IUnionVehicleCore
import com.yymobile.core.unionvehicle.UnionVehicleViewModel

class GiftAnimationTopModule : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {

    private var rootView: View? = null

    /**
     * Created lazily by onEventBind and kept. onEventUnBind only unbinds it and does not null it.
     */
    private var mGiftAnimationTopModuleSniperEventBinder: EventBinder<GiftAnimationTopModule>? = null
    /**
     * Kept across view recreation. assignView reuses it and only swaps the display, while
     * onDestroy releases it and clears the reference.
     */
    private var mountCarQueue: MountCarQueue? = null
    private var mCombosView: GiftCombosView? = null
    /**
     * Rebuilt from the new view on every assignView call.
     */
    private var mVipUserArrivedDisplay: VipUserArrivedDisplay? = null
    private var mVehicleEventHandle: VehicleEventHandle? = null
    /**
     * Lives outside rootView, in rootView's grandparent, so onDestroyView must detach it by hand.
     */
    private var mComboContainer: LinearLayout? = null


    var dropAnimation: DropAnimation? = null             //礁石动画
    private var mUnionVehicleViewModel: UnionVehicleViewModel? = null

    var mConvertDialog: VehicleConvertDialog? = null //礁石兑换载具

    /**是否是观众 */
    @Autowired(name = "isAudience", desc = "true表示观众端组件，false表示开播端组件")
    var isAudience: Boolean = true


    /**
     * Runs at construction, so bus handlers can fire before onCreate or any view. Each handler
     * guards its fields with null checks or safe calls.
     */
    init {
        MLog.info(TAG, "GiftAnimationTopModule initView")
        onEventBind()
        //提前初始化座驾core
        ICoreManagerBase.getCore(IUnionVehicleCore::class.java)


    }

    override fun onEventBind() {
        if (mGiftAnimationTopModuleSniperEventBinder == null) {
            mGiftAnimationTopModuleSniperEventBinder = `GiftAnimationTopModule$$EventBinder`()
        }
        // Repeat calls have no effect while already bound, because bindEvent binds only once.
        mGiftAnimationTopModuleSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mGiftAnimationTopModuleSniperEventBinder != null) {
            mGiftAnimationTopModuleSniperEventBinder!!.unBindEvent()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per instance with the isAudience value present at onCreate. Injection must
        // therefore happen before onCreate for the handler to see it.
        if (mVehicleEventHandle == null) mVehicleEventHandle = VehicleEventHandle(isAudience)
        mVehicleEventHandle?.init()
    }


    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root's layout params from XML are not applied here.
        rootView = inflater.inflate(R.layout.meipai_fragment_gift_animation_top, null)
        return rootView
    }


    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        // Clearing the callback stops the combo view from holding this module after destruction.
        mCombosView?.setCallback(null)
        mountCarQueue?.release()
        mVipUserArrivedDisplay?.clear()
        mVehicleEventHandle?.release()
        mountCarQueue = null
        mVehicleEventHandle = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (mComboContainer?.parent as? ViewGroup)?.removeView(mComboContainer)
        mComboContainer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters. Both steps, and DropAnimation below, need the inflated view.
        // createComboView also needs rootView to already have a parent and a grandparent.
        assignView()
        createComboView()

        //座驾载具掉落动画
        dropAnimation = DropAnimation(rootView!!, context!!)
        // Removing this owner's observers first keeps a repeat onViewCreated from stacking a
        // second observer on the same LiveData.
        mUnionVehicleViewModel = ViewModelProviders.of(this).get(UnionVehicleViewModel::class.java)
        mUnionVehicleViewModel?.mVehicleDebrisInfoLiveData?.removeObservers(this)
        mUnionVehicleViewModel?.mVehicleNotifyLiveData?.removeObservers(this)
        mUnionVehicleViewModel?.mVehicleDebrisInfoLiveData?.observe(this, Observer { mVehicleDebrisInfo ->
            if (mVehicleDebrisInfo == null) return@Observer
            val result = mVehicleDebrisInfo.result?.toInt()
            // Result 1 plays a drop for every fragment entry. Result 0 shows or updates the
            // convert dialog. Any other value, or null, does nothing.
            when (result) {
                1 -> {
                    for (info in mVehicleDebrisInfo.frageinfos) {
                        // A missing icon or name becomes an empty string, and frageNums is parsed
                        // with safeParseInt, e.g. "3" gives 3.
                        val frageIcon = info["frageIcon"] as String? ?: ""
                        val frageName = info["frageName"] as String? ?: ""
                        val frageNums = StringUtils.safeParseInt(info["frageNums"] as String?)

                        dropAnimation?.addDropDiamond(DropInfo(frageIcon, frageName, frageNums))
                    }
                    // Run only after all entries are queued, so they play as one drop.
                    dropAnimation?.run()

                    // Only the logged-in user's own drop touches the pref and posts
                    // VehicleDebrisEvent(true). For uid 1001 the key is
                    // "NeedShowConvertDebritsKey_1001".
                    if (mVehicleDebrisInfo.uid.toLong() == LoginUtil.getUid()) {
                        val key = String.format("%s_%d", NeedShowConvertDebritsKey, mVehicleDebrisInfo.uid.toLong())
                        val mNeedShowConvertDebrits = CommonPref.instance().getString(key, "")
                        // Written only when the key is unset, so any stored value is left as it
                        // is.
                        if (mNeedShowConvertDebrits.isEmpty()) {
                            CommonPref.instance().putString(key, "true")
                        }
                        RxBus.getDefault().post(VehicleDebrisEvent(true))
                    }
                }
                0 -> {
                    // The flag is one global key, not per user. Once it is set, later 0 results
                    // only update a dialog held by this instance. After recreation mConvertDialog
                    // is null, so those updates are dropped.
                    val mIsDialogShowed = CommonPref.instance().getBoolean("DialogStateKey", false)
                    if (!mIsDialogShowed) {
                        CommonPref.instance().putBoolean("DialogStateKey", true)
                        mConvertDialog = VehicleConvertDialog.newInstance(mVehicleDebrisInfo)
                        mConvertDialog?.show(childFragmentManager, "VehicleConvertDialog")
                    } else {
                        if (mConvertDialog != null) {
                            mConvertDialog?.updateInfo(mVehicleDebrisInfo)
                        }
                    }
                }
            }
        })

        mUnionVehicleViewModel?.mVehicleNotifyLiveData?.observe(this, Observer { mVehicleNotify ->
            if (mVehicleNotify == null) return@Observer
            // Only type 3 is handled. It builds a vehicle animation from extendInfo and marks it
            // as a conversion before starting it.
            when (mVehicleNotify.type?.toInt()) {
                3 -> {
                    val uname = mVehicleNotify.extendInfo["uname"] as String?
                    val carId = mVehicleNotify.extendInfo["carid"] as String?
                    val carName = mVehicleNotify.extendInfo["carName"] as String?
                    val resUrl = mVehicleNotify.extendInfo["resUrl"] as String?

                    val vehicleInfo = BroadcastVehicleBean()
                    // safeParseInt turns the carid string into an int, e.g. "12" gives 12.
                    vehicleInfo.userCarId = StringUtils.safeParseInt(carId)
                    vehicleInfo.userCarName = carName
                    vehicleInfo.userCarUrl = resUrl
                    vehicleInfo.nickName = uname
                    val vehicleManagerBean = VehicleManagerBean(mVehicleNotify.topSid.toLong(), mVehicleNotify.uid.toLong(), uname, 0, vehicleInfo)
                    vehicleManagerBean.isVehicleConvert = true
                    VehicleManager.getInstance().startVehicle(vehicleManagerBean)
                }
            }
        })
    }

    private fun assignView() {
        //大型礼物动画
        GiftProcessorManager.getInstances().registerStateToInitAnimationProcessor(context, GiftProcessorManager.STATE_LARGE, null, view!!.findViewById<View>(R.id.large_gift_animation_layout) as GiftAnimationLayout)

        val vipUserArrivedStub = view?.findViewById<View>(R.id.vstub_vip_user_arrived) as ViewStub
        val vipUserArrivedView = view?.findViewById<View>(R.id.vehicle_toast_view) as ViewGroup
        mVipUserArrivedDisplay = VipUserArrivedDisplay(vipUserArrivedStub, vipUserArrivedView)
        // The first view creation builds the queue. Later ones keep queued entries and only point
        // the queue at the new display.
        if (mountCarQueue == null) {
            mountCarQueue = MountCarQueue(context, mVipUserArrivedDisplay,
                    view!!.findViewById<View>(R.id.mount_car_large_gift_animation_layout) as GiftAnimationLayout)
        } else {
            mountCarQueue!!.setLiveUnifyDispatcherFragment(mVipUserArrivedDisplay)
        }
        // Visibility is turned back on each time the view is rebuilt.
        mountCarQueue!!.visibleChange(true)
    }



    private fun createComboView() {
        // While the logged-in user is broadcasting live, no combo view is built. mCombosView and
        // mComboContainer stay null, so the handlers that touch them do nothing.
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive) {
            return
        }
        val mScreenContainer = LinearLayout(context)
        // toInt truncates the float result, so a conversion of 97.5 px becomes 97 px.
        val comboSizePx = ResolutionUtils.convertDpToPixel(65f, BasicConfig.getInstance().appContext)
        val comboLayoutParams = RelativeLayout.LayoutParams(comboSizePx.toInt(), comboSizePx
                .toInt())
        comboLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        comboLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        comboLayoutParams.bottomMargin = ResolutionUtils.convertDpToPixel(48f, BasicConfig.getInstance().appContext).toInt()
        comboLayoutParams.rightMargin = ResolutionUtils.convertDpToPixel(5f, BasicConfig.getInstance().appContext).toInt()


        mCombosView = GiftCombosView(context, false)
        mCombosView?.setDuration(3)
        mScreenContainer.addView(mCombosView?.view)
        // Starts hidden. GestureGiftComboShow or a click makes it visible.
        mCombosView?.setVisibility(false)
        // If rootView or its parent has no parent, pView is null and the cast throws. The
        // RelativeLayout rules only take effect if that grandparent is a RelativeLayout.
        val pView = rootView?.parent?.parent

        (pView as ViewGroup).addView(mScreenContainer, -1, comboLayoutParams)
        mComboContainer = mScreenContainer

        mCombosView?.setCallback(object : GiftCombosView.OnCombosCallback {
            // The combo view reports its end here, and the module hides it.
            override fun OnCombosStop() {
                mCombosView?.setVisibility(false)

            }

            override fun OnCombosClick() {
                // Resends the last gift, passing true, and keeps the button shown for further
                // taps.
                ICoreManagerBase.getCore(IMPGiftCore::class.java).sendLastGift(true)
                mCombosView?.setVisibility(true)

            }

        })
    }


    @BusEvent()
    fun GestureGiftComboShow(event: GestureGiftComboShow) {
        // Only ever shows the button. An event with isShow false does not hide it; hiding comes
        // from OnCombosStop or from leaving the channel.
        if (event.isShow && mCombosView != null) {
            if (mCombosView!!.isShow == false)
                mCombosView?.setVisibility(true)
        }

    }


    @BusEvent
    fun onMountCarAnim(event: EventMountCarUserIn) {
        // Events that arrive before assignView, or after onDestroy, are dropped because the queue
        // is null.
        mountCarQueue?.addNewUserInfo(event)
    }


    @BusEvent
    fun onJoinCurrentChannel(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // A local copy so the null check and the later call see the same display.
        val vipUserDisplay = mVipUserArrivedDisplay
        if (mountCarQueue != null && vipUserDisplay != null) {
            // Points the kept queue at the current display and makes it visible again after a
            // channel change.
            mountCarQueue!!.setLiveUnifyDispatcherFragment(vipUserDisplay)
            mountCarQueue!!.visibleChange(true)
        }
    }

    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Clears guard, car, combo and drop animations, but keeps the queue and display objects so
        // the next join can reuse them.
        val guardLayout = view?.findViewById<GuardAnimationLayout>(R.id.guardLayout)
        guardLayout?.clearAnimationList()
        mountCarQueue?.clearWhenOutRoom()
        mCombosView?.setVisibility(false)
        dropAnimation?.onDisponse()
    }

    companion object {
        const val TAG = "GiftAnimationTopModule"

        /**
         * Prefix for the per-user pref key, joined to the uid with an underscore.
         */
        const val NeedShowConvertDebritsKey = "NeedShowConvertDebritsKey"
    }
}
