/*
 * Implements a bottom dialog with two paged grids, one for the shared gift list and one for the
 * user's package gifts, plus a send button, an amount picker, a combo button and several
 * promotional banners. Gift data is read from Middleware2MPGiftMgr. Package data is requested
 * through queryMyPackageList and comes back as a GiftPackageEvent, which the event binder passes
 * to onRecevice. Grid fragments report taps through onSelect, which sets the selected gift, the
 * combo state, the amount spinner and the banners. mCurrentTab then decides whether
 * _sendConsumeLive calls sendGift or sendPackageGift. Chosen send amounts per gift id sit in a
 * static map that is stored as JSON in CommonPref, so they outlive a single dialog.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.api.YY2MPRechargeAction;
import com.teldafen.mobile.meipai.api.YY2MPStatisticAction;
import com.teldafen.mobile.meipai.card.WeekCardComponent;
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic;
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr;
import com.teldafen.mobile.meipai.gift.animation.model.GiftSelectRecorder;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.ListUtil;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gift.core.config.GiftConfigParams;
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent;
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData;
import com.teldafen.mobile.meipai.gift.data.bean.ColorEggTaskProgressBean;
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean;
import com.teldafen.mobile.meipai.gift.event.VehicleDebrisEvent;
import com.teldafen.mobile.meipai.gift.gesture.GestureConfig;
import com.teldafen.mobile.meipai.gift.gesture.GestureGiftComponent;
import com.teldafen.mobile.meipai.pay.IMPPayCore;
import com.teldafen.mobile.meipai.pay.event.BalancesEvent;
import com.teldafen.mobile.meipai.scenepacket.bean.MeiPaiUnionScenePacketInfo;
import com.teldafen.mobile.meipai.scenepacket.core.IMeiPaiUnionScenePacketCore;
import com.teldafen.mobile.meipai.turntable.MPTurnTableGuideControl;
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore;
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentOpen;
import com.teldafen.mobile.spdt.annotation.MEIPAI;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.common.NavigationBarUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.unionvehicle.UnionVehicleMgr;
import com.yy.mobile.ui.unionvehicle.UrlMgr;
import com.yy.mobile.ui.unionvehicle.VehicleEvent;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.ui.widget.toast.ToastCompat;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.gift.config.bean.GiftConfigBean;
import com.yymobile.core.live.basedata.BaseNetDataUtil;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物选择面板：礼物页与包裹页.
 * 竖屏一页8个、横屏一页7个，左右滑动查看
 */
public class GiftComponent extends BasePopupComponent implements GiftPageViewFragment.GiftSelectCallBack, GiftCombosView.OnCombosCallback, View.OnClickListener {

    public static final String TAG = "GiftComponent";

    /**
     * Adapter kinds: GIFT_TYPE pages read the global gift list, PACKAGE_TYPE pages read a package
     * list handed to the adapter; the value is also passed to each GiftPageViewFragment.
     */
    public static final int GIFT_TYPE = 0;
    public static final int PACKAGE_TYPE = 1;

    private GiftMaterialBean mSelectGiftMaterialBean;

    /**
     * Shared by every instance: filled once by the static initializer from preferences, then
     * updated and written back by saveSelectedAmount.
     */
    private static Map<Long, Integer> giftIdAndAmount;

    private static final String GIFT_ID_AND_AMOUNT = "GIFT_ID_AND_AMOUNT";

    /**
     * The flag goes into the arguments bundle rather than a field, so it survives fragment
     * re-creation; onCreate reads it back.
     */
    public static GiftComponent newInstance(Boolean openPackage) {
        GiftComponent dialog = new GiftComponent();
        Bundle bundle = new Bundle();

        bundle.putBoolean("isOpenToPackageTable", openPackage);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme is used because onCreateDialog sizes the window to match the whole
        // screen and the panel is placed at the bottom inside it.
        setStyle(STYLE_NORMAL, android.R.style.Theme);

        if (getArguments() != null) {
            // Missing arguments or a missing key leave the field at false, which keeps the gift
            // tab open.
            isOpenToPackageTable = getArguments().getBoolean("isOpenToPackageTable", false);
        }
    }

    /**
     * Sets up a transparent, undimmed, full-screen window and works out the grid height that
     * onCreateView applies to both pagers.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // From Lollipop on, content is laid out behind a transparent status bar; older versions
        // only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // The orientation is captured once, when the dialog is created; the paging helpers read
        // the live configuration instead.
        mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait fits COLUMNS cells across the screen width and stacks two rows plus 10dp.
            // For example, a 1080 px width with 4 columns gives 270 px cells, and dividing by
            // GRID_ITEM_RATIO gives the row height.
            vWidth = (DeviceUtils.getScreenWidth() / GiftPageViewFragment.COLUMNS);
            vHeight = (int) (vWidth / GiftPageViewFragment.GRID_ITEM_RATIO) * 2 + DensityUtil.dip2px(getContext(), 10);
        } else {
            // Landscape divides the screen height by COLUMNS_LAND and allows one row only.
            vWidth = (DeviceUtils.getScreenHeight() / GiftPageViewFragment.COLUMNS_LAND);
            vHeight = (int) (vWidth / GiftPageViewFragment.GRID_ITEM_RATIO);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window covers the whole screen without dimming, so the transparent area above the
        // panel stays visible and taps on it go to empty_ly.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated straight into the container that the dialog fragment supplies.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.meipai_live_gift_selector_dialog, container);

        empty_ly = view.findViewById(R.id.empty_ly);
        // A tap on the transparent area outside the panel closes the dialog; allowing state loss
        // avoids an exception if this happens after onSaveInstanceState.
        empty_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        pannel_rl = view.findViewById(R.id.pannel_rl);
        // The empty listener makes the panel clickable, so taps inside it are consumed by the
        // panel.
        pannel_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mViewPager = view.findViewById(R.id.gift_selector_viewpager);
        mCircleIndicator = (CircleIndicator) view.findViewById(R.id.gift_selector_viewpager_indicator);
        mBalanceRootView = view.findViewById(R.id.gift_selector_account);
        // The balance stays hidden until the first BalancesEvent arrives in refreshAccountCount.
        mBalanceRootView.setVisibility(View.GONE);
        btnUse = (Button) view.findViewById(R.id.gift_selector_use);
        mLayoutCarMarketEntrance = (RelativeLayout) view.findViewById(R.id.layout_car_market_indicator_area);
        mVehicleMarket = view.findViewById(R.id.text_car_market_content);
        turntableGuideLayout = (ViewGroup) view.findViewById(R.id.turntable_guide);
        // The turntable, vehicle and scene-packet banners start hidden; onSelect decides when each
        // one shows.
        turntableGuideLayout.setVisibility(View.GONE);
        vehicleGuideLayout = (ViewGroup) view.findViewById(R.id.vehicle_guide);
        vehicleGuideLayout.setVisibility(View.GONE);

        scenePacketLayout = (ViewGroup) view.findViewById(R.id.scene_packet_fl);
        scenePacketLayout.setVisibility(View.GONE);

        mCarRedMark = view.findViewById(R.id.v_have_car_tips);
        mHavePackagesTips = view.findViewById(R.id.v_have_packages_tips);
        tvAccountCount = (TextView) view.findViewById(R.id.tv_gift_selector_residuals_num);
        layoutAccountAre = (ViewGroup) view.findViewById(R.id.balance_btn);
        layoutCombosAre = (ViewGroup) view.findViewById(R.id.gift_selector_combos_are);
        layoutEmptyAre = (ViewGroup) view.findViewById(R.id.gift_selector_empty_are);
        toRechargeBtn = view.findViewById(R.id.toRecharge_btn);
        mBtnShowGiftPager = (TextView) view.findViewById(R.id.live_gift_dialog_btn_gift);
        // The gift tab button starts selected to match the default mCurrentTab of GIFT_TAB.
        mBtnShowGiftPager.setSelected(true);
        mViewPagerPackage = (ViewPager) view.findViewById(R.id.package_selector_viewpager);
        mBtnShowPackagePager = (TextView) view.findViewById(R.id.live_gift_dialog_btn_package);
        mRlProgressBar = (RelativeLayout) view.findViewById(R.id.rl_pb_loading);
        mViewEmptyPackage = view.findViewById(R.id.package_empty_are);
        mViewEmptyPackage.setOnClickListener(this);
        mViewNetworkError = view.findViewById(R.id.network_error_are);
        mTvNetworkErrorToClick = view.findViewById(R.id.empty_ranking_result_tv);
        turntableGuideHelp = view.findViewById(R.id.turntable_guide_help);
        turntableGuideInfoTxt = (TextView) view.findViewById(R.id.turntable_guide_info_txt);
        vehicleGuideInfoTxt = (TextView) view.findViewById(R.id.vehicle_info_txt);
        mTvScenePacket = (TextView) view.findViewById(R.id.tv_scene_packet);
        openTurntableComponent = view.findViewById(R.id.open_turntable_component);
        openVehicleDialog = view.findViewById(R.id.open_vehicle_dialog);

        mTvNetworkErrorToClick.setOnClickListener(this);
        spinnerView =  view.findViewById(R.id.gift_selector_spinner);
        spinnerAmountView = (TextView) view.findViewById(R.id.spinner_amount);



        // The combo button is created hidden, with the send button showing; showCombos swaps them
        // after a send of a gift that has a combo duration.
        mCombosView = new GiftCombosView(getActivity(), false);
        mCombosView.setCallback(this);
        layoutCombosAre.addView(mCombosView.getView());
        setSendBtnVisibility(true);
        setCombosViewVisibility(false);

        // initListener must run after mViewPager and mCircleIndicator are bound, because the gift
        // adapter's constructor already calls refreshCircleIndicator; it must also run before
        // onViewCreated, which uses mViewPagerAdapter.
        initListener();
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        initData();
        // Both pagers receive the same LayoutParams object, so both get the height computed in
        // onCreateDialog.
        RelativeLayout.LayoutParams viewPageParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        if (null == viewPageParams) {
            viewPageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vHeight);
        } else {
            viewPageParams.height = vHeight;
        }

        mViewPager.setLayoutParams(viewPageParams);
        mViewPagerPackage.setLayoutParams(viewPageParams);
        if (isHavePackage && mHavePackagesTips != null) {
            mHavePackagesTips.setVisibility(View.VISIBLE);
        }

        // The panel is the grid height plus 138dp for the controls around it. For example, a 600
        // px grid at density 3 gives 600 + 414 = 1014 px, pinned to the bottom of the window.
        int height = vHeight + (int) ResolutionUtils.convertDpToPixel(138,
                BasicConfig.getInstance().getAppContext());
        RelativeLayout.LayoutParams pannel_rl_Lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        pannel_rl_Lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pannel_rl.setLayoutParams(pannel_rl_Lp);

        // This subscription can only hide the scene-packet banner; showing it is left to onSelect.
        // The disposable is kept so onDestroy can drop the subscription.
        Disposable d = CoreFactory.getCore(IMeiPaiUnionScenePacketCore.class).showEntrance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean show) throws Exception {
                        if (!show) {
                            scenePacketLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, throwable.getMessage(), throwable);
                    }
                });

        disposable.add(d);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty gift list triggers a config query; the refreshed list is expected to come back
        // through UpdateGiftComponentData and onUpdateGiftComponent.
        if (Middleware2MPGiftMgr.Companion.getInstances().getMPGiftList().isEmpty()) {
            MLog.info(TAG, "onViewCreated onQueryGiftConfig 3101.41");
            ICoreManagerBase.getCore(IMPGiftCore.class).onQueryGiftConfig();

        }
        // Opens the grid on the page of the last sent gift, or the last selected one when a gift
        // is being assigned, before the package tab is possibly opened.
        goLastGiftPager(true);
        if (isOpenToPackageTable) {
            toSelectedPackgeUI();
        }
        // The amount spinner stays hidden until a gift with send amounts is selected.
        spinnerView.setVisibility(View.GONE);
    }

    /**
     * Shows the vehicle bubble for 3 seconds. The bubble is created on first use and added next to
     * empty_ly, at the bottom right with a 323dp bottom margin; later calls only make it visible
     * again.
     */
    private void showVehicleTips() {
        if (vehicleBubbleLy == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(141, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(56, BasicConfig.getInstance().getAppContext()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(323, BasicConfig.getInstance().getAppContext());
            lp.rightMargin = (int) ResolutionUtils.convertDpToPixel(5, BasicConfig.getInstance().getAppContext());
            vehicleBubbleLy = UnionVehicleMgr.getInstance().createVehicleBubble(getContext(), "您已获得宝石，点击进入“宝石王国”查看吧");
            ((ViewGroup) empty_ly.getParent()).addView(vehicleBubbleLy, lp);
        } else {
            vehicleBubbleLy.setVisibility(View.VISIBLE);
        }
        // Clearing every pending handler message restarts the 3-second timer when the bubble is
        // shown again. It also drops any other runnables queued on this handler.
        getHandler().removeCallbacksAndMessages(null);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vehicleBubbleLy.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Balances are queried again on every resume; the result arrives asynchronously as a
        // BalancesEvent.
        requestBalances();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Tears down in order: detaches the combo callback, cancels the tip toast, drops the bubble
     * timer and disposes the scene-packet subscription, so none of them touch views after
     * destruction.
     */
    @Override
    public void onDestroy() {
        if (null != mCombosView) {
            mCombosView.setCallback(null);
        }
        if (toast != null) {
            toast.cancel();
        }
        getHandler().removeCallbacksAndMessages(null);
        disposable.clear();
        super.onDestroy();
    }

    private List<GiftMaterialBean> getPackageLiveList() {
        return mPackageList;
    }

    private void setPackageList(ArrayList<GiftMaterialBean> packages) {
        mPackageList = packages;
    }

    /**
     * Checks the gift map rather than the list the adapter pages over.
     */
    private boolean isHasMaterialList() {
        return !Middleware2MPGiftMgr.Companion.getInstances().getMpGiftMap().isEmpty();
    }

    private void initData() {
        showEmptyView(!isHasMaterialList());
        receiveCarInfo();
    }

    /**
     * 展示宝石王国入口，mounts_shop_mark 为 1 时显示入口上的小红点
     */
    public void receiveCarInfo() {
        mLayoutCarMarketEntrance.setVisibility(View.VISIBLE);
        mLayoutCarMarketEntrance.setBackgroundResource(R.color.meipai_live_color_1b1926_alpha80);
        int mounts_shop_mark = 0;

        if (mounts_shop_mark == 1) {
            mCarRedMark.setVisibility(View.VISIBLE);
        } else {
            mCarRedMark.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the views. The gift adapter is created here with GIFT_TYPE, no package list and
     * adapter id 0.
     */
    private void initListener() {
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), GIFT_TYPE, null, 0);
        mViewPager.setAdapter(mViewPagerAdapter);
        mCircleIndicator.setViewPager(mViewPager);
        layoutAccountAre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-in users go to the wallet web page; anyone else gets the login dialog.
                if (LoginUtil.isLogined()) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                            .toJSSupportedWebView(getActivity(), UriProvider.WALLET_ENTRE);
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                    return;
                }
            }
        });
        toRechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtil.isLogined()) {
                    // A preference value of 0, which is also the default, opens the native
                    // recharge dialog; any other value opens the wallet list web page.
                    int isShowDiamond = CommonPref.instance().getInt("isShowDiamondAndroid", 0);

                    if (isShowDiamond == 0) {
                        ApiBridge.INSTANCE.getApi(YY2MPRechargeAction.class).showRechargeDialog(mContext);
                    } else {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                .toJSSupportedWebView(getActivity(), UriProvider.MP_WALLET_LIST);
                    }
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                    return;
                }
            }
        });


        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLogined()) {
                    // A send from the button is never a combo send, so _sendConsumeLive restarts
                    // the combo time line.
                    SendConsume(mSelectGiftMaterialBean, false);
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                    return;
                }
            }
        });
        layoutEmptyAre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Do nothing
            }
        });
        mVehicleMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLogined()) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                            .toJSSupportedWebView(getActivity(), UrlMgr.INSTANCE.vehicleShopUrl("mp_index"));
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                }
            }
        });

        openTurntableComponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the pop URL that onSelect stored for the selected turntable gift;
                // the panel is dismissed before the open event is posted.
                String url = (String) view.getTag();
                dismissAllowingStateLoss();
                TurntableComponentOpen event = new TurntableComponentOpen(true, url);
                RxBus.getDefault().post(event);
            }
        });

        openVehicleDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                // Closes this panel first, then asks listeners to open the vehicle dialog through
                // the bus.
                VehicleEvent event = new VehicleEvent(true);
                RxBus.getDefault().post(event);
            }
        });
        turntableGuideHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = (String) view.getTag();
                // The help popup is created once and then reused, with the help URL that onSelect
                // stored in the tag.
                if (commonWebPopupComponent == null) {
                    commonWebPopupComponent = new CommonWebPopupComponent();
                }
                commonWebPopupComponent.setUrl(url).setWidth(MPTurnTableGuideControl.BannerHelpWebViewWidth)
                        .setHeight(MPTurnTableGuideControl.BannerHelpWebViewHeight).setBackground(true)
                        .setBackgroundTransparent(true).setCanceledOnTouchOutside(true)
                        .setGravity(Gravity.CENTER).setWebViewEventListener(null)
                        .show(getActivity().getSupportFragmentManager(), "TurnTableHelp");
            }
        });
        mBtnShowGiftPager.setOnClickListener(this);
        mBtnShowPackagePager.setOnClickListener(this);
        // Builds a popup list of the selected gift's send amounts. The spinner is only made
        // visible when mSelectGiftMaterialBean has send amounts, so the bean is set whenever this
        // runs.
        spinnerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView listView = (ListView) getLayoutInflater()
                        .inflate(R.layout.meipai_gift_link_amount_list, null);
                GiftAmountListAdapter giftAmountListAdapter = new GiftAmountListAdapter(getContext(), mSelectGiftMaterialBean.getSendNums());
                listView.setAdapter(giftAmountListAdapter);
                giftAmountListAdapter.notifyDataSetChanged();
                int height = 0;
                // Each row is measured with an unspecified spec (0, 0) and the heights are added
                // up, so the popup is tall enough to show every amount without scrolling.
                for (int i = giftAmountListAdapter.getCount() - 1; i >= 0; i--) {
                    View itemView = giftAmountListAdapter.getView(i, null, listView);
                    itemView.measure(0, 0);
                    height += itemView.getMeasuredHeight();
                }

                final PopupWindow popupWindow = new PopupWindow(getContext());
                popupWindow.setContentView(listView);
                popupWindow.setWidth(DensityUtil.dip2px(getContext(), 80));
                popupWindow.setHeight(height);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A non-null background is set together with outside-touchable, so a tap outside
                // closes the popup.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        GiftAmountListAdapter.AmountItemViewHolder holder = (GiftAmountListAdapter.AmountItemViewHolder) view.getTag();
                        sendAmount = holder.getAmount();
                        spinnerAmountView.setText(String.valueOf(sendAmount));
                        // The chosen amount is stored under the gift id, so onSelect and the tab
                        // switches can restore it.
                        saveSelectedAmount(mSelectGiftMaterialBean.getId(), sendAmount);
                        popupWindow.dismiss();

                    }
                });

                Rect rect = locateView(spinnerView);
                MLog.info(TAG, "showPopupAmountList mAmountButton :" + rect);
                // A null rectangle means the spinner is detached or off screen, so no popup is
                // shown.
                if (rect == null) {
                    return;
                }
                int x = rect.left;
                int y = rect.bottom - spinnerView.getHeight();
                int navigationBarHeight = 0;
                if (getActivity() != null && NavigationBarUtils.checkNavigationBarShowing(getActivity()) ) {
                    navigationBarHeight = ImmersionBar.getNavigationBarHeight(GiftComponent.this);
                }
                // The y offset is measured up from the bottom of the screen: the spinner height
                // plus 15dp plus any visible navigation bar. The x offset is the spinner's left
                // edge in screen coordinates.
                popupWindow.showAtLocation(spinnerView,
                    Gravity.BOTTOM | Gravity.LEFT,
                    x, spinnerView.getMeasuredHeight() + DensityUtil.dip2px(getContext(),15) + navigationBarHeight);
            }
        });

        scenePacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICoreManagerBase.getCore(IMeiPaiUnionScenePacketCore.class).showActPopWebView();
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * The count used by both send paths; it is reset to 1 whenever the selection has no send
     * amounts.
     */
    private int sendAmount = 1;
    private EventBinder mGiftComponentSniperEventBinder;

    static {
        String jsonStr = CommonPref.instance().getString(GIFT_ID_AND_AMOUNT);
        if (jsonStr != null && !jsonStr.isEmpty()) {
            giftIdAndAmount = BaseNetDataUtil.getMGson().fromJson(jsonStr, new TypeToken<Map<Long, Integer>>(){}.getType());
        } else {
            giftIdAndAmount = new HashMap<>();
        }
    }

    /**
     * Rewrites the whole map as JSON on every call, so the preference always mirrors the in-memory
     * map.
     */
    private void saveSelectedAmount(long giftId, int amount) {
        giftIdAndAmount.put(giftId, amount);
        CommonPref.instance().putString(GIFT_ID_AND_AMOUNT, BaseNetDataUtil.getMGson().toJson(giftIdAndAmount));
    }

    /**
     * Returns the view's bounds in screen pixels, or null when there is no view or its location
     * cannot be read.
     */
    protected static Rect locateView(View v) {
        int[] locInt = new int[2];

        if (v == null) {
            return null;
        }

        try {
            v.getLocationOnScreen(locInt);
        } catch (NullPointerException npe) {
            // Happens when the view doesn't exist on screen anymore.
            return null;
        }

        Rect location = new Rect();
        location.left = locInt[0];
        location.top = locInt[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();

        return location;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the assign-gift flag on close, so the next opening of the panel places the grid
        // by the last sent gift again.
        if (Middleware2MPGiftMgr.Companion.getInstances().isAssignGift()) {
            Middleware2MPGiftMgr.Companion.getInstances().setAssignGift(false);
        }
    }

    private long getSelectGiftCombosDuration() {

        // Returns 0 when nothing is selected or the gift has no keep_hitting_sec; that value goes
        // to the combo view as its duration.
        return (null != mSelectGiftMaterialBean && null != mSelectGiftMaterialBean.getKeep_hitting_sec()) ? mSelectGiftMaterialBean.getKeep_hitting_sec() : 0;
    }

    private void showCombos(GiftMaterialBean bean) {
        // Only gifts with a positive keep_hitting_sec swap the send button for the combo button;
        // the others keep the send button.
        if (null != bean && null != bean.getKeep_hitting_sec() && bean.getKeep_hitting_sec() > 0) {
            setCombosViewVisibility(true);
            setSendBtnVisibility(false);
        }
    }

    /**
     * 设置连击按钮是否显示
     *
     * @param isShow
     */
    private void setCombosViewVisibility(boolean isShow) {
        mCombosView.setVisibility(isShow);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout. The spinner follows the
     * button only when the selected gift has send amounts; with no selection, the spinner is left
     * as it was.
     */
    private void setSendBtnVisibility(boolean isShow) {
        btnUse.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (mSelectGiftMaterialBean != null) {
            boolean shouldShow = isShow && mSelectGiftMaterialBean.getSendNums() != null && mSelectGiftMaterialBean.getSendNums().size() > 0;
            spinnerView.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Points the single shared indicator at the gift or package pager and shows it only when
     * refreshPage found more than one page.
     */
    private void refreshCircleIndicator(int type, boolean isShow) {
        mCircleIndicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (type == GIFT_TYPE) {
            if (mViewPager != null) {
                mCircleIndicator.setViewPager(mViewPager);
            }
        } else {
            if (mViewPagerPackage != null) {
                mCircleIndicator.setViewPager(mViewPagerPackage);
            }
        }
    }

    /**
     * Ends any combo: the count goes back to zero and the send button replaces the combo view.
     */
    private void chageComobo2Normo() {
        if (mComboNumber != 0) {
            mComboNumber = 0;
        }
        setSendBtnVisibility(true);
        setCombosViewVisibility(false);
    }

    @BusEvent
    public void refreshAccountCount(BalancesEvent event) {

        // Returns early when the views are not built yet or no event came.
        if ((tvAccountCount == null) || (null == event)) {
            return;
        }

        // A failed query still falls through and shows the balance value the event carries.
        if (event.getResult() != 0) {
            ToastCompat.makeText(getContext(), "查询余额网络错误", android.widget.Toast.LENGTH_SHORT).show();
        }

        String balanceStr;
        // Large balances are shortened with a unit suffix. For example, 25,000,000 / 10,000,000
        // gives 25 with the first suffix, and 150,000 / 10,000 gives 15 with the second. Exactly
        // 100,000 is not above the limit, so it is shown as 100000.
        if (event.getBalance() >= 10000 * 1000) {
            int balance = (int) (event.getBalance() / (10000 * 1000));
            balanceStr = String.format("%d", balance);
            balanceStr += "千万";
        } else if (event.getBalance() > 100000 && event.getBalance() < 10000 * 1000) {
            int balance = (int) (event.getBalance() / (10000));
            balanceStr = String.format("%d", balance);
            balanceStr += "万";
        } else {
            balanceStr = String.valueOf(event.getBalance());
        }
        tvAccountCount.setText(balanceStr);
        if ((mBalanceRootView != null) & (mBalanceRootView.getVisibility() != View.VISIBLE)) {
            mBalanceRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when both beans exist and either their ids or their bag ids differ, both
     * sides present. A missing id on either side counts as no difference, so selecting the same
     * gift id 5 again returns false and a running combo continues.
     */
    private boolean compareSelect(GiftMaterialBean selete, GiftMaterialBean originSelect) {
        if (null != selete && null != originSelect) {
            if (null != selete.getId() && null != originSelect.getId() && selete.getId().longValue() != originSelect.getId().longValue()) {
                return true;
            }
            if (null != selete.getBag_gift_id() && null != originSelect.getBag_gift_id() && selete.getBag_gift_id().longValue() != originSelect.getBag_gift_id().longValue()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Runs when a grid page reports a tap, with the index of the page that owns the new selection.
     */
    @Override
    public void onSelect(GiftMaterialBean selete, int pageIndex) {
        if (mSelectGiftMaterialBean != null) {
            // The previous selection's stored amount is reset to 1 before switching. If the same
            // gift is tapped again, the lookup below therefore reads 1.
            saveSelectedAmount(mSelectGiftMaterialBean.getId(), 1);
        }
        GiftMaterialBean originGiftBean = mSelectGiftMaterialBean;
        mSelectGiftMaterialBean = selete;

        // A combo ends only when a different gift is chosen; selecting the same gift keeps it
        // running.
        if (compareSelect(selete, originGiftBean)) {
            chageComobo2Normo();
        }

        tryOnSelectedShowTips(selete);

        mCombosView.setDuration(getSelectGiftCombosDuration());
        SparseArray<GiftPageViewFragment> fragments;
        // A bean without a bag id belongs to the gift adapter, one with a bag id to the package
        // adapter. Every other cached page of that adapter is cleared, so only one item shows as
        // selected across pages.
        if (selete.getBag_gift_id() == null) {
            fragments = mViewPagerAdapter.fragments;
        } else {
            fragments = mPakagerAdapter.fragments;
        }
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            // get the object by the key.
            if (key != pageIndex) {
                GiftPageViewFragment fragment = fragments.get(key);
                fragment.setSelect(null);
            }
        }
        // Gifts with send amounts show the spinner and restore the remembered amount, or 1 if
        // there is none. The others hide it and always send 1.
        if (selete.getSendNums() != null && selete.getSendNums().size() > 0) {
            spinnerView.setVisibility(View.VISIBLE);
            btnUse.setBackgroundResource(R.drawable.meipai_live_bg_gift_corner_6_enable);
            if (giftIdAndAmount.containsKey(selete.getId())) {
                int lastChooseAmount = giftIdAndAmount.get(selete.getId());
                sendAmount = lastChooseAmount;
                spinnerAmountView.setText(String.valueOf(lastChooseAmount));
            } else {
                sendAmount = 1;
                spinnerAmountView.setText("1");
            }
        } else {
            spinnerView.setVisibility(View.GONE);
            btnUse.setBackgroundResource(R.drawable.meipai_live_gift_send_btn_corner_6_enable);
            sendAmount = 1;
            spinnerAmountView.setText("1");
        }

        // Types 10 and 13 show the turntable banner only if the turntable core allows it for that
        // type. The help and pop URLs go into view tags, where the click listeners read them.
        if ((selete.getType() == 10 || selete.getType() == 13) && ICoreManagerBase.getCore(IMPTurntableCore.class).
                showGiftBanner(selete.getType())) {
            turntableGuideLayout.setVisibility(View.VISIBLE);
            turntableGuideLayout.setClickable(true);

            if (TextUtils.isEmpty(selete.getHelpUrl())) {
                turntableGuideHelp.setVisibility(View.GONE);
            } else {
                turntableGuideHelp.setVisibility(View.VISIBLE);
            }
            turntableGuideHelp.setTag(selete.getHelpUrl());

            if (TextUtils.isEmpty(selete.getPopUrl())) {
                openTurntableComponent.setVisibility(View.GONE);
            } else {
                openTurntableComponent.setVisibility(View.VISIBLE);
            }
            openTurntableComponent.setTag(selete.getPopUrl());

            StringBuilder sb = new StringBuilder();
            sb.append("送出一个即可获得");
            sb.append(selete.getTurntableCouponNum());
            sb.append(selete.getTurntableUnit());
            sb.append(selete.getTurntableCouponName());
            sb.append("哦~");
            turntableGuideInfoTxt.setText(sb.toString());
        } else {
            turntableGuideLayout.setVisibility(View.GONE);
        }

        // Type 12 gifts with vehicle text show the vehicle banner and may show the one-time
        // bubble.
        if (selete.getType() == 12 && !selete.getVehicleInfo().isEmpty()) {
            canShowVehicle();
            vehicleGuideLayout.setVisibility(View.VISIBLE);
            vehicleGuideInfoTxt.setText(selete.getVehicleInfo());
        } else {
            // For other gifts, a visible bubble or vehicle banner is hidden; the pending 3-second
            // hide is cancelled because the bubble is already hidden.
            if ((vehicleBubbleLy != null && vehicleBubbleLy.getVisibility() == View.VISIBLE) || vehicleGuideLayout.getVisibility() == View.VISIBLE) {
                if (vehicleBubbleLy != null) {
                    getHandler().removeCallbacksAndMessages(null);
                    vehicleBubbleLy.setVisibility(View.GONE);
                }
                vehicleGuideLayout.setVisibility(View.GONE);
            }
        }

        // The scene-packet banner takes the slot only when neither guide banner is visible and the
        // user has joined the activity. Its background starts as a default drawable and is
        // replaced once the image loads.
        if (vehicleGuideLayout.getVisibility() != View.VISIBLE && turntableGuideLayout.getVisibility() != View.VISIBLE && ICoreManagerBase.getCore(IMeiPaiUnionScenePacketCore.class).hasJoinAct()) {
            scenePacketLayout.setVisibility(View.VISIBLE);
            MeiPaiUnionScenePacketInfo unionScenePacketInfo = ICoreManagerBase.getCore(IMeiPaiUnionScenePacketCore.class).getScenePacketInfo();
            if (unionScenePacketInfo != null) {
                mTvScenePacket.setText(unionScenePacketInfo.getGiftBarContent());
                scenePacketLayout.setBackgroundResource(R.drawable.meipai_gift_recharge_banner);
                GlideUtil.loadImage(getContext(),
                        unionScenePacketInfo.getGiftBarImg(),
                        new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                if(resource != null){
                                    scenePacketLayout.setBackground(resource);
                                }
                            }
                        });
            }
        } else {
            scenePacketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored per user id. The bubble shows only when it reads "true", and the flag is
     * set to "false" first, so it shows once until the flag is set to "true" again.
     */
    private void canShowVehicle() {
        StringBuilder sb = new StringBuilder();
        sb.append("NeedShowConvertDebritsKey");
        sb.append("_").append(LoginUtil.getUid());
        if (CommonPref.instance().getString(sb.toString(), "").equals("true")) {
            CommonPref.instance().putString(sb.toString(), "false");
            showVehicleTips();
        }
    }

    @Override
    public void OnCombosStop() {
        // Does nothing if there is no activity or it is finishing, because the reset below touches
        // views.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mComboNumber = 0;
                chageComobo2Normo();
            }
        });
    }

    @Override
    public void OnCombosClick() {
        // A combo tap reuses the current selection and amount; isCombos keeps the combo time line
        // from restarting.
        SendConsume(mSelectGiftMaterialBean, true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.live_gift_dialog_btn_gift) {
            // Tapping the tab that is already open does nothing, so the selection and pager state
            // stay as they are.
            if (mCurrentTab == GIFT_TAB) {
                return;
            }
            cancleToast();
            chageComobo2Normo();
            clickGiftPagerTab();

        } else if (i == R.id.live_gift_dialog_btn_package) {
            toSelectedPackgeUI();

        } else if (i == R.id.empty_ranking_result_tv) {
            clickRetryQueryMyPakageTv();

        }

    }

    /**
     * Switches to the package tab unless it is already open. Any guide banners are hidden first,
     * and the tip toast and combo are ended before the switch.
     */
    private void toSelectedPackgeUI() {
        if (mCurrentTab == PACKAGE_TAB) {
            return;
        }
        if (turntableGuideLayout.getVisibility() == View.VISIBLE) {
            turntableGuideLayout.setVisibility(View.GONE);
        }
        if (vehicleGuideLayout.getVisibility() == View.VISIBLE) {
            vehicleGuideLayout.setVisibility(View.GONE);
        }
        cancleToast();
        chageComobo2Normo();
        clickPackagePagerTab();
    }

    private void cancleToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 选中的礼物有Tip时以Toast显示，周星礼物取对应的周星Tip
     *
     * @param bean
     */
    private void tryOnSelectedShowTips(GiftMaterialBean bean) {
        if (null == bean || TextUtils.isEmpty(bean.getTip().trim()))
            return;
        cancleToast();
        String tip = "";
        if (bean.getType() == 4) {
            tip = ICoreManagerBase.getCore(IMPGiftCore.class).findWeekGiftTip(bean.getId().intValue());
        } else {
            tip = bean.getTip();
        }
        if (!StringUtils.isEmpty(tip)) {
            toast = Toast.makeText(getContext(), tip, android.widget.Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    public void showWeekCard() {
        // The statistic is sent before the show, and the shared week card is only shown when it is
        // not already added.
        ICoreManagerBase.getCore(IHiidoStatisticNewCore.class)
                .sendEventStatistic(MEIPAI.class
                        , "10102"
                        , "0002", null);
        if (!WeekCardComponent.instance().isAdded()) {
            WeekCardComponent.instance().show(getChildFragmentManager(), "");
        }
    }

    /**
     * Does nothing when there are no gift config params or no base config for the gift id. The
     * gesture config uses the gift's id, picture and price plus the attr5 and attr6 attributes,
     * which default to 0.
     */
    @SuppressLint("CheckResult")
    public void showGesturePannel(GiftMaterialBean bean) {
        GiftConfigParams params = MPGiftConfigParser.Companion.getINSTANCES().getMGiftConfigParams();
        if (params != null) {
            GiftConfigBean baseConfig = params.getMAllGiftConfig().get(bean.getId().intValue());
            if (baseConfig == null) {
                MLog.info(TAG,"baseConfig is null");
                return;
            }

            GestureConfig config = new GestureConfig(bean.getId().intValue(),
                    bean.getPic(),
                    bean.getPrice().intValue(),
                    baseConfig.attribute.optInt("attr5", 0),
                    baseConfig.attribute.optInt("attr6", 0));

            if (getFragmentManager() != null) {
                // An existing fragment with the same tag is reused and only shown if it is not
                // already added; this panel is then dismissed.
                GestureGiftComponent mGestureGiftComponent = getFragmentManager().
                        findFragmentByTag("GestureGiftComponent") == null ? GestureGiftComponent.newInstance(config) :
                        (GestureGiftComponent) getFragmentManager().
                                findFragmentByTag("GestureGiftComponent");

                if (!mGestureGiftComponent.isAdded()) {
                    mGestureGiftComponent.show(getFragmentManager(), "GestureGiftComponent");
                }
                dismissAllowingStateLoss();

            } else {
                MLog.info(TAG, "getFragmentManager() IS NULL");
            }
        }
    }

    /**
     * 礼物信息
     */
    private GiftMaterialBean mSelectGift;
    /**
     * Each tab's selection is parked here while the other tab is open; clickGiftPagerTab and
     * clickPackagePagerTab swap them with mSelectGiftMaterialBean.
     */
    private GiftMaterialBean mSelectPackage;
    private ViewPager mViewPager;
    private CircleIndicator mCircleIndicator;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Null until the first non-empty package list; showPackageData replaces it with a new adapter
     * each time.
     */
    private ViewPagerAdapter mPakagerAdapter;
    private Button btnUse;
    private TextView tvAccountCount;
    private ViewGroup layoutAccountAre;
    private ViewGroup layoutCombosAre;
    private ViewGroup layoutEmptyAre;
    private ViewGroup turntableGuideLayout;
    private ViewGroup vehicleGuideLayout;
    private ViewGroup scenePacketLayout;
    private GiftCombosView mCombosView;
    private TextView mBtnShowGiftPager;
    private TextView mBtnShowPackagePager;
    private ViewPager mViewPagerPackage;
    private RelativeLayout mRlProgressBar;
    private RelativeLayout mLayoutCarMarketEntrance;
    private View mVehicleMarket;
    private View mBalanceRootView;
    private View mCarRedMark;
    private View mViewEmptyPackage;
    private View mViewNetworkError;
    private View mTvNetworkErrorToClick;
    private View mHavePackagesTips;
    private View toRechargeBtn;
    private View turntableGuideHelp;
    private View openTurntableComponent;
    private View openVehicleDialog;
    private TextView turntableGuideInfoTxt;
    private TextView vehicleGuideInfoTxt;
    private TextView mTvScenePacket;
    private View spinnerView;
    private TextView spinnerAmountView;
    /**
     * When true, the next package tab opening queries again even if a list is cached; the flag is
     * cleared when that happens.
     */
    private boolean isRefreshPackage = false;
    private CompositeDisposable disposable = new CompositeDisposable();


    /**
     * Set by queryMyPackageList; until then onRecevice ignores package events that were not
     * started from this panel.
     */
    private boolean mQueryPackageFromGiftPanel = false;

    private int mOrientation = Configuration.ORIENTATION_PORTRAIT; // 当前屏幕方向:PORTRAIT竖屏、LANDSCAPE横屏
    private int mComboNumber = 0; // 默认情况下没在连击
    private ArrayList<GiftMaterialBean> mPackageList = null;
    /**
     * Keeps a second package query from starting while one is pending; showPackageData clears it.
     */
    private boolean mIsRequestingPackage = false;
    private static final int GIFT_TAB = 0;
    private static final int PACKAGE_TAB = 1;
    private int mCurrentTab = GIFT_TAB;
    /**
     * Goes up each time a package adapter replaces an existing one, which changes the item ids
     * that getItemId reports for package pages.
     */
    private int mPackageAadapterId = 0;
    private int vWidth;
    private int vHeight;
    private boolean isHavePackage;
    /**
     * Set to the send time of each non-combo send.
     */
    private long combos_live_time_line = -1;
    private Toast toast;

    /**
     * Splits a gift list into pages of PAGE_MAX_GIFT_COUNT, or the landscape count, with one
     * GiftPageViewFragment per page. Created pages are cached by position so onSelect and
     * refreshPackageRemain can reach them.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private static final int ADAPTER_ID_OFFSET = 10000;
        private SparseArray<GiftPageViewFragment> fragments = new SparseArray<GiftPageViewFragment>();
        private int pageCounts;
        private int mType;
        private ArrayList<GiftMaterialBean> mPackageGifts = new ArrayList<GiftMaterialBean>();
        private int mAdapterId;

        public ViewPagerAdapter(FragmentManager fm, int type, ArrayList<GiftMaterialBean> pacakges, int adapterId) {
            super(fm);
            mType = type;
            mPackageGifts = pacakges;
            mAdapterId = adapterId;
            // Page count and indicator are set at construction, which needs mCircleIndicator to be
            // bound already.
            refreshPage(true);
        }

        public void setPackageGifts(ArrayList<GiftMaterialBean> mPackageGifts) {
            this.mPackageGifts = mPackageGifts;
        }

        /**
         * Works out pageCounts as listSize divided by pageSize, rounded up. For example, 17 gifts
         * at 8 per page gives 2 + 1 = 3 pages, and an empty list gives 0 pages with the indicator
         * hidden. A null list leaves the count unchanged. With isInit, surplus cached pages are
         * removed and the pager is notified.
         */
        private void refreshPage(boolean isInit) {
            if (getGiftsData() == null) {
                return;
            }
            int listSize = getGiftsData().size();
            int pageSize = getMaxPageNumeWithOrientation();
            pageCounts = listSize / pageSize + (((listSize % pageSize > 0) ? 1 : 0));
            refreshCircleIndicator(mType, pageCounts > 1);
            if (isInit) {
                resetViewPagerWhenNeedDelete();
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {
            // Package page ids are offset by the adapter id. For example, adapter id 2 at position
            // 3 gives 20003, so pages of a replacement adapter get ids distinct from those of the
            // adapter before it.
            if (mType == PACKAGE_TYPE) {
                return mAdapterId * ADAPTER_ID_OFFSET + position;
            }
            return super.getItemId(position);
        }

        /**
         * 数据减少后页数变少时，移除多出来的Page，避免当前选择的Page超出范围
         *
         * @return 真表示删除Frag，假表示没有删除
         */
        private boolean resetViewPagerWhenNeedDelete() {
            if (fragments.size() > pageCounts) {

                int needRemoveFragCount = fragments.size() - pageCounts;
                for (int i = 0, k = fragments.size() - 1; i < needRemoveFragCount; i++, k--) {
                    int key = fragments.keyAt(k);
                    // get the object by the key.
                    GiftPageViewFragment fragment = fragments.get(key);
                    FragmentManager manager = getChildFragmentManager();
                    FragmentTransaction trans = manager.beginTransaction();
                    try {
                        trans.remove(fragment);
                        trans.commit();
                        fragments.remove(key);
                    } catch (Exception e) {
                        MLog.info(TAG, e.toString());
                    }
                }
                return true;
            }
            return false;
        }

        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes each notifyDataSetChanged
            // re-instantiate all pages instead of keeping any in place.
            return POSITION_NONE;
        }

        private ArrayList<GiftMaterialBean> getGiftsData() {
            ArrayList<GiftMaterialBean> giftMaterialBeans;
            if (mType == GIFT_TYPE) {
                // The global gift list is cast to ArrayList.
                giftMaterialBeans = (ArrayList<GiftMaterialBean>) Middleware2MPGiftMgr.Companion.getInstances().getMPGiftList();
                return giftMaterialBeans;
            } else {
                ArrayList<GiftMaterialBean> packages = getPackageData();

                return packages;
            }
        }

        private ArrayList<GiftMaterialBean> getPackageData() {
            return mPackageGifts;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Builds the page for a position, using the current orientation, and gives it this dialog
         * as its selection callback. Gift pages share the gift recorder; package pages get the
         * package list and the package recorder. Each page is cached for later lookups.
         */
        @Override
        public Fragment getItem(int position) {
            MLog.info(TAG, "position = " + position);

            int orientation = getResources().getConfiguration().orientation;

            GiftPageViewFragment giftPageViewFragment = GiftPageViewFragment.newInstance(mType, position, orientation);
            giftPageViewFragment.setGiftSelectCallBack(GiftComponent.this);
            if (mType == GIFT_TYPE) {
                giftPageViewFragment.setGiftSelectRecorder(Middleware2MPGiftMgr.Companion.getInstances().getMGiftSelectRecorder());
            } else {
                giftPageViewFragment.setPackageGift(mPackageGifts);
                giftPageViewFragment.setGiftSelectRecorder(Middleware2MPGiftMgr.Companion.getInstances().getMPackageRecorder());
            }
            fragments.put(position, giftPageViewFragment);
            return giftPageViewFragment;
        }

        @Override
        public int getCount() {
            return pageCounts;
        }

        /**
         * Forwards the new remaining count to every cached page; each page decides whether it
         * shows that package.
         */
        public void refreshPackageRemain(long packageId, int remain) {
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                int key = fragments.keyAt(i);
                // get the object by the key.
                GiftPageViewFragment fragment = fragments.get(key);
                fragment.refreshPackageRemain(packageId, remain);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Exceptions thrown while committing fragment transactions here are swallowed, so a
            // late commit does not crash the dialog.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                // 忽略提交Fragment事务时的异常
            }
        }

        /**
         * Treats the position as an index into the cache rather than a key. With pages 0 to n-1
         * cached, index and key are the same.
         */
        public GiftPageViewFragment getPositionFragment(int position) {
            if (fragments == null) {
                return null;
            }
            int key = fragments.keyAt(position);
            GiftPageViewFragment fragment = fragments.get(key);
            return fragment;
        }

    }

    /**
     * Reads the live orientation on each call, so paging follows the current configuration rather
     * than the one captured when the dialog was created.
     */
    private int getMaxPageNumeWithOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return GiftPageViewFragment.PAGE_MAX_GIFT_COUNT_LAND;
        } else {
            return GiftPageViewFragment.PAGE_MAX_GIFT_COUNT;
        }
    }

    private void requestBalances() {
        // Guests never query balances, so the balance area stays hidden for them.
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IMPPayCore.class).queryBalances();
        }
    }

    /**
     * The current selection is parked as the package selection and the saved gift selection is
     * restored. The page count is recomputed without rebuilding pages, and the pager jumps to the
     * last sent gift's page.
     */
    private void clickGiftPagerTab() {
        mCurrentTab = GIFT_TAB;
        if (mSelectGiftMaterialBean != null) {
            mSelectPackage = mSelectGiftMaterialBean;
        }
        if (mSelectGift != null) {
            mSelectGiftMaterialBean = mSelectGift;
        }
        mBtnShowGiftPager.setSelected(true);
        mBtnShowPackagePager.setSelected(false);
        mRlProgressBar.setVisibility(View.GONE);
        layoutAccountAre.setVisibility(View.VISIBLE);
        mViewEmptyPackage.setVisibility(View.GONE);
        mViewPagerAdapter.refreshPage(false);
        goLastGiftPager(true);
        // Re-shows the banners that toSelectedPackgeUI hid: the turntable banner for type 10 and
        // the vehicle banner for type 12.
        if (mSelectGiftMaterialBean != null && mSelectGiftMaterialBean.getType() == 10 && turntableGuideLayout.getVisibility() != View.VISIBLE) {
            turntableGuideLayout.setVisibility(View.VISIBLE);
        }

        if (mSelectGiftMaterialBean != null && mSelectGiftMaterialBean.getType() == 12 && vehicleGuideLayout.getVisibility() != View.VISIBLE) {
            vehicleGuideLayout.setVisibility(View.VISIBLE);
        }

        if (mSelectGiftMaterialBean != null && mSelectGiftMaterialBean.getSendNums() != null && mSelectGiftMaterialBean.getSendNums().size() > 0) {
            spinnerView.setVisibility(View.VISIBLE);
            btnUse.setBackgroundResource(R.drawable.meipai_live_bg_gift_corner_6_enable);
            // A remembered amount is restored. Without one, the spinner text and sendAmount keep
            // their previous values.
            if (giftIdAndAmount.containsKey(mSelectGiftMaterialBean.getId())) {
                int lastChooseAmount = giftIdAndAmount.get(mSelectGiftMaterialBean.getId());
                sendAmount = lastChooseAmount;
                spinnerAmountView.setText(String.valueOf(lastChooseAmount));
            }
        } else {
            spinnerView.setVisibility(View.GONE);
            btnUse.setBackgroundResource(R.drawable.meipai_live_gift_send_btn_corner_6_enable);
            sendAmount = 1;
        }
        showEmptyView(!isHasMaterialList());
        mViewPagerPackage.setVisibility(View.INVISIBLE);
        btnUse.setEnabled(true);
        showNetErrorView(false);
    }

    /**
     * Guests get the login dialog and the tab does not switch. Offline, only the network error
     * view shows.
     */
    public synchronized void clickPackagePagerTab() {
        if (LoginUtil.isLogined()) {
            mCurrentTab = PACKAGE_TAB;
            if (mSelectGiftMaterialBean != null) {
                mSelectGift = mSelectGiftMaterialBean;
            }
            if (mSelectPackage != null) {
                mSelectGiftMaterialBean = mSelectPackage;
            }
            if (mHavePackagesTips != null) {
                mHavePackagesTips.setVisibility(View.GONE);
            }
            mBtnShowGiftPager.setSelected(false);
            mBtnShowPackagePager.setSelected(true);
            mViewPager.setVisibility(View.INVISIBLE);
            layoutEmptyAre.setVisibility(View.GONE);
            mCircleIndicator.setVisibility(View.GONE);
            if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                showNetErrorView(true);
            } else {
                showNetErrorView(false);
                // An empty cache or a pending refresh needs a query; if one is already running,
                // only the loader shows and the pending reply fills the grid.
                if (ListUtil.isEmpty(getPackageLiveList()) || isRefreshPackage) {
                    if (isRefreshPackage) {
                        isRefreshPackage = false;
                    }
                    if (!mIsRequestingPackage) {
                        showLoadingView(true);
                        queryMyPackageList();
                    } else {
                        showLoadingView(true);
                    }
                } else {
                    // With a cached list, the existing adapter is shown and the pager returns to
                    // the last selected package page, not the last sent one.
                    if (mPakagerAdapter != null) {
                        mViewPagerPackage.setVisibility(View.VISIBLE);
                        mPakagerAdapter.refreshPage(false);
                        goLastPackagePager(false);
                    }
                }
                if (mSelectGiftMaterialBean != null && mSelectGiftMaterialBean.getSendNums() != null && mSelectGiftMaterialBean.getSendNums().size() > 0) {
                    spinnerView.setVisibility(View.VISIBLE);
                    btnUse.setBackgroundResource(R.drawable.meipai_live_bg_gift_corner_6_enable);
                    if (giftIdAndAmount.containsKey(mSelectGiftMaterialBean.getId())) {
                        int lastChooseAmount = giftIdAndAmount.get(mSelectGiftMaterialBean.getId());
                        sendAmount = lastChooseAmount;
                        spinnerAmountView.setText(String.valueOf(lastChooseAmount));
                    }
                } else {
                    spinnerView.setVisibility(View.GONE);
                    btnUse.setBackgroundResource(R.drawable.meipai_live_gift_send_btn_corner_6_enable);
                    sendAmount = 1;
                }

            }
        } else {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            }
        }
    }

    /**
     * Stores the list and hides the loader. A non-empty list, with this fragment attached, gets a
     * fresh adapter that is shown on the package tab and opened on the last sent package page. An
     * empty list shows the empty view only while the package tab is open.
     */
    public void showPackageData(ArrayList<GiftMaterialBean> data) {
        setPackageList(data);
        mRlProgressBar.setVisibility(View.GONE);
        if (!ListUtil.isEmpty(data)) {// 包裹不为空
            if (!isAdded()) {
                return;
            }

            if (mPakagerAdapter != null) {
                // The id goes up only when an adapter already exists, so the first adapter keeps
                // id 0.
                mPackageAadapterId++;
            }
            if (mCurrentTab == PACKAGE_TAB) {
                mViewPagerPackage.setVisibility(View.VISIBLE);
            }
            mPakagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), PACKAGE_TYPE, mPackageList, mPackageAadapterId);
            mViewPagerPackage.setAdapter(mPakagerAdapter);
            mCircleIndicator.setViewPager(mViewPagerPackage);

            goLastPackagePager(true);

        } else {
            if (mCurrentTab == PACKAGE_TAB) {
                showEmptyPackage(true);
            }
        }
        mIsRequestingPackage = false;
    }

    /**
     * 恢复到上次选择的礼物的页面
     */
    private void goLastGiftPager(boolean send) {
        GiftSelectRecorder mGiftSelectRecorder = Middleware2MPGiftMgr.Companion.getInstances().getMGiftSelectRecorder();
        // 指定礼物时按上次选中而不是上次送出的位置定位
        if (Middleware2MPGiftMgr.Companion.getInstances().isAssignGift()) {
            // isAssignGift is true here, so send becomes false.
            send = !Middleware2MPGiftMgr.Companion.getInstances().isAssignGift();
        }
        if (mGiftSelectRecorder != null) {
            MLog.info(TAG, mGiftSelectRecorder.toString());
            int lastPagerCount = send ? mGiftSelectRecorder.getLastSendPagerCount() : mGiftSelectRecorder.getLastSelectPagerCount();
            int lastPagerIndex = send ? mGiftSelectRecorder.getLastSendPageIndex() : mGiftSelectRecorder.getLastSelectIndex();
            int lastPosition = send ? mGiftSelectRecorder.getLastSendPosition() : mGiftSelectRecorder.getLastSelectPosition();
            int lastFinalPostion = lastPagerIndex * lastPagerCount + lastPosition + 1;
            int orientation = getResources().getConfiguration().orientation;
            // Any error while moving the pager is logged with the values used instead of being
            // thrown.
            try {
                mViewPagerAdapter.notifyDataSetChanged();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mViewPager.setCurrentItem((int) Math.ceil(lastFinalPostion / (double) GiftPageViewFragment.PAGE_MAX_GIFT_COUNT) - 1);
                } else {
                    mViewPager.setCurrentItem((int) Math.ceil(lastFinalPostion / (double) GiftPageViewFragment.PAGE_MAX_GIFT_COUNT_LAND) - 1);
                }
            } catch (Throwable t) {
                MLog.error(TAG, "goLastGiftPager error =" + t + ",lastPagerCount=" + lastPagerCount +
                        ",lastPagerIndex=" + lastPagerIndex + ",lastPosition=" + lastPosition + ",orientation=" + orientation);
            }

        }
    }

    /**
     * 恢复到上次选择的包裹礼物的页面
     */
    private void goLastPackagePager(boolean send) {
        GiftSelectRecorder mPackageRecorder = Middleware2MPGiftMgr.Companion.getInstances().getMPackageRecorder();

        if (mPackageRecorder != null) {
            int lastPagerCount = send ? mPackageRecorder.getLastSendPagerCount() : mPackageRecorder.getLastSelectPagerCount();
            int lastPagerIndex = send ? mPackageRecorder.getLastSendPageIndex() : mPackageRecorder.getLastSelectIndex();
            int lastPosition = send ? mPackageRecorder.getLastSendPosition() : mPackageRecorder.getLastSelectPosition();
            int lastFinalPostion = lastPagerIndex * lastPagerCount + lastPosition + 1;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mViewPagerPackage.setCurrentItem((int) Math.ceil(lastFinalPostion / (double) GiftPageViewFragment.PAGE_MAX_GIFT_COUNT) - 1);
            } else {
                mViewPagerPackage.setCurrentItem((int) Math.ceil(lastFinalPostion / (double) GiftPageViewFragment.PAGE_MAX_GIFT_COUNT_LAND) - 1);
            }
        }
    }

    private void clickRetryQueryMyPakageTv() {
        // The retry shows the loader before querying.
        showLoadingView(true);
        queryMyPackageList();
    }

    private void showEmptyPackage(boolean isShow) {
        // Any combo ends. When the view is shown, the send button is disabled and the spinner
        // hidden, so nothing can be sent from an empty package.
        chageComobo2Normo();
        if (isShow) {
            mViewEmptyPackage.setVisibility(View.VISIBLE);
            mViewPagerPackage.setVisibility(View.INVISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            btnUse.setEnabled(false);
            spinnerView.setVisibility(View.GONE);
        } else {
            mViewEmptyPackage.setVisibility(View.GONE);
            mViewPagerPackage.setVisibility(View.VISIBLE);
            btnUse.setEnabled(true);
        }
    }

    /**
     * Both flags are set before the request, so onRecevice accepts the reply and
     * clickPackagePagerTab does not start a second request meanwhile.
     */
    private void queryMyPackageList() {
        MLog.debug(TAG, "queryMyPackageList");
        mQueryPackageFromGiftPanel = true;
        mIsRequestingPackage = true;
        Map<String, String> extendInfo = new HashMap<String, String>();
        ICoreManagerBase.getCore(IMPGiftCore.class).queryPackageGift(extendInfo);
    }

    private void SendConsume(GiftMaterialBean bean, boolean isCombos) {
        _sendConsumeLive(bean, isCombos);
    }

    /**
     * Sends to the user currently at the top of the mic. Gift-tab sends pass sendAmount and a
     * fixed 1 to sendGift. Package-tab sends first check the remaining count: for example, 3
     * remaining and an amount of 5 shows a toast and sends nothing.
     */
    private void _sendConsumeLive(GiftMaterialBean bean, boolean isCombos) {
        if (bean == null) {
            MLog.info(TAG, "_sendConsumeLive bean is null");
            return;
        }
        long t = System.currentTimeMillis();

        if (!isCombos) {
            combos_live_time_line = t;
        }

        Long toUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        HashMap<String, String> extendInfo = new HashMap<>();
        if (bean.getId() != null) {
            if (mCurrentTab == GIFT_TAB) {
                ICoreManagerBase.getCore(IMPGiftCore.class).sendGift(bean.getId().intValue(), toUid, sendAmount, 1, extendInfo);
            } else {
                if (bean.getRemain_num() < sendAmount) {
                    SingleToastUtil.showToast("你的礼物存量不足噢～");
                    return;
                }
                ICoreManagerBase.getCore(IMPGiftCore.class).sendPackageGift(bean.getId().intValue(), toUid, sendAmount, extendInfo);
            }
            // The statistic is reported only when the statistic action and the cached video info
            // are both present.
            if (ApiBridge.INSTANCE.getApi(YY2MPStatisticAction.class) != null &&
                    MPVideoInfoMgr.INSTANCE.getCacheCurrentInfo() != null) {
                ApiBridge.INSTANCE.getApi(YY2MPStatisticAction.class).
                        sendGiftLiveRoom(StringUtils.safeParseLong(LoginUtil.getUnionOpenId()),
                                MPVideoInfoMgr.INSTANCE.getCacheCurrentInfo().mpUid,
                                bean.getPrice().intValue(), MPAudienceLiveStatistic.INSTANCE.getLiveEntryType(),
                                MPVideoInfoMgr.INSTANCE.getCacheCurrentInfo().actid,
                                MPAudienceLiveStatistic.INSTANCE.getMpExtend());
            }

            // After a send that went through, a gift with a combo duration swaps to the combo
            // button; a refused package send returns before this.
            showCombos(bean);
        } else {
            MLog.info(TAG, "bean.getId is null!");
        }

    }

    /**
     * 礼物列表为空时显示空view
     *
     * @param isShow
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            layoutEmptyAre.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
        } else {
            layoutEmptyAre.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载中
     *
     * @param isShow
     */
    private void showLoadingView(boolean isShow) {
        if (isShow) {
            layoutEmptyAre.setVisibility(View.GONE);
            mViewPager.setVisibility(View.INVISIBLE);
            mViewPagerPackage.setVisibility(View.GONE);
            mViewEmptyPackage.setVisibility(View.GONE);
            showNetErrorView(false);
            mRlProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRlProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * 包裹页的网络错误提示
     *
     * @param isShow
     */
    private void showNetErrorView(boolean isShow) {
        // The progress bar is hidden even when the error view is turned off. The error view itself
        // shows only on the package tab, and the package pager is hidden only when it does.
        mRlProgressBar.setVisibility(View.GONE);

        mViewNetworkError.setVisibility((isShow && mCurrentTab == PACKAGE_TAB) ? View.VISIBLE : View.GONE);
        if (isShow) {
            mViewPagerPackage.setVisibility(View.GONE);
        }
    }

    /**
     * 包裹礼物被删除后，选中当前页的第一个
     */
    private void selectFirstAfterPackageDeleted() {
        if (mViewPagerPackage != null && mPakagerAdapter != null) {
            int current = mViewPagerPackage.getCurrentItem();
            GiftPageViewFragment currentFragment = mPakagerAdapter.getPositionFragment(current);

            if (currentFragment != null) {
                currentFragment.select(0);
            }

        }
    }

    /**
     * Only positive bag ids update the pages, and only once a package adapter exists. When the
     * count drops to zero, a type 6 gift also ends the combo.
     */
    private void refreshPackageRemain(long packageId, GiftMaterialBean resultBean) {

        if (packageId > 0 && mPakagerAdapter != null) {
            mPakagerAdapter.refreshPackageRemain(packageId, resultBean.getRemain_num());
            // An item that has run out leaves the pages' shared list and moves the later items of
            // all pages, so the pages are built again, as the removal path does.
            if (resultBean.getRemain_num() <= 0) {
                mPakagerAdapter.refreshPage(true);
            }
            if (resultBean.getRemain_num() <= 0 && resultBean.getType() == 6) {
                chageComobo2Normo();
            }
        }
    }

    @BusEvent
    public void onRecevice(GiftPackageEvent event) {
        if (event != null) {
            MLog.info(TAG, event.toString());
            if (!mQueryPackageFromGiftPanel) {
                MLog.debug(TAG, "查到包裹信息，但不是从礼物栏查的");
                return;
            }
            // The event's list replaces the cached package list before any branch runs, so every
            // path below sees the new list.
            mPackageList = (ArrayList<GiftMaterialBean>) event.getGiftPackageList();
            // A first load builds the pages. A removal updates the remaining pages, or shows the
            // empty view when nothing is left. Other refreshes update remaining counts item by
            // item.
            if (!event.isRefresh()) {
                showPackageData(mPackageList);
            } else {
                if (event.isRemove()) {
                    if (event.getCurrentGiftType() == 6) {
                        chageComobo2Normo();
                    }
                    if (mPackageList != null && mPackageList.size() == 0) {
                        showEmptyPackage(true);
                    } else {
                        if (mPakagerAdapter != null) {
                            // The removed package is set to 0 on the cached pages before the list
                            // is swapped and the pages rebuilt; the first item of the current page
                            // is then selected.
                            mPakagerAdapter.refreshPackageRemain(event.getCurrentGiftId(), 0);
                            mPakagerAdapter.setPackageGifts(mPackageList);
                            mPakagerAdapter.refreshPage(true);
                        }
                        selectFirstAfterPackageDeleted();
                    }
                } else {
                    for (GiftMaterialBean bean : mPackageList) {
                        refreshPackageRemain(bean.getBag_gift_id(), bean);
                    }
                }
            }
        }
    }

    /**
     * 麦序改变
     */
    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs busEventArgs) {
        updateCurrentChannelMicQueueProxy(busEventArgs);
    }

    /**
     * A combo targets the top mic user, so it ends when the top changes to a different, positive
     * uid and the user is logged in.
     */
    public void updateCurrentChannelMicQueueProxy(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs busEventArgs) {
        long oldTopUid = busEventArgs.getOldTopUid();
        long newTopUid = busEventArgs.getNewTopUid();

        boolean changeTop = busEventArgs.getChangeTop();
        if (newTopUid > 0 && (oldTopUid != newTopUid && changeTop)) {// 麦上的人变了
            if (CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {// 已登录则退出连击
                chageComobo2Normo();
            }
        }
    }


    /**
     * 刷新礼物页数据
     *
     * @param event
     */
    @BusEvent(sync = true)
    public void onUpdateGiftComponent(UpdateGiftComponentData event) {
        if (event == null) {
            return;
        }
        // Applies only while the gift tab is open. Unlike a tab click, the gift pages are rebuilt
        // with isInit, so surplus pages left from a shorter list are removed.
        if (event.getUpdate()) {
            if (mViewPagerAdapter != null) {
                if (mCurrentTab != GIFT_TAB) {
                    return;
                }

                if (mSelectGift != null) {
                    mSelectGiftMaterialBean = mSelectGift;
                }
                mBtnShowGiftPager.setSelected(true);
                mBtnShowPackagePager.setSelected(false);
                mRlProgressBar.setVisibility(View.GONE);
                layoutAccountAre.setVisibility(View.VISIBLE);
                mViewEmptyPackage.setVisibility(View.GONE);
                mViewPagerAdapter.refreshPage(true);
                goLastGiftPager(true);
                showEmptyView(!isHasMaterialList());
                mViewPagerPackage.setVisibility(View.INVISIBLE);
                btnUse.setEnabled(true);
                showNetErrorView(false);
            }
        }
    }

    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs eventArgs) {
        String params = eventArgs.getParams();
        String paramData = "";
        // A "from" value parsed from the params leaves the help popup open. Empty params, "{}" or
        // JSON that fails to parse all leave paramData empty, so the popup is hidden.
        if (!FP.empty(params) && !params.equals("{}")) {
            try {
                JSONObject paramObj = new JSONObject(params);
                paramData = paramObj.optString("from", "");
            } catch (JSONException e) {
                MLog.info(TAG, "paramData parser error");
            }
        }

        if (FP.empty(paramData)) {
            if (commonWebPopupComponent != null) {
                commonWebPopupComponent.hide();
            }
        }
    }

    @BusEvent
    public void onColorEggTaskBroadCast(ColorEggTaskProgressBean bean) {
        // The panel is dismissed when the reported task is not finished; a finished task leaves it
        // open.
        if (!bean.getTaskIsFinish()) {
            dismissAllowingStateLoss();
        }
    }

    @BusEvent
    public void onVehicleEvent(VehicleDebrisEvent event) {
        // Only events with the tip flag set go on to the per-user one-time check in
        // canShowVehicle.
        if (event.getShowVehicleDebrisTip()) {
            canShowVehicle();
        }
    }

    /**
     * The binder is created once and reused; repeated binds are absorbed by the binder's own
     * invoke check.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mGiftComponentSniperEventBinder == null) {
            mGiftComponentSniperEventBinder = new GiftComponent$$EventBinder();
        }
        mGiftComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mGiftComponentSniperEventBinder != null) {
            mGiftComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Read from the arguments in onCreate; onViewCreated opens the package tab when it is set.
     */
    private boolean isOpenToPackageTable = false; //是否打开使用包裹的tab
    private CommonWebPopupComponent commonWebPopupComponent;
    private RelativeLayout pannel_rl;
    private View empty_ly;
    private BubbleLayout vehicleBubbleLy;
}
