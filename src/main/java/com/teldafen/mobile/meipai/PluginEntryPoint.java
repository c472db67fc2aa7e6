/*
 * Sets the plugin up when the host loads it, and switches live-room templates when an intent
 * arrives. initialize runs its steps in a fixed order: Darts and core setup, router injection and
 * route registration, action and JS binder registration, fallback bridge APIs, a default refresh
 * header, network and IPv6 experiment subscriptions, and last the log report repository. mainEntry
 * maps each intent action to upgrading or downgrading a room class in the viewing-room or
 * anchor-room processor. Two disposables hold shared state on the single instance. netDisposable
 * keeps only the newest delayed network-change task, and stackCheckDisposable keeps only the
 * newest IP stack check.
 */
package com.teldafen.mobile.meipai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.jsannotation.PluginInit;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.teldafen.mobile.meipai.abtest.IPv6BigCustomerABTest;
import com.teldafen.mobile.meipai.abtest.IPv6GslbABTest;
import com.teldafen.mobile.meipai.abtest.IPv6MediaABTest;
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction;
import com.teldafen.mobile.meipai.api.YY2MPInfoAction;
import com.teldafen.mobile.meipai.api.YY2MPLoginAction;
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction;
import com.teldafen.mobile.meipai.feedback.repo.MeiPaiLogReportRepository;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gslb.MPNetConfigData;
import com.teldafen.mobile.meipai.mpapi.impl.ActionRegister;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPAppSafeModelActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPInfoActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPLoginActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPStartLivePermissionActionImpl;
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorViewingRoom;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndViewingRoom;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom;
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.meipai$$$DartsFactory$$$proxy;
import com.yy.mobile.android.arouter.facade.annotation.PluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.feedback.repo.LogReportRepository;
import com.yy.mobile.http.GlideIPv6Interceptors;
import com.yy.mobile.http.OkHttpDns;
import com.yy.mobile.http.dns.CommonUtilsKt;
import com.yy.mobile.http.dns.GslbDns;
import com.yy.mobile.http.dns.NetStackCheck;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout;
import com.yy.mobile.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader;
import com.yy.mobile.smartrefresh.layout.api.RefreshLayout;
import com.yy.mobile.smartrefresh.layout.header.ClassicsHeader;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.abtest.YLKAbTest;
import com.yy.yylivekit.ipv6.IPv6Manager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.domain.DomainManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import mobile.yy.com.kinds.rxjava.KindsObservable;

@PluginInit
@LibEntryPoint(priority = 5)
public enum PluginEntryPoint implements IPluginEntryPoint {
    /**
     * With one enum constant, INSTANCE is the only object, so the disposable fields below are
     * shared by every caller in the process.
     */
    INSTANCE;

    private static final String TAG = "PluginMeiPaiEntryPoint";

    /**
     * The injector class assigns this field, and initialize reads it only after calling inject.
     */
    @PluginInitalizer
    public IPluginInitalizer mPluginInitalizer;

    @Override
    public void initialize(IPluginManager pluginManager) {
        dartsInitialize();
        // Injection must come before the next call, which passes mPluginInitalizer and would
        // otherwise pass null.
        ARouter.getInstance().inject(this);
        ARouter.getInstance().addPluginRouteMap(mPluginInitalizer);
        ActionRegister.register();
        JsBinders.INSTANCE.initPlugin(this);
        // Runs after the register calls above, and for each API only adds a fallback where
        // ApiBridge still returns null at this point.
        initAction();
        setUpRefreshLayout();
        // Only subscribes here, so config and experiment values are applied later, whenever each
        // source emits.
        initNetConfig();
        // init is called on the value updateInstance returns, after the repository has been
        // installed.
        LogReportRepository.Companion.updateInstance(MeiPaiLogReportRepository.INSTANCE).init();
    }

    /**
     * 根据 action 切换直播间模板
     */
    @Override
    public void mainEntry(final Intent intent, Activity activity, ViewGroup viewGroup) {
        // Audience and end-of-live room classes go to the viewing-room processor and anchor rooms
        // to the anchor-room processor; START actions upgrade a class and DESTROY actions
        // downgrade it.
        final String action = intent.getAction();
        MLog.info(TAG, "mainEntry: action = %s", action);
        // A null action returns at once, and an action matching no branch below also does nothing.
        if (action == null) return;
        if ("START_ACTION_MEIPAI_MAIN".equals(action)) {
            ViewingRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAudienceViewingRoom.class);
        } else if ("START_ACTION_MEIPAI_DESTROY".equals(action)) {
            ViewingRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAudienceViewingRoom.class);
        } else if ("START_MEIPAI_ANCHOR_ACTION".equals(action)) {
            AnchorRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAnchorViewingRoom.class);
        } else if ("DESTROY_MEIPAI_ANCHOR_ACTION".equals(action)) {
            AnchorRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAnchorViewingRoom.class);
        } else if ("START_ACTION_MEIPAI_END_MAIN".equals(action)) {
            ViewingRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAudienceEndViewingRoom.class);
        } else if ("DESTROY_ACTION_MEIPAI_END_MAIN".equals(action)) {
            ViewingRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAudienceEndViewingRoom.class);
        }
    }

    /**
     * Nothing is undone here, so subscriptions, the network listener and any upgraded room classes
     * stay in place.
     */
    @Override
    public void terminate(IPluginManager pluginManager) {
    }

    /**
     * Registers the Darts factory proxy with DartsApi before anything looks up cores. It then
     * calls getCore for the gift and turntable cores without keeping the results, and starts the
     * popularity receiver.
     */
    @DartsInitialize(automatic = false)
    public void dartsInitialize() {
        DartsApi.init(new DartsFactory[]{
                new meipai$$$DartsFactory$$$proxy()
        });

        ICoreManagerBase.getCore(IMPGiftCore.class);
        ICoreManagerBase.getCore(IMPTurntableCore.class);

        PopularityAndTimesReceiver.INSTANCE.init();
    }

    /**
     * For each of four bridge APIs, registers a supplier of the Test implementation only if
     * ApiBridge has none yet. Example: if a login action is already registered, getApi returns
     * non-null, the login branch is skipped, and the earlier implementation stays.
     */
    private void  initAction() {
        if (ApiBridge.INSTANCE.getApi(YY2MPLoginAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPLoginAction.class, new Function0<YY2MPLoginAction>() {
                @Override
                public YY2MPLoginAction invoke() {
                    return new TestYY2MPLoginActionImpl();
                }
            });
        }

        if (ApiBridge.INSTANCE.getApi(YY2MPAppSafeModelAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPAppSafeModelAction.class, new Function0<YY2MPAppSafeModelAction>() {
                @Override
                public YY2MPAppSafeModelAction invoke() {
                    return new TestYY2MPAppSafeModelActionImpl();
                }
            });
        }

        if (ApiBridge.INSTANCE.getApi(YY2MPStartLivePermissionAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPStartLivePermissionAction.class, new Function0<YY2MPStartLivePermissionAction>() {
                @Override
                public YY2MPStartLivePermissionAction invoke() {
                    return new TestYY2MPStartLivePermissionActionImpl();
                }
            });
        }

        if (ApiBridge.INSTANCE.getApi(YY2MPInfoAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPInfoAction.class, new Function0<YY2MPInfoAction>() {
                @Override
                public YY2MPInfoAction invoke() {
                    return new TestYY2MPInfoActionImpl();
                }
            });
        }
    }

    /**
     * Reads the strings in the meipai_preload_resources array and asks Glide to preload each one
     * into its cache, using the application context so no activity is held. An empty array
     * preloads nothing.
     */
    private void preloadResources() {
        Context context = BasicConfig.getInstance().getAppContext();
        // load resource int the array
        String[] resources = context.getResources().getStringArray(R.array.meipai_preload_resources);
        for (String res : resources) {
            //use the glide preload to cache the resource
            Glide.with(context)
                    .load(res)
                    .preload();
        }
    }

    /**
     * Installs a static default header factory, so refresh layouts that set no header of their own
     * get a ClassicsHeader built from their context.
     */
    private void setUpRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
    }

    /**
     * Pending delayed network-change task; null until the first change, then replaced on every
     * change so the older task can be disposed.
     */
    private Disposable netDisposable = null;

    /**
     * Wires up four asynchronous sources: a pull of the backend network config, three IPv6
     * experiment flows (each read with the argument 3000), and a network-change listener. Both the
     * big-customer flow and the GSLB flow call setEnableIpv6, so the value in effect is whichever
     * of them emits last.
     */
    @SuppressLint("CheckResult")
    private void initNetConfig() {
        /**
         * 后台配置
         */
       Publess.of(MPNetConfigData.class)
                .pull()
                .subscribe(new Consumer<MPNetConfigData>() {
                    @Override
                    public void accept(MPNetConfigData mpNetConfigData) throws Exception {
                        // Only a gslbSwitch of exactly 1 turns GSLB DNS on; 0, 2 or any other
                        // value turns it off.
                        OkHttpDns.useGslb = mpNetConfigData.getGslbSwitch() == 1;
                        // An empty domain list keeps DomainManager's current setting instead of
                        // replacing it with nothing.
                        if (mpNetConfigData.getDomainSetting().size() > 0) {
                            DomainManager.updateSetting(mpNetConfigData.getDomainSetting());
                        }
                        MLog.info(TAG, "MPNetConfigData = " + mpNetConfigData.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.info(TAG, "error = " + throwable);
                    }
                });

        // Always refreshes the live stack from the current IP stack first. Only for big customers
        // does it then force IPv6 off in three places: GSLB DNS, the IPV6 test set to 0, and
        // string key 5001 set to "0".
        KindsObservable.INSTANCE.ofFlow(IPv6BigCustomerABTest.class,3000)
                .subscribe(new Consumer<IPv6BigCustomerABTest>() {
                    @Override
                    public void accept(IPv6BigCustomerABTest iPv6BigCustomerABTest) throws Exception {
                        // 大客户关闭 IPv6
                        IPv6Manager.getInstance().liveSetUserIpStack(CommonUtilsKt.INSTANCE.currrentIPStack());
                        MLog.info(TAG, "  iPv6BigCustomerABTest = "+iPv6BigCustomerABTest.isBigCustomer());
                        if (iPv6BigCustomerABTest.isBigCustomer()) {
                            GslbDns.inst().setEnableIpv6(false);
                            YLKAbTest.INSTANCE.setAbTest(YLKAbTest.IPV6,0);
                            Map<Integer,String> map = new HashMap<>();
                            map.put(5001,"0");
                            YLKAbTest.INSTANCE.setTransStrAbTest(map);
                        }
                    }
                },RxUtils.errorConsumer(TAG));

        KindsObservable.INSTANCE.ofFlow(IPv6GslbABTest.class,3000)
                .subscribe(new Consumer<IPv6GslbABTest>() {
                    @Override
                    public void accept(IPv6GslbABTest iPv6GslbABTest) throws Exception {
                        // 打开Gslb 的IPV6配置AB实验
                        MLog.info(TAG,"  IPv6GslbABTest = "+iPv6GslbABTest.getEnableIPv6());
                        // canEnableGslbIpv6 filters the flag before it reaches GslbDns, while
                        // Glide's flag and asynCheck receive the raw experiment value.
                        GslbDns.inst().setEnableIpv6(GslbDns.canEnableGslbIpv6(iPv6GslbABTest.getEnableIPv6()));
                        // 打开 Glide Ipv6 GslbAb 实例
                        GlideIPv6Interceptors.Companion.setAbFlag(iPv6GslbABTest.getEnableIPv6());
                        // 进行网络栈的监测，更新配置信息。
                        asynCheck(iPv6GslbABTest.getEnableIPv6());
                    }
                },RxUtils.errorConsumer(TAG));


        KindsObservable.INSTANCE.ofFlow(IPv6MediaABTest.class,3000)
                .subscribe(new Consumer<IPv6MediaABTest>() {
                    @Override
                    public void accept(IPv6MediaABTest iPv6MediaABTest) throws Exception {
                        // YLK 的 IPv6 AB 测试实验
                        IPv6Manager.getInstance().liveSetUserIpStack(CommonUtilsKt.INSTANCE.currrentIPStack());
                        // Example: true gives 1, so setAbTest(IPV6, 1) runs and key 5001 maps to
                        // "1"; false gives 0 and "0".
                        int enableIPv6 = iPv6MediaABTest.getEnableIPv6()?1:0;
                        MLog.info(TAG,"IPv6MediaABTest = "+enableIPv6);
                        YLKAbTest.INSTANCE.setAbTest(YLKAbTest.IPV6,enableIPv6);
                        Map<Integer,String> map = new HashMap<>();
                        map.put(5001,String.valueOf(enableIPv6));
                        YLKAbTest.INSTANCE.setTransStrAbTest(map);
                    }
                },RxUtils.errorConsumer(TAG));

        NetworkUtils.addListenerList(new NetworkUtils.NetworkUpdateListener(){
            @Override
            public void networkUpdate() {
                 // 网络变化后延迟 3s 再更新，期间的重复变化只保留最后一次
                if (netDisposable != null) {
                    // Example: changes at 0 s and 1 s dispose the first task, so a single update
                    // runs at about 4 s.
                    netDisposable.dispose();
                }
                netDisposable = Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .delay(3, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                MLog.info(TAG,"----网络变化----");
                                // Reads the GSLB experiment again through Kinds.of when the delay
                                // fires, rather than using a value captured when the network
                                // changed.
                                GslbDns.inst().setEnableIpv6(GslbDns.canEnableGslbIpv6(Kinds.of(IPv6GslbABTest.class).getEnableIPv6()));
                                IPv6Manager.getInstance().liveSetUserIpStack(CommonUtilsKt.INSTANCE.currrentIPStack());
                                asynCheck(Kinds.of(IPv6GslbABTest.class).getEnableIPv6());
                            }
                        },RxUtils.errorConsumer(TAG));
            }

        });

    }

    /**
     * Latest IP stack check; only changed inside the synchronized asynCheck, so callers replace it
     * one at a time.
     */
    private Disposable stackCheckDisposable;

    /**
     * Locks on INSTANCE, so the experiment flow and the network-change task can't interleave the
     * dispose-and-replace steps. Disposing the previous check drops its result if it has not yet
     * arrived. The detected IP goes to GSLB together with gslbConfig, to the live kit as a
     * converted long, and to Glide's host parsing. Errors are only logged, with no retry.
     */
    public synchronized void asynCheck(final boolean gslbConfig) {
        if (stackCheckDisposable != null) {
            stackCheckDisposable.dispose();
        }
        stackCheckDisposable = NetStackCheck.INSTANCE.asyncCheckCurrentStack()
                .subscribe(new Consumer<CommonUtilsKt.IP>() {
                    @Override
                    public void accept(CommonUtilsKt.IP ip) throws Exception {
                        MLog.info(TAG,"asynCheck -> ip = "+ip);
                        GslbDns.inst().updateIpv6ConfigAsync(gslbConfig,ip);
                        IPv6Manager.getInstance().liveSetUserIpStack(CommonUtilsKt.INSTANCE.stackTransformToLivekitLong(ip));
                        GlideIPv6Interceptors.Companion.updateParseV6Host(ip);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG,"asynCheck: throwable = ",throwable);
                    }
                });
    }
}
