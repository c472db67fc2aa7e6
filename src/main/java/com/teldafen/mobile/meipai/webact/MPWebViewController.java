/*
 * Manages a layer of activity panels ("acts") over a live channel screen, each keyed by an act
 * name: web pages hosted in fragments, and native views or fragments. Bus events start, lay out,
 * resize, show, hide and close acts; some carry a callback that gets "1" on success and "0" on
 * failure. Each act's geometry and flags live in a WebViewModule and its on-screen view in
 * webViewParentViewMap. Acts laid out by Android are also tracked in mDragWebviewMap and ordered
 * in a priority list, where the rules keep one act shown and a switch button rotates through them.
 * Pages get data, stream, orientation, keyboard and video-mode changes as javascript: calls. init
 * must run before any event is handled; channel join or leave resets all acts, and destory clears
 * the state and the Rx subscriptions.
 */
package com.teldafen.mobile.meipai.webact;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldafen.mobile.meipai.webact.core.IMPChannelRevenueCore;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.revenue.WebViewLocationEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IExtensibleVacancy3_onShow_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addTeamCompetNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_hadActWebViewComponentReady_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyResetVisible_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewwidth_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.NativeActivityFragment;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.nativeactivity.event.CloseActNativeEventArg;
import com.yy.mobile.ui.nativeactivity.event.StartActNativeEventArg;
import com.yy.mobile.ui.utils.UrlUtils;
import com.yy.mobile.ui.webview.IWebViewController;
import com.yy.mobile.ui.webview.WebViewPopupController;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.channel.revenue.ChannelRevenueConstant;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveType;
import com.yymobile.core.plugincenter.IPluginCenterCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MPWebViewController implements EventCompat, IWebViewController {

    private static final String TAG = "MPWebViewController";

    /**
     * Bottom margin in pixels between a portrait Android-laid act and the screen bottom, 112dp by
     * default. It is public and mutable: init, onJoinChannelSuccess, onChannelTuoRenChanged and
     * the extensible vacancy subscriber switch it to the anchor value when isLoginUserMobileLive
     * is true. Every layout that reads it therefore depends on those updates having run. It is
     * computed at construction, so the app context must already be set.
     */
    public int DEFAULT_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(112, BasicConfig.getInstance().getAppContext());
    /**
     * Smaller 55dp bottom margin, used when isLoginUserMobileLive reports true or the extensible
     * vacancy entry is hidden.
     */
    public int DEFAULT_ANCHOR_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(55, BasicConfig.getInstance()
            .getAppContext());
    /**
     * Directory name, relative to the disk cache root, that holds gift icons for competition
     * notices; initFileCache resolves it into webviewFile.
     */
    private static final String CACHE_IMAGE_DIR = ICoreManagerBase.YYMOBILE_DIR_NAME + File.separator + "image";

    /**
     * Per-act layout and visibility record kept in webViewModuleMap. There are three layout
     * sources. With isAndroidSetLayout, w and h in pixels plus getAndroidLayoutParams decide the
     * frame. Otherwise the portrait and landscape rectangles apply, read as dp, or as raw pixels
     * when isPX is set. isAndroidNotShow is driven by the priority rotation and isWebShow by page
     * show or hide requests.
     */
    protected static class WebViewModule {
        String actName;
        int portraitX;
        int portraitY;
        int portraitWidth;
        int portraitHeight;

        int landscapeX;
        int landscapeY;
        int landscapeWidth;
        int landscapeHeight;
        boolean isPX = false;//是否是像素尺寸
        boolean isAndroidSetLayout = false;//是否由android来设置layout
        public float w;//android上的width
        public float h;//android上的height
        /**
         * Reported to listeners as the act width by notifyTheWebviewWidthIsOk. setWebViewWidth
         * changes w but leaves this value alone.
         */
        float initW;//配置的原始宽
        boolean isAndroidNotShow = false;//不显示
        boolean isWebShow = false;//模块的显示，用于webviewcontroller控制模块是否可以显示

        /**
         * Cleared the first time notifyResetVisible shows the act; both branches there make the
         * view visible.
         */
        boolean isFirstVisible = true;
        /**
         * Higher nonzero values sort earlier in mModulePrioritylist, while a 0 is inserted at the
         * front; new modules default to 1.
         */
        long showPriority = 1;//本模块显示的优先级

        @Override
        public String toString() {
            return "WebViewModule{" +
                    "actName='" + actName + '\'' +
                    ", portraitX=" + portraitX +
                    ", portraitY=" + portraitY +
                    ", portraitWidth=" + portraitWidth +
                    ", portraitHeight=" + portraitHeight +
                    ", landscapeX=" + landscapeX +
                    ", landscapeY=" + landscapeY +
                    ", landscapeWidth=" + landscapeWidth +
                    ", landscapeHeight=" + landscapeHeight +
                    ", isPX=" + isPX +
                    ", isAndroidSetLayout=" + isAndroidSetLayout +
                    ", w=" + w +
                    ", h=" + h +
                    ", initW=" + initW +
                    ", isAndroidNotShow=" + isAndroidNotShow +
                    ", isWebShow=" + isWebShow +
                    ", isFirstVisible=" + isFirstVisible +
                    ", showPriority=" + showPriority +
                    '}';
        }
    }

    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;
    /**
     * Display density, filled by initScreenSize together with screenWidth and screenHeight. Those
     * two hold the shorter and the longer screen side whatever the current orientation. All three
     * are static, so every controller instance sees the values written last.
     */
    public static float screenScale = 0;

    /**
     * Act name to WebViewModule. Entries come from parseUrlToGetPosition,
     * genNativeViewModuleParams, setActWebSite and the addNewWebLayout handlers. The runnables and
     * layout helpers dereference get(key) without a null check, so they rely on every key of
     * mDragWebviewMap having an entry here.
     */
    protected final Map<String, WebViewModule> webViewModuleMap = new HashMap<String, WebViewModule>();

    /**
     * Android-laid acts in display order, highest priority first, as arranged by
     * checkAndSetVisible. The list holds the same module objects as webViewModuleMap, so flag
     * changes made through either are shared.
     */
    private List<WebViewModule> mModulePrioritylist = new ArrayList<WebViewModule>();
    /**
     * Index into mModulePrioritylist of the shown act, or -1 when the list is empty.
     * checkAndSetVisible, changeVisibleView and closeWebActByActName keep it within the list
     * bounds.
     */
    private int mCurrentShowActIndex = -1;//当前显示的act

    //webview所在的父控件，也就是webview控件
    protected final Map<String, View> webViewParentViewMap = new HashMap<String, View>();
    /**
     * Act name to its hosted web fragment. An entry exists from the moment a fragment is created,
     * before its page loads, so webViewParentViewMap may still lack that act. The map is created
     * in init; startWebByActId, startAct and leaveChannel dereference it directly.
     */
    private Map<String, BaseLinkFragment> mWebViewFragmentMap;
    //添加原生fragment缓存<-ActName,NativeFragment->
    private Map<String, BaseLinkFragment> mNativeViewFragmentMap;
    /**
     * Act names whose layout Android computes, each mapped to 1 and used as a set. A size above
     * one shows the switch button, and an empty set resets the broadcast act width to 0.
     */
    protected Map<String, Object> mDragWebviewMap;

    /**
     * Container handed to init. It gets the id webviewcontrol_front and holds behindRL with the
     * switch button on top. Hiding it hides every act at once, as pluginCenterViewShow,
     * onChatInputSwitch and setComponentVisibility do.
     */
    protected RelativeLayout viewRoot;
    /**
     * Full-size child of viewRoot with id webviewcontrol_behind that hosts the act fragments and
     * native views. Fragment transactions target its id, so it must stay attached for acts to be
     * added.
     */
    private RelativeLayout behindRL;
    /**
     * Must be the hosting Activity, since checkActivityValid and initScreenSize cast it. destory
     * sets it to null so the activity guards fail afterwards.
     */
    protected Context context;

    /**
     * Orientation read by every layout method; set from isLandscape in init and by
     * onOrientationChange.
     */
    protected boolean isPortrait = true;

    /**
     * Fragment manager for act transactions; init takes it from the activity unless the
     * three-argument init supplied one.
     */
    private FragmentManager fm;
    /**
     * Popup helper created in init; leaveChannel closes its window and destory tears it down.
     */
    private WebViewPopupController webViewPopupController;
    /**
     * A 0 or 1 flag passed to pages through dealSecondAnc and dealKeyboardEvent. Several methods
     * write it in turn: checkCurrentStreamState from stream counts, checkLocationMode from the
     * location event, and queryCurrentMediaVideoMode from the auxiliary video frame. Whichever
     * runs last decides the value.
     */
    private int currentIsTwoStream = 0;//是否处于双流的状态

    /**
     * Auxiliary video frame cached by queryCurrentMediaVideoMode and serialized for pages by
     * parseCurrentVideoSite; null when no frame is known.
     */
    private MediaVideoViewSite mediaVideoViewSite;

    /**
     * Set in initScreenSize. Margins are relative to viewRoot while getLocationOnScreen gives
     * screen coordinates, so portrait layout code subtracts this height when turning a screen y
     * into a top margin.
     */
    protected int statusBarHeight;//状态栏的高度
    /**
     * Set to 38dp when a business id is present and 40dp otherwise. Together with statusBarHeight
     * it marks the highest point a portrait act may reach.
     */
    protected int quitChannelViewHeight;//退出按钮的高度
    private float touchStartY;//点击第一个点的位置
    private View linearRectView;
    //底下灰色的范围view
    private RelativeLayout.LayoutParams linearRectViewLP = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Switch button added to viewRoot, aligned right. resetChangeButtonLayout recomputes its top
     * margin so it sits just above the shown act. notifyResetVisible keeps it visible only while
     * more than one Android-laid act exists.
     */
    protected ImageView ivChange;//切换按钮
    /**
     * Reused buffer for getLocationOnScreen in resetChangeButtonLayout.
     */
    private int[] webviewPosition = new int[2];//webview的显示位置
    protected int ivChangePicWidth = 48;//初始化切换button的时候作为留出的空间，如果切换button不是默认的48，这个值需要修改
    protected int ivChangePicHeight = 39;//初始化切换button的时候作为留出的空间，如果切换button不是默认的39，这个值需要修改
    /**
     * Colour applied over the full text of every notice this controller appends to the channel
     * messages.
     */
    private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7bf0d6"));
    /**
     * Cache directory resolved by initFileCache; getCacheFilePath builds icon paths under it.
     */
    private File webviewFile;
    /**
     * Becomes true only once the cache directory exists; type 1 notices are dropped while it is
     * false.
     */
    private boolean isFileCacheReady = false;
    /**
     * Edge length in pixels of the square gift icon embedded in notices, from 18dp.
     */
    private int giftBitmapSize = (int) ResolutionUtils.convertDpToPixel(18, BasicConfig.getInstance()
            .getAppContext());
    /**
     * Bound to the looper of the thread that constructs the controller; leaveChannel removes every
     * pending callback and message on it.
     */
    private Handler handler = new Handler();

    //用来判断插件容器是否展示
    private boolean isPluginContainerShow;

    /**
     * View reported by onViewCreated of the latest startAct listener. It is one field shared by
     * every act started through startAct, and setActWebSite and that listener set its visibility
     * from isWebShow.
     */
    private View mViewCreatedView;
    //可以拖拽view
    private Boolean isCanDragView = true;
    /**
     * Last location event from the Rx bus. Mode 2 places portrait Android-laid acts at the event's
     * bottom margin, mode 1 restores DEFAULT_PADDING_BOTTOM, and null or mode 0 uses the default.
     * leaveChannel and destory clear it.
     */
    protected WebViewLocationEventArgs mWebActLocationMode;
    /**
     * Holds the Rx subscriptions made in init and registerExtensibleVacancy3ChangeEvent; destory
     * clears them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Creates the binder on the first bind and reuses it afterwards; onEventUnBind only unbinds
     * and keeps the instance.
     */
    @Override
    public void onEventBind() {
        if (mMPWebViewControllerSniperEventBinder == null) {
            mMPWebViewControllerSniperEventBinder = new MPWebViewController$$EventBinder();
        }
        mMPWebViewControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mMPWebViewControllerSniperEventBinder != null) {
            mMPWebViewControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * fm must be stored before delegating, because the two-argument init falls back to the
     * activity's support fragment manager only when fm is still null.
     */
    public void init(Context context, RelativeLayout viewGroup, FragmentManager fm) {
        this.fm = fm;
        init(context, viewGroup);
    }

    /**
     * Builds the act layer inside viewGroup and wires every event source; call it once on the main
     * thread before any act event. The order of steps matters. The switch button is measured
     * before the grey area's margins use its height. behindRL and ivChange exist before
     * leaveChannel touches them. Screen size and status bar height are known before anything is
     * laid out. The context must be a FragmentActivity when no fragment manager was supplied.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(Context context, RelativeLayout viewGroup) {

        MLog.info(TAG, "webviewcontrol is onEntertaimentTemplateInit " + this);

        // The maps are created here rather than at declaration, so any method that uses them needs
        // init to have run.
        mWebViewFragmentMap = new HashMap<String, BaseLinkFragment>();
        mNativeViewFragmentMap = new HashMap<String, BaseLinkFragment>();
        mDragWebviewMap = new HashMap<String, Object>();
        viewRoot = viewGroup;
        viewRoot.setId(R.id.webviewcontrol_front);
        this.context = context;
        if (fm == null) {
            fm = ((FragmentActivity) this.context).getSupportFragmentManager();
        }
        behindRL = new RelativeLayout(this.context);
        behindRL.setId(R.id.webviewcontrol_behind);
        // Added first, so the switch button added later draws above the hosted acts.
        viewRoot.addView(behindRL, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        isPortrait = !isLandscape();

        //切换的button
        ivChange = new ImageView(this.context);
        //先获取高宽
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.webview_active_change_btn);
        // When decoding fails, the button has no image and the default 48 by 39 offsets stay in
        // use.
        if (bitmap != null) {
            ivChangePicWidth = bitmap.getWidth();
            ivChangePicHeight = bitmap.getHeight();
            ivChange.setImageBitmap(bitmap);
        } else {
            MLog.error(TAG, "init bitmap is null");
        }
        RelativeLayout.LayoutParams ivChangeLayoutParameter = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivChangeLayoutParameter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ivChange.setVisibility(View.INVISIBLE);
        viewRoot.addView(ivChange, ivChangeLayoutParameter);
        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeButtonClick();
            }
        });

        initScreenSize();
        initFileCache();
        //初始化下数据，万一存在着在频道中
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            // When the controller starts while already in a channel, it performs the same reset
            // onJoinChannelSuccess would. Earlier acts are cleared, the act list is requested
            // again and the stream flag is computed at once.
            leaveChannel();
            initReq();
            checkCurrentStreamState();
        }
        // Caches the auxiliary video frame so the first page load can be told the video mode.
        queryCurrentMediaVideoMode();

        webViewPopupController = new WebViewPopupController();
        webViewPopupController.init(context);

        //离开全屏按钮的高度
        if (Temp.getCurrentBussinessId() != null) {
            quitChannelViewHeight = (int) Math.floor(ResolutionUtils.convertDpToPixel(38, this.context));
        } else {
            quitChannelViewHeight = (int) Math.floor(ResolutionUtils.convertDpToPixel(40, this.context));
        }

        // Resets the shared act width; the width broadcasts set it again once an act is shown.
        ChannelRevenueConstant.actWidth = 0;

        //底下灰色的范围view
        linearRectView = new View(this.context);
        linearRectView.setBackgroundResource(R.color.black);
        linearRectView.setAlpha(0.5f);
        // The grey area starts below the quit button and the switch button; its bottom margin
        // follows DEFAULT_PADDING_BOTTOM and is kept in step by adjustBottomMargin.
        linearRectViewLP.topMargin = quitChannelViewHeight + ivChangePicHeight;
        //这个设置下底部间距
        if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()) {
            // For the anchor the smaller margin applies before any act is laid out.
            DEFAULT_PADDING_BOTTOM = DEFAULT_ANCHOR_PADDING_BOTTOM;
        }
        linearRectViewLP.bottomMargin = DEFAULT_PADDING_BOTTOM;
        linearRectViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        // Location events of mode 0, or equal to the stored one, are only recorded and cause no
        // relayout. Any other event is stored and turned into the stream flag by
        // checkLocationMode, where mode 2 gives 1 and mode 1 gives 0. It is then pushed to pages
        // and used to relayout the Android-laid acts, whose portrait bottom margin depends on the
        // mode.
        mCompositeDisposable.add(RxBus.getDefault().register(WebViewLocationEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WebViewLocationEventArgs>() {
                    @Override
                    public void accept(@NonNull WebViewLocationEventArgs webViewPosCtrlEventArgs) throws Exception {
                        if (webViewPosCtrlEventArgs.getLocationMode() == 0 ||
                                (mWebActLocationMode != null && mWebActLocationMode.equals(webViewPosCtrlEventArgs))) {
                            mWebActLocationMode = webViewPosCtrlEventArgs;
                            MLog.info(TAG, "return mWebActLocationMode=" + webViewPosCtrlEventArgs.toString());
                            return;
                        }

                        mWebActLocationMode = webViewPosCtrlEventArgs;
                        MLog.info(TAG, " mWebActLocationMode=" + mWebActLocationMode.toString());

                        checkLocationMode();

                        notifyWebVideoStreamChangedOnUiThread(currentIsTwoStream);
                    }
                }, RxUtils.errorConsumer(TAG, "switch webview postion exception")));
        // Native act start and close requests are observed on the main thread because they add and
        // remove views and fragments.
        mCompositeDisposable.add(RxBus.getDefault().register(StartActNativeEventArg.class).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartActNativeEventArg>() {
                    @Override
                    public void accept(StartActNativeEventArg eventArg) throws Exception {
                        startActNative(eventArg);
                    }
                }, RxUtils.errorConsumer(TAG)));
        mCompositeDisposable.add(RxBus.getDefault().register(CloseActNativeEventArg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CloseActNativeEventArg>() {
                    @Override
                    public void accept(CloseActNativeEventArg eventArg) throws Exception {
                        closeActNative(eventArg);
                    }
                }, RxUtils.errorConsumer(TAG)));

        // Registers with the core manager and hands this controller to the revenue core; destory
        // undoes both.
        ICoreManagerBase.addClient(this);
        ((IMPChannelRevenueCore) ICoreManagerBase.getCore(IMPChannelRevenueCore.class)).setMPWebviewController(this);
        //初始化下插件容器的状态
        pluginCenterViewShow(new IPluginCenterClient_pluginCenterViewShow_EventArgs(((IPluginCenterCore) ICoreManagerBase
                .getCore(IPluginCenterCore.class)).isPluginContainerShow()));
        // Only when isLoginUserMobileLive is true does the bottom margin follow the extensible
        // vacancy entry.
        if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()) {
            registerExtensibleVacancy3ChangeEvent();
        }
    }

    /**
     * Switches the portrait bottom margin with the extensible vacancy entry, 112dp when it is
     * shown and the 55dp anchor value when hidden. Every portrait act is then repositioned through
     * adjustBottomMargin.
     */
    private void registerExtensibleVacancy3ChangeEvent() {
        mCompositeDisposable.add(RxBus.getDefault().registerSticky(IExtensibleVacancy3_onShow_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IExtensibleVacancy3_onShow_EventArgs>() {
                    @Override
                    public void accept(IExtensibleVacancy3_onShow_EventArgs showEvent) throws Exception {
                        MLog.info(TAG, "showEntry=" + showEvent.getShow());

                        if (showEvent.getShow()) {
                            DEFAULT_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(112, BasicConfig.getInstance().getAppContext());
                        } else {
                            DEFAULT_PADDING_BOTTOM = DEFAULT_ANCHOR_PADDING_BOTTOM;
                        }
                        adjustBottomMargin();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, " IExtensibleVacancy3_onShow_EventArgs error", throwable);
                    }
                }));
    }

    /**
     * Applies a new DEFAULT_PADDING_BOTTOM; the grey area is updated only while it is attached. In
     * portrait each act view keeps its screen position unless its bottom plus the padding passes
     * the screen height. In that case it is moved up so the padding fits. If that would push it
     * above the header, the bottom margin is dropped instead and the top is clamped under the
     * status bar and quit button. Landscape views are left untouched.
     */
    private void adjustBottomMargin() {
        linearRectViewLP.bottomMargin = DEFAULT_PADDING_BOTTOM;
        if (linearRectView != null && linearRectView.getParent() != null) {
            linearRectView.setLayoutParams(linearRectViewLP);
        }
        if (!isPortrait) {
            return;
        }
        Iterator<Map.Entry<String, View>> iterator = webViewParentViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, View> next = iterator.next();
            String actName = next.getKey();
            View view = next.getValue();

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.bottomMargin = DEFAULT_PADDING_BOTTOM;
            // Example: screenHeight 1920, status bar 60, quit 100, padding 300, and a view of
            // height 400 at screen y 1400. Since 400+1400+300 exceeds 1920, topMargin becomes
            // 1400-(-120+60)=1460. Because 1460-160-300 is positive, it then drops to 1160,
            // leaving the view's bottom 300 pixels above the screen edge.
            if ((lp.height + location[1] + DEFAULT_PADDING_BOTTOM) > screenHeight) {
                lp.topMargin = location[1] - ((lp.height + location[1] - screenHeight) + statusBarHeight);
                if (lp.topMargin - (statusBarHeight + quitChannelViewHeight) - DEFAULT_PADDING_BOTTOM > 0) {
                    lp.topMargin = lp.topMargin - DEFAULT_PADDING_BOTTOM;
                } else {
                    lp.bottomMargin = 0;
                }
                if (lp.topMargin < quitChannelViewHeight + statusBarHeight) {
                    lp.topMargin = quitChannelViewHeight + statusBarHeight;
                }
            }
            view.setLayoutParams(lp);

            // For Android-laid acts the switch button and width broadcast are posted, so they run
            // after the view has been laid out with its new margins.
            if (mDragWebviewMap != null && mDragWebviewMap.containsKey(actName)) {
                if (repaintChangeButtonRunnable != null && mDragWebviewMap.size() > 1) {
                    webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                }
                if (notifyTheWebviewWidthIsOk != null) {
                    webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                }
            }
        }
    }

    public void onPause() {
    }

    /**
     * 恢复的时候，如果是横屏则按横屏重新布局并隐藏
     */
    public void onResume() {
        if (isLandscape()) {
            onOrientationChange(true);
            if (viewRoot != null) {
                viewRoot.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Counts the tap with the statistics SDK in the game template, then shows the next act in
     * priority order.
     */
    protected void onChangeButtonClick() {
        if (((IChannelLinkCore) ICoreManagerBase.getCore(IChannelLinkCore.class)).isGameTeplate()) {
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55101", "0003");
        }
        changeVisibleView();
    }

    /**
     * Records the orientation first, even when no act exists, so later layouts use it. Each act
     * with a module then gets new params from the source its flags select: Android layout first,
     * then the pixel rectangle when isPX, otherwise the dp rectangle. Web acts are also told
     * through changeOrientation, with 0 for landscape and 1 for portrait. Shown Android-laid acts
     * get the switch button and width broadcast refreshed after layout.
     */
    public void onOrientationChange(boolean isLandscape) {
        isPortrait = !isLandscape;
        if (FP.empty(webViewParentViewMap) || FP.empty(webViewModuleMap)) {
            return;
        }
        MLog.debug(TAG, "onOrientationChange=" + isLandscape);
        Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (webViewModuleMap.get(key) == null) {
                continue;
            }
            if (webViewModuleMap.get(key).isAndroidSetLayout) {
                webViewParentViewMap.get(key).setLayoutParams(getAndroidLayoutParams(key));
            } else if (webViewModuleMap.get(key).isPX) {
                webViewParentViewMap.get(key).setLayoutParams(getViewNewParamsPX(key));
            } else {
                webViewParentViewMap.get(key).setLayoutParams(getViewNewParams(key));
            }
            if (!FP.empty(mWebViewFragmentMap)) {
                BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(key);
                if (mWVFragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript(
                            "javascript:changeOrientation(" + (isLandscape ? 0 : 1) + ")");
                }
            }

            if (!webViewModuleMap.get(key).isAndroidNotShow && mDragWebviewMap.containsKey(key)) {
                if (mDragWebviewMap.size() > 1 && repaintChangeButtonRunnable != null) {
                    webViewParentViewMap.get(key).post(repaintChangeButtonRunnable);
                }
                if (notifyTheWebviewWidthIsOk != null) {
                    webViewParentViewMap.get(key).post(notifyTheWebviewWidthIsOk);
                }
            }
        }
    }

    /**
     * Releases what init set up. It unregisters from the cores, clears the page listener of every
     * web fragment and removes the native lifecycle listeners. It then empties every map and the
     * priority list and nulls context, viewRoot and fm, so checkActivityValid fails and the
     * guarded handlers return early. The two runnables are set to null, and the places that post
     * them check for that.
     */
    public void destory() {
        MLog.info(TAG, "webviewcontrol is destory " + this);

        ((IMPChannelRevenueCore) ICoreManagerBase.getCore(IMPChannelRevenueCore.class)).removeMPWebviewController();
        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).clearMPCompet();
        ICoreManagerBase.removeClient(this);

        if (webViewModuleMap != null) {
            webViewModuleMap.clear();
        }
        if (mModulePrioritylist != null) {
            mModulePrioritylist.clear();
        }
        mCurrentShowActIndex = -1;

        if (webViewParentViewMap != null) {
            webViewParentViewMap.clear();
        }
        if (mWebViewFragmentMap != null) {
            for (Map.Entry<String, BaseLinkFragment> fragment : mWebViewFragmentMap.entrySet()) {
                BaseLinkFragment value = fragment.getValue();
                if (value != null && value instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) value).setWebViewEventLister(null);
                }
            }
            mWebViewFragmentMap.clear();
        }
        if (!FP.empty(mNativeViewFragmentMap)) {
            for (String actName : mNativeViewFragmentMap.keySet()) {
                NativeActivityFragment.removeNativeViewListenerByTag(actName);
            }
            mNativeViewFragmentMap.clear();
        }
        if (mDragWebviewMap != null) {
            mDragWebviewMap.clear();
        }
        repaintChangeButtonRunnable = null;
        notifyTheWebviewWidthIsOk = null;
        context = null;
        viewRoot = null;
        fm = null;
        ChannelRevenueConstant.actWidth = 0;
        if (webViewPopupController != null) {
            webViewPopupController.onDestroy();
        }

        mViewCreatedView = null;
        mCompositeDisposable.clear();
        mWebActLocationMode = null;
    }

    /**
     * 当webview的宽高都已经操作完成之后,用于刷新切换显示的button
     */
    protected Runnable repaintChangeButtonRunnable = new Runnable() {
        @Override
        public void run() {

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "rapaint start run");
            }

            // Moves the switch button above the first shown act found in mDragWebviewMap, in that
            // map's iteration order, then stops. With one Android-laid act or none it does
            // nothing, since notifyResetVisible keeps the button hidden then. It is posted to a
            // view so it runs after layout, when getLocationOnScreen reports the final position.
            if (mDragWebviewMap != null && webViewModuleMap != null && mDragWebviewMap.size() > 1) {
                Iterator<String> iterator = mDragWebviewMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (webViewModuleMap.get(key).isAndroidNotShow) {
                        continue;
                    }
                    MLog.info(TAG, "repaintChangeButtonRunnable key=" + key + "，module=" + webViewModuleMap.get(key));
                    resetChangeButtonLayout(key);
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "repaint the key:" + key);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 当节目的任何有关尺寸变化的事件都会触发的方法
     */
    protected Runnable notifyTheWebviewWidthIsOk = new Runnable() {
        @Override
        public void run() {
            if (mDragWebviewMap == null || webViewParentViewMap == null)
                return;
            // Publishes the width of the first shown Android-laid act. Its initW, truncated to
            // int, goes to the bus and to the shared ChannelRevenueConstant.actWidth, and
            // onShowActWeb receives it; initW 270.6 reports 270. Hidden acts are skipped, and when
            // none is shown nothing is sent. Every key of mDragWebviewMap is expected to have a
            // module.
            Iterator<String> iterator = mDragWebviewMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (webViewModuleMap.get(key).isAndroidNotShow) {
                    continue;
                }
                MLog.info(TAG, "notifyTheWebviewWidthIsOk key=" + key + "，module=" + webViewModuleMap.get(key));
                RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(webViewModuleMap.get(key) != null ?
                        (int) webViewModuleMap.get(key).initW : 0));
                ChannelRevenueConstant.actWidth = (int) (webViewModuleMap.get(key) != null ? webViewModuleMap.get(key).initW : 0);
                onShowActWeb(ChannelRevenueConstant.actWidth);
                break;
            }
        }
    };

    /**
     * JavaScript API request to place the page's own view with dp rectangles for both
     * orientations, read from actId and the portrait and landscape objects. It answers 0 when the
     * act is Android-laid, when its view is not yet in webViewParentViewMap because the page has
     * not finished loading, or when a coordinate is missing, since getJSONObject and getInt throw.
     * Otherwise it stores the module, applies the current orientation's rectangle and answers 1.
     */
    @BusEvent
    public void addNewWebLayout(IWebViewClient_addNewWebLayout_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        IApiModule.IJSCallback callback = busEventArgs.getCallback();

        try {
            MLog.info(TAG, "setlayout:" + json);
            JSONObject jsonObject = new JSONObject(json);
            String actName = jsonObject.optString("actId");
            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null
                    && webViewModuleMap.get(actName).isAndroidSetLayout) {
                setCallback(callback, "0");
                return;
            }
            WebViewModule webViewModule;
            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null) {
                webViewModule = webViewModuleMap.get(actName);
            } else {
                webViewModule = new WebViewModule();
            }
            webViewModule.actName = actName;
            if (webViewModuleMap == null || webViewParentViewMap == null
                    || webViewParentViewMap.get(webViewModule.actName) == null) {
                setCallback(callback, "0");
                return;
            }

            JSONObject portraitObject = jsonObject.getJSONObject("portrait");
            webViewModule.portraitX = portraitObject.getInt("x");
            webViewModule.portraitY = portraitObject.getInt("y");
            webViewModule.portraitWidth = portraitObject.getInt("width");
            webViewModule.portraitHeight = portraitObject.getInt("height");

            JSONObject landscapeObject = jsonObject.getJSONObject("landscape");
            webViewModule.landscapeX = landscapeObject.getInt("x");
            webViewModule.landscapeY = landscapeObject.getInt("y");
            webViewModule.landscapeWidth = landscapeObject.getInt("width");
            webViewModule.landscapeHeight = landscapeObject.getInt("height");
            webViewModuleMap.put(webViewModule.actName, webViewModule);
            webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParams(webViewModule.actName));
            setCallback(callback, "1");
        } catch (JSONException e) {
            MLog.error(TAG, "setlayout json is parse error , json is %s", json);
            setCallback(callback, "0");
        }

    }

    /**
     * A null callback is ignored, so handlers can answer without checking.
     */
    protected void setCallback(IApiModule.IJSCallback callback, String data) {
        if (callback != null) {
            callback.invokeCallback(data);
        }
    }

    /**
     * 根据actId显示或隐藏对应的webview
     */
    @BusEvent
    public void showOrHideWebByActId(IWebViewClient_showOrHideWebByActId_EventArgs busEventArgs) {


        // isShow defaults to false when absent, so a request without it hides the act.
        // Android-laid acts are refused with 0 because the priority rotation owns their
        // visibility. An act whose view or module is missing also gets 0. The flag is kept in
        // isWebShow.
        String json = busEventArgs.getJson();
        IApiModule.IJSCallback callback = busEventArgs.getCallback();

        String actName;
        boolean isShow;
        try {
            MLog.info(TAG, "showact:" + json);

            JSONObject jsonObject = new JSONObject(json);
            actName = jsonObject.optString("actId");
            isShow = jsonObject.optBoolean("isShow");
            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
                setCallback(callback, "0");
                return;
            }
        } catch (JSONException e) {
            setCallback(callback, "0");
            return;
        }
        if (webViewParentViewMap == null || webViewModuleMap == null || webViewParentViewMap.get(actName) == null
                || webViewModuleMap.get(actName) == null) {
            setCallback(callback, "0");
            return;
        }
        if (isShow) {
            webViewModuleMap.get(actName).isWebShow = true;
            webViewParentViewMap.get(actName).setVisibility(View.VISIBLE);
        } else {
            webViewModuleMap.get(actName).isWebShow = false;
            webViewParentViewMap.get(actName).setVisibility(View.INVISIBLE);
        }
        setCallback(callback, "1");
    }

    /**
     * Delegates to updateWebViewHeight, which is protected and may be overridden.
     */
    @BusEvent
    public void setWebViewHeight(IWebViewClient_setWebViewHeight_EventArgs busEventArgs) {
        updateWebViewHeight(busEventArgs);
    }

    /**
     * Resizes an act's height from the h field, given in dp. The ALIGN_PARENT_BOTTOM rule is
     * removed first, so the top margin rather than the bottom edge positions the view. In portrait
     * the view keeps its current screen top, turned into a margin by subtracting the status bar.
     * It is then pushed up by the same overflow rule as adjustBottomMargin. In landscape only the
     * height changes. module.h records the new height, and a missing JSON field, view, module or
     * context answers 0.
     */
    protected void updateWebViewHeight(IWebViewClient_setWebViewHeight_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        IApiModule.IJSCallback callback = busEventArgs.getCallback();

        String actName;
        int height;
        MLog.info(TAG, "setwebviewheight:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            actName = jsonObject.optString("actId");
            height = jsonObject.optInt("h");
        } catch (JSONException e) {
            setCallback(callback, "0");
            return;
        }
        if (webViewParentViewMap == null || webViewModuleMap == null || webViewParentViewMap.get(actName) == null
                || webViewModuleMap.get(actName) == null || context == null) {
            setCallback(callback, "0");
            return;
        }

        // Example: h 200 at density 3 becomes 600 pixels.
        height = (int) ResolutionUtils.convertDpToPixel(height, context);

        ((RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        if (isPortrait) {
            int[] location = new int[2];
            webViewParentViewMap.get(actName).getLocationOnScreen(location);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
            lp.topMargin = location[1] - statusBarHeight;
            lp.height = height;
            webViewModuleMap.get(actName).h = lp.height;
            lp.bottomMargin = DEFAULT_PADDING_BOTTOM;
            if ((lp.height + location[1] + DEFAULT_PADDING_BOTTOM) > screenHeight) {
                lp.topMargin = location[1] - ((lp.height + location[1] - screenHeight) + statusBarHeight);
                if (lp.topMargin - (statusBarHeight + quitChannelViewHeight) - DEFAULT_PADDING_BOTTOM > 0) {
                    lp.topMargin = lp.topMargin - DEFAULT_PADDING_BOTTOM;
                } else {
                    lp.bottomMargin = 0;
                }
                if (lp.topMargin < quitChannelViewHeight + statusBarHeight) {
                    lp.topMargin = quitChannelViewHeight + statusBarHeight;
                }
            }
            webViewParentViewMap.get(actName).setLayoutParams(lp);
            if (mDragWebviewMap != null && mDragWebviewMap.containsKey(actName)) {
                if (repaintChangeButtonRunnable != null && mDragWebviewMap.size() > 1) {
                    webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                }
                if (notifyTheWebviewWidthIsOk != null) {
                    webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                }
            }
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
            lp.height = height;
            webViewModuleMap.get(actName).h = lp.height;
            webViewParentViewMap.get(actName).setLayoutParams(lp);
        }
        setCallback(callback, "1");
    }

    /**
     * Resizes an act's width from the w field, given in dp. A width beyond screenWidth, the
     * shorter screen side, is refused: at density 3 with screenWidth 1080, w 400 gives 1200 pixels
     * and answers 0. module.w follows the new width but initW does not, so width broadcasts keep
     * reporting the original value.
     */
    @BusEvent
    public void setWebViewWidth(IWebViewClient_setWebViewWidth_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        IApiModule.IJSCallback callback = busEventArgs.getCallback();

        String actName;
        int width;
        MLog.info(TAG, "setwebviewWidth:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            actName = jsonObject.optString("actId");
            width = jsonObject.optInt("w");
        } catch (JSONException e) {
            setCallback(callback, "0");
            return;
        }
        if (webViewParentViewMap == null || webViewModuleMap == null || webViewParentViewMap.get(actName) == null
                || webViewModuleMap.get(actName) == null || context == null) {
            setCallback(callback, "0");
            return;
        }
        width = (int) ResolutionUtils.convertDpToPixel(width, context);
        if (width > screenWidth) {
            setCallback(callback, "0");
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
        lp.width = width;
        webViewModuleMap.get(actName).w = lp.width;
        webViewParentViewMap.get(actName).setLayoutParams(lp);
        setCallback(callback, "1");
    }

    /**
     * Appends a competition notice to the channel messages. Type 0 decodes the public field as
     * Base64 UTF-8 text and colours the whole line. Type 1 builds a line from nickname, giftNum
     * and kickNum with the giftIcon image embedded, and needs the icon cache. When the cache is
     * not ready it tries to create it again and drops this notice. Other types are ignored.
     */
    @BusEvent(sync = true)
    public void addTeamCompetNotice(IWebViewClient_addTeamCompetNotice_EventArgs busEventArgs) {
        Map<String, String> extData = busEventArgs.getExtData();
        int type = busEventArgs.getType();

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "addPkNotice:");
        }

        if (type == 0) {//public
            String noticeMessage;
            try {
                noticeMessage = new String(Base64Utils.decode(extData.get("public"), 0), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return;
            }
            NoticeMessage message = new NoticeMessage();
            message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
            message.uid = 0;
            message.nickname = "";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(noticeMessage);
            stringBuilder.setSpan(foregroundColorSpan, 0, noticeMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.spannable = stringBuilder;
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "publish to screen is " + message.spannable);
            }
            ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);

        } else if (type == 1) {
            if (!isFileCacheReady) {
                initFileCache();
                return;
            }
            String nickName;
            try {
                nickName = new String(Base64Utils.decode(extData.get("nickname"), 0), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return;
            }
            final String decodeNickname = nickName;
            final String url = extData.get("giftIcon");
            // Without an icon URL nothing is shown. A cached icon file is decoded at once.
            // Otherwise the icon is downloaded to the same cache path and the notice is published
            // from the download callback, so it can appear after notices sent later. A failed
            // download is only logged.
            if (url != null) {
                File file = new File(getCacheFilePath(url));
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(getCacheFilePath(url));
                    publishToScreenByBitmap(bitmap, decodeNickname, extData.get("giftNum"), extData.get("kickNum"));
                } else {
                    RequestManager.instance().submitDownloadRequest(url, getCacheFilePath(url), new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug("webviewcontrol", "download success");
                            }
                            Bitmap bitmap = BitmapFactory.decodeFile(getCacheFilePath(url));
                            publishToScreenByBitmap(bitmap, decodeNickname, extData.get("giftNum"), extData.get("kickNum"));
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug("webviewcontrol", "download error");
                            }
                        }
                    }, new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {

                        }
                    }, false, true);
                }
            }
        }
    }

    /**
     * Builds the type 1 notice from a string resource formatted with nickname, gift count and kick
     * count. The colour span covers the whole line, and the literal gifticon inside the text is
     * covered by the 18dp image span. The resource must keep that marker: with it missing, indexOf
     * gives -1 and setSpan rejects the range.
     */
    private void publishToScreenByBitmap(Bitmap bitmap, String nickName, String giftNum, String kickNum) {
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, giftBitmapSize, giftBitmapSize);
        NoticeMessage message = new NoticeMessage();
        message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        String noticeMessage = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.str_text_team_compet_kick_notice, nickName, giftNum, kickNum);
        message.uid = 0;
        message.nickname = "";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(noticeMessage);
        stringBuilder.setSpan(foregroundColorSpan, 0, noticeMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), noticeMessage.indexOf("gifticon"), noticeMessage.indexOf("gifticon") + ("gifticon").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.spannable = stringBuilder;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "publish to screen is " + message.spannable);
        }
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
    }

    /**
     * Maps a URL to a cache file by its last segment after File.separatorChar, which is '/' on
     * Android. A URL ending in a/b/gift.png gives <cache dir>/gift.png. URLs sharing a file name
     * therefore share one cache file, and a URL with no separator is used whole.
     */
    private String getCacheFilePath(String url) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "download image url=" + url);
        }
        String fileName = url;
        int index = url.lastIndexOf(File.separatorChar);
        if (index != -1) {
            fileName = url.substring(index + 1);
        }
        String filePath = webviewFile + File.separator + fileName;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "the local download image path = " + filePath);
        }
        return filePath;
    }

    /**
     * Unpacks the bus event and starts or refreshes the act.
     */
    @BusEvent(sync = true)
    public void startWebByActId(IWebViewClient_startWebByActId_EventArgs busEventArgs) {

        String url = busEventArgs.getUrl();
        String jsonStr = busEventArgs.getJsonStr();
        String actName = busEventArgs.getActName();
        boolean isCompet = busEventArgs.getIsCompet();
        boolean isLive = busEventArgs.getIsLive();
        long priority = busEventArgs.getPriority();
        String from = busEventArgs.getFrom();
        boolean isUnionH5 = busEventArgs.isUnionH5();

        startWebByActId(url, jsonStr, actName, isCompet, isLive, priority, from, isUnionH5);
    }

    /**
     * Starts a web act or refreshes one already loaded; the act name is first registered with the
     * revenue API. With no fragment, or one whose WebView is gone, the layer must be ready and the
     * name must not be mapped yet. The size then comes from the URL, and a new fragment gets a
     * page-load listener. Priority placement decides its visibility, and the fragment is added to
     * behindRL with the act name as tag. An existing page with the same URL only receives the new
     * data. A different URL reparses the size, installs a listener that keeps the current
     * visibility, and loads the URL.
     */
    public void startWebByActId(String url, String jsonStr, String actName, boolean isCompet, boolean isLive, long priority, String from, boolean isUnionH5) {

        MLog.info(TAG, "new web is:" + url + ",actname:" + actName + ",priority=" + priority + ",from=" + from + ",isCompet:" + isCompet + ",islive:" + isLive + ",jsonstr:" + jsonStr);

        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            ((IRevenueActApi) CoreApiManager.getInstance().getApi(IRevenueActApi.class)).putActName(actName, isCompet);
        }

        // 如果已经存在这个act的webview那么就刷新这个web，没有的话就创建
        if (mWebViewFragmentMap.get(actName) == null
                || ((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).getWebView() == null) {
            if (!isReadyOk()) {
                MLog.error(TAG, "startWebByActId behindRL not ready done!!!");
                return;
            }

            // A name that is mapped but has no WebView stays blocked until closeWebByactId or a
            // channel reset removes the entry.
            if (mWebViewFragmentMap.containsKey(actName)) {
                MLog.error(TAG, "fragment has added %s", actName);
                return;
            }

            // Must run before checkAndSetVisible. It creates the module and adds the act to
            // mDragWebviewMap, and without those placement is skipped.
            parseUrlToGetPosition(url, actName, priority);

            BaseLinkFragment baseLinkFragment = getOrCreatWebViewFragment(url);
            // 设置监听
            setWebViewListener(baseLinkFragment, jsonStr, actName, isCompet, false);
            // 放到缓存中
            mWebViewFragmentMap.put(actName, baseLinkFragment);

            if (isUnionH5) {
                ((WebViewFragmentApi) CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)).
                        setMiH5Info(baseLinkFragment, isUnionH5, "union");
            }

            //这里处理下显示上的逻辑
            checkAndSetVisible(actName, isCompet);

            // The fragment stays cached even when the activity is invalid; it is just not
            // attached.
            if (!checkActivityValid() || fm == null || behindRL == null || behindRL.getParent() == null || behindRL.getId() <= 0) {
                return;
            } else {
                BaseLinkFragment webViewFragment = mWebViewFragmentMap.get(actName);
                if (webViewFragment != null && !webViewFragment.isAdded()) {
                    fm.beginTransaction().add(behindRL.getId(), webViewFragment, actName).commitAllowingStateLoss();
                }
            }
        } else {
            // With the same URL, competition acts get updateGiftCompetition with actId added, and
            // other acts get refreshAct with the raw JSON.
            if (url.equals(((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).getWebView().getUrl())) {
                if (isCompet) {
                    updateCompetRevenueAct(jsonStr, actName);
                } else {
                    exeJs("refreshAct", jsonStr, actName);
                }
            } else {
                parseUrlToGetPosition(url, actName, priority);
                setWebViewListener(mWebViewFragmentMap.get(actName), jsonStr, actName, isCompet, true);
                ((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).setUrl(url, true);
            }
        }

    }

    /**
     * No-op hooks. onShowActWeb receives each reported act width, and onHideActWeb runs after a
     * close leaves webViewParentViewMap empty.
     */
    void onShowActWeb(int width) {
    }

    void onHideActWeb() {
    }

    /**
     * Forwards data to the page's notifyActData function only once the act's WebView exists;
     * otherwise the data is dropped.
     */
    @BusEvent(sync = true)
    public void notifyDataToWeb(IWebViewClient_notifyDataToWeb_EventArgs busEventArgs) {

        String actName = busEventArgs.getActName();
        String jsonData = busEventArgs.getJsonData();
        if (mWebViewFragmentMap != null && mWebViewFragmentMap.get(actName) != null
                && ((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).getWebView() != null) {
            exeJs("notifyActData", jsonData, actName);
        }
    }

    /**
     * single native view
     *
     * @param eventArg
     */
    private void startActNative(StartActNativeEventArg eventArg) {
        MLog.info(TAG, "startActNative :" + eventArg.toString());

        String actName = eventArg.actName;
        long priority = eventArg.priority;
        Class<? extends NativeActivityFragment> actFragmentClz = eventArg.actClz;
        View actView = eventArg.actView;
        int actViewWidth = eventArg.width;
        int actViewHeight = eventArg.height;

        if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
        }

        // A fragment class takes precedence over a view. A view is used only with positive width
        // and height, and a request with neither is ignored.
        if (null != actFragmentClz) {
            startActNativeByFragmentClz(actName, actFragmentClz, priority);
        } else if (null != actView && actViewWidth > 0 && actViewHeight > 0) {
            startActNativeByView(actName, actView, actViewWidth, actViewHeight, priority);
        }
    }

    private void startActNativeByView(@android.support.annotation.NonNull String actName, @android.support.annotation.NonNull View actView, int actViewWidth, int actViewHeight, long priority) {
        if (!FP.empty(actName) && null != actView && actViewWidth > 0 && actViewHeight > 0) {
            //动态创建的View加入方式
            addActNativeByView(actName, actView, actViewWidth, actViewHeight, priority);
        }
    }

    /**
     * Reuses the fragment cached for this act; otherwise it instantiates the class by name, which
     * needs a public no-argument constructor. A failure is logged and nothing is added. Without a
     * context no new fragment is made.
     */
    private void startActNativeByFragmentClz(@android.support.annotation.NonNull String actName, Class<? extends NativeActivityFragment> actFragmentClz, long priority) {
        if (!FP.empty(actName) && null != actFragmentClz) {
            NativeActivityFragment fragment = (NativeActivityFragment) mNativeViewFragmentMap.get(actName);
            if (null == fragment && null != context) {
                //Fragemnt方式创建的View使用
                try {
                    fragment = (NativeActivityFragment) Fragment.instantiate(context, actFragmentClz.getName());
                } catch (Exception e) {
                    //instantiate exception
                    MLog.error(TAG, "instantiate fragment exception :", e);
                }
            }
            if (null != fragment) {
                addActNative(actName, fragment, priority);
            }
        }
    }

    /**
     * Fragment acts and view acts are removed the same way; onHideActWeb runs when no act view is
     * left.
     */
    private void closeActNative(CloseActNativeEventArg eventArg) {
        MLog.info(TAG, "closeActNative :" + eventArg.toString());

        String actName = eventArg.actName;
        if (!FP.empty(actName)) {
            //移除Fragment/view的方式，均可以使用removeNativeByAct方式来合并统一管理
            removeNativeByAct(actName);
        }
        if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
            onHideActWeb();
        }
    }


    /**
     * Adds a ready-made native view as an Android-laid act of the given size. It is ignored for an
     * empty name, an invalid activity, a detached behindRL or a name already in
     * webViewParentViewMap. The view is registered and hidden at once, and a one-shot layout
     * listener refreshes visibility and the switch button after its first layout. The module and
     * priority placement follow. The view is added to behindRL tagged with the act name so
     * removeNativeByAct can find it.
     */
    private void addActNativeByView(@android.support.annotation.NonNull String actName, @android.support.annotation.NonNull View actView, int actViewWidth, int actViewHeight, long priority) {
        MLog.info(TAG, "addActName :: actName :" + actName + " actView: " + actView + " priority :" + priority + " width :" + actViewWidth + " height :" + actViewHeight);
        if (FP.empty(actName)) {
            return;
        }

        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            ((IRevenueActApi) CoreApiManager.getInstance().getApi(IRevenueActApi.class)).putActName(actName, false);
        }

        if (!checkActivityValid() || behindRL == null || behindRL.getParent() == null || behindRL.getId() <= 0) {
            return;
        } else {

            if (webViewParentViewMap.containsKey(actName)) {
                return;
            }
            webViewParentViewMap.put(actName, actView);
            actView.setVisibility(View.INVISIBLE);
            //加入树视图观察监听，当节目View完成添加到视图时需要做一些后置操作
            actView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call, so the refresh happens once, after the view is
                    // first laid out.
                    actView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    notifyResetVisible();

                    // 如果当前窗口就一个窗口,则不需要重新计算,否则重新计算位置
                    if (mDragWebviewMap.size() > 1
                            && null != webViewModuleMap.get(actName) && !webViewModuleMap.get(actName).isAndroidNotShow
                            && null != webViewParentViewMap.get(actName) && repaintChangeButtonRunnable != null) {
                        webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                    }
                    if (notifyTheWebviewWidthIsOk != null && null != webViewParentViewMap.get(actName)) {
                        webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                    }
                }
            });

            genNativeViewModuleParams(actName, priority, actViewWidth, actViewHeight);

            //这里处理下显示上的逻辑
            checkAndSetVisible(actName, false);
            RelativeLayout.LayoutParams actViewParams = getAndroidLayoutParams(actName);
            // When a view with this tag is already in behindRL, the new view only receives the
            // layout params and is not added again.
            if (null == behindRL.findViewWithTag(actName)) {
                actView.setTag(actName);
                //tag标识用于快捷删除view
                if (null != actViewParams) {
                    behindRL.addView(actView, actViewParams);
                } else {
                    behindRL.addView(actView);
                }
            } else {
                actView.setLayoutParams(actViewParams);
            }
        }
    }

    /**
     * Adds a native fragment act; the method is marked deprecated. A cached fragment for the name
     * that is not attached is simply re-added, and nothing else changes. Otherwise the module
     * starts at 0 by 0, the fragment is cached, and a lifecycle listener keyed by the act name
     * registers the fragment's root view once it is created. That view stays hidden until a layout
     * pass gives it a positive size. The fragment is attached to behindRL with the act name as
     * tag, which the listener checks.
     */
    @Deprecated
    private void addActNative(@android.support.annotation.NonNull String actName, @android.support.annotation.NonNull final NativeActivityFragment actNativeFragment, long priority) {
        MLog.info(TAG, "addActName :: actName :" + actName + " actNativeFragment: "
                + actNativeFragment.toString() + " priority :" + priority);
        if (FP.empty(actName)) {
            return;
        }

        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            ((IRevenueActApi) CoreApiManager.getInstance().getApi(IRevenueActApi.class)).putActName(actName, false);
        }

        if (!checkActivityValid() || fm == null || behindRL == null || behindRL.getParent() == null || behindRL.getId() <= 0) {
            return;
        } else {

            if (mNativeViewFragmentMap.containsKey(actName)) {
                BaseLinkFragment oldFragment = mNativeViewFragmentMap.get(actName);
                if (null != oldFragment && !oldFragment.isAdded()) {
                    fm.beginTransaction().add(behindRL.getId(), oldFragment, actName).commitAllowingStateLoss();
                    return;
                }
            }

            genNativeViewModuleParams(actName, priority);

            //这里处理下显示上的逻辑
            checkAndSetVisible(actName, false);

            mNativeViewFragmentMap.put(actName, actNativeFragment);

            //根据actName添加Fragment的生命周期监听逻辑
            NativeActivityFragment.addNativeViewListener(actName, new NativeActivityFragment.INativeViewLifyCycleListener() {
                // Root view captured in onViewCreated; the layout listener below reads its size.
                private View mRootView;

                @Override
                public void onViewCreated(BaseFragment fragment) {
                    // Only the fragment added with this act name as its tag is handled.
                    if (actName.equals(fragment.getTag())) {
                        mRootView = fragment.getView();
                        if (null != mRootView) {
                            if (!webViewParentViewMap.containsKey(actName)) {
                                mRootView.setVisibility(View.INVISIBLE);
                                webViewParentViewMap.put(actName, mRootView);
                                //拦截触摸事件，不向下层传递
                                mRootView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return true;
                                    }
                                });
                                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            }
                        }
                        notifyResetVisible();
                    }
                }

                @Override
                public void onDestroyView(BaseFragment fragment) {
                    if (actName.equals(fragment.getTag()) && null != mRootView) {
                        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
                    }
                }

                //对应View需要添加的OnGlobalLayoutListener监听
                private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass until the measured size is positive. Each pass
                        // copies the size into w, h and initW. The first pass with both values
                        // positive removes the listener, shows the view and applies the Android
                        // layout params.
                        updateNativeViewModuleParams(actName, mRootView.getWidth(), mRootView.getHeight());
                        if (!FP.empty(webViewModuleMap) && webViewModuleMap.get(actName) != null &&
                                webViewModuleMap.get(actName).w > 0 && webViewModuleMap.get(actName).h > 0 && webViewModuleMap.get(actName).isAndroidSetLayout) {
                            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            mRootView.setVisibility(View.VISIBLE);
                            if (null != webViewParentViewMap.get(actName)) {
                                MLog.debug(TAG, "onGlobalLayoutListener onGlobalLayout=" + actName);
                                webViewParentViewMap.get(actName).setLayoutParams(getAndroidLayoutParams(actName));
                                if (mDragWebviewMap.size() > 1 && !webViewModuleMap.get(actName).isAndroidNotShow
                                        && repaintChangeButtonRunnable != null) {
                                    webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                                }
                                if (notifyTheWebviewWidthIsOk != null) {
                                    webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                                }
                            }
                        }
                    }
                };
            });

            if (!actNativeFragment.isAdded()) {
                fm.beginTransaction().add(behindRL.getId(), actNativeFragment, actName).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Creates the module if it is absent, then marks it Android-laid with the given priority and
     * size, with initW equal to w, and adds the act to mDragWebviewMap. Other fields of an
     * existing module, such as isAndroidNotShow, are kept. A 0 by 0 size means the real size
     * arrives later through updateNativeViewModuleParams.
     */
    private void genNativeViewModuleParams(@android.support.annotation.NonNull String actName, long priority, int width, int height) {
        if (null != webViewModuleMap && !webViewModuleMap.containsKey(actName)) {
            //需要添加到队列中
            WebViewModule webViewModule = new WebViewModule();
            webViewModuleMap.put(actName, webViewModule);
        }
        if (null != webViewModuleMap && webViewModuleMap.containsKey(actName)) {
            WebViewModule webViewModule = webViewModuleMap.get(actName);
            webViewModule.isAndroidSetLayout = true;//自己设置layout的
            webViewModule.showPriority = priority;
            webViewModule.w = width;
            webViewModule.initW = webViewModule.w;
            webViewModule.h = height;
            webViewModule.actName = actName;
        }

        if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
            mDragWebviewMap.put(actName, 1);
        }
    }

    private void genNativeViewModuleParams(@android.support.annotation.NonNull String actName, long priority) {
        genNativeViewModuleParams(actName, priority, 0, 0);
    }

    /**
     * Called from the layout listener with the measured size; initW follows it, so the width
     * broadcast reports the real width.
     */
    private void updateNativeViewModuleParams(@android.support.annotation.NonNull String actName, int width, int height) {
        if (null != webViewModuleMap && webViewModuleMap.containsKey(actName)) {
            WebViewModule webViewModule = webViewModuleMap.get(actName);
            webViewModule.w = width;
            webViewModule.initW = webViewModule.w;
            webViewModule.h = height;
        }
    }

    /**
     * 根据actName删除Fragment或者View的方法
     *
     * @param actName
     */
    private void removeNativeByAct(@android.support.annotation.NonNull String actName) {
        // Removes a native act. closeWebActByActName runs first because it looks up the module to
        // update the priority list and the shown index. A fragment attached to a container, with
        // an id above 0, is removed by transaction; otherwise the view tagged with the act name is
        // taken out of behindRL. All caches and the lifecycle listener are then cleared, and the
        // width drops to 0 when no Android-laid act remains. Visibility is refreshed so another
        // act can appear, and a close-window event is posted.
        MLog.info(TAG, "removeNativeByAct :" + actName);
        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            ((IRevenueActApi) CoreApiManager.getInstance().getApi(IRevenueActApi.class)).removeActName(actName);
        }
        closeWebActByActName(actName);

        if (checkActivityValid() && behindRL != null && behindRL.getParent() != null && behindRL.getId() > 0) {
            if (null != fm && null != mNativeViewFragmentMap && null != mNativeViewFragmentMap.get(actName)
                    && mNativeViewFragmentMap.get(actName).getId() > 0) {
                MLog.debug(TAG, "remove fragment :" + mNativeViewFragmentMap.get(actName).toString());
                fm.beginTransaction().remove(mNativeViewFragmentMap.get(actName)).commitAllowingStateLoss();
            } else if (webViewParentViewMap.containsKey(actName)) {
                View removeView = behindRL.findViewWithTag(actName);
                if (null != removeView) {
                    MLog.debug(TAG, "remove view :" + removeView.toString());
                    behindRL.removeView(removeView);
                }
            }
        }

        if (null != webViewParentViewMap) {//缓存清除
            webViewParentViewMap.remove(actName);
        }
        if (null != webViewModuleMap) {
            webViewModuleMap.remove(actName);
        }

        if (null != mNativeViewFragmentMap) {
            mNativeViewFragmentMap.remove(actName);
        }

        if (mDragWebviewMap.containsKey(actName)) {
            mDragWebviewMap.remove(actName);
        }

        NativeActivityFragment.removeNativeViewListenerByTag(actName);

        if (mDragWebviewMap.size() == 0) {
            RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
            ChannelRevenueConstant.actWidth = 0;
        }

        notifyResetVisible();

        //关闭act时，发一个关闭消息
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"from\":\"1\"}"));

    }

    /**
     * Stricter than the guards elsewhere: behindRL must still carry its own id and be a direct
     * child of viewRoot, which fails once destory has nulled viewRoot.
     */
    private boolean isReadyOk() {
        return behindRL != null && behindRL.getParent() != null && behindRL.getId() == R.id.webviewcontrol_behind &&
                viewRoot != null && viewRoot.indexOfChild(behindRL) != -1;
    }

    /**
     * Starts an act placed by setActWebSite in raw pixels rather than by the priority rotation. It
     * is refused until the layer is ready, or when the name is already mapped. The URL still
     * yields an Android-laid module at priority 1, but checkAndSetVisible is not called. After
     * loading, the listener shows or hides the shared mViewCreatedView from the module's
     * isWebShow.
     */
    @BusEvent(sync = true)
    public void startAct(IWebViewClient_startAct_EventArgs busEventArgs) {
        String url = busEventArgs.getUrl();
        String actName = busEventArgs.getActName();
        MLog.info(TAG, "startAct new web is:" + url + ",actName:" + actName);

        if (!isReadyOk()) {
            MLog.error(TAG, "startAct behindRL not ready done!!!");
            return;
        }

        if (mWebViewFragmentMap.get(actName) == null || ((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).getWebView() == null || mViewCreatedView == null) {

            if (mWebViewFragmentMap.containsKey(actName)) {
                MLog.error(TAG, " actName : %s has exist , return", actName);
                return;
            }

            parseUrlToGetPosition(url, actName, 1);

            BaseLinkFragment baseLinkFragment = getOrCreatWebViewFragment(url);
            // 放到缓存中
            mWebViewFragmentMap.put(actName, baseLinkFragment);


            if (checkActivityValid() && fm != null && behindRL != null && behindRL.getParent() != null && behindRL.getId() > 0) {
                BaseLinkFragment webViewFragment = mWebViewFragmentMap.get(actName);
                if (webViewFragment != null && !webViewFragment.isAdded()) {
                    fm.beginTransaction().add(behindRL.getId(), webViewFragment, actName).commitAllowingStateLoss();
                }
            }

            ((IWebViewFragmentInterface) baseLinkFragment).setWebViewEventLister(new IWebViewEventListener() {

                @Override
                public void shouldOverrideUrlLoading(WebView view, String url) {
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (view != null) {
                        view.setBackgroundColor(0);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    if (mWebViewFragmentMap == null || mWebViewFragmentMap.get(actName) == null || webViewParentViewMap == null
                            || webViewModuleMap == null) {
                        return;
                    }
                    MLog.info(TAG, "onPageFinished : " + url + "，actName=" + actName);

                    // On every page load the fragment's root view becomes the act's view.
                    webViewParentViewMap.put(actName, mWebViewFragmentMap.get(actName).getView());

                    WebViewModule webViewModule = webViewModuleMap.get(actName);
                    // Applies the module's pixel rectangle, which setActWebSite normally supplies;
                    // a module made only from the URL has all rectangle values at 0.
                    if (webViewModule != null && mViewCreatedView != null) {
                        webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParamsPX(webViewModule.actName));

                        if (webViewModule.isWebShow) {
                            mViewCreatedView.setVisibility(View.VISIBLE);
                        } else {
                            mViewCreatedView.setVisibility(View.INVISIBLE);
                        }
                    }

                }

                @Override
                public void changeHeight(int height) {
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                }

                @Override
                public void onViewCreated(View view) {
                    // Stored in the shared field, so with several startAct acts it holds the most
                    // recently created view.
                    mViewCreatedView = view;
                }

                @Override
                public void onActWebData(String jsonData) {
                }

                @Override
                public void handleBackAction() {

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {

                }

                @Override
                public Animation createAnim(int transit, boolean enter, int nextAnim) {
                    return null;
                }
            });
        }
    }

    /**
     * Replaces the act's module with one built from the site map. The new module is not
     * Android-laid, is marked isAndroidNotShow, and is placed with pixel rectangles. Missing keys
     * read as 0, except isWebShow, which defaults to 1, meaning shown. When the act's view and
     * mViewCreatedView already exist, layout and visibility apply now; otherwise startAct's
     * page-load callback applies them.
     */
    @BusEvent(sync = true)
    public void setActWebSite(IWebViewClient_setActWebSite_EventArgs busEventArgs) {
        String actName = busEventArgs.getActName();
        Map<String, Integer> site = busEventArgs.getSite();

        MLog.info(TAG, "setActWebSite actName : " + actName + " , site : " + site);

        WebViewModule webViewModule = new WebViewModule();
        webViewModule.actName = actName;

        webViewModule.isAndroidSetLayout = false;//自己不设置layout的
        webViewModule.isAndroidNotShow = true;
        webViewModule.isPX = true;

        webViewModule.portraitX = mapGet(site, "portraitX", 0);
        webViewModule.portraitY = mapGet(site, "portraitY", 0);
        webViewModule.portraitWidth = mapGet(site, "portraitWidth", 0);
        webViewModule.portraitHeight = mapGet(site, "portraitHeight", 0);

        webViewModule.landscapeX = mapGet(site, "landscapeX", 0);
        webViewModule.landscapeY = mapGet(site, "landscapeY", 0);
        webViewModule.landscapeWidth = mapGet(site, "landscapeWidth", 0);
        webViewModule.landscapeHeight = mapGet(site, "landscapeHeight", 0);
        webViewModule.isWebShow = mapGet(site, "isWebShow", 1) == 1;

        webViewModuleMap.put(webViewModule.actName, webViewModule);

        if (!(webViewParentViewMap == null || webViewParentViewMap.get(webViewModule.actName) == null
                || mViewCreatedView == null)) {
            webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParamsPX(webViewModule.actName));

            if (webViewModule.isWebShow) {
                mViewCreatedView.setVisibility(View.VISIBLE);
            } else {
                mViewCreatedView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Null-safe lookup: a null map or a missing key gives defaultValue, and a present value is
     * unboxed.
     */
    private int mapGet(Map<String, Integer> site, String key, int defaultValue) {
        if (site == null) {
            return defaultValue;
        }
        Integer value = site.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Positions the switch button so its bottom edge meets the act's top edge. In portrait the
     * status bar is subtracted to turn the screen y into a margin inside viewRoot; landscape uses
     * the screen y as is. Example: an act at screen y 900 with status bar 60 and button height 39
     * gives topMargin 801 in portrait and 861 in landscape. finishedRunnable runs after the margin
     * is set and before the act view requests layout. Horizontal placement comes from the right
     * alignment set in init.
     */
    protected void resetChangeButtonLayout(@android.support.annotation.NonNull String actName, Runnable finishedRunnable) {
        if (FP.empty(webViewParentViewMap)) {
            return;
        }

        if (webViewParentViewMap.get(actName) == null) {
            return;
        }
        //暂时把获取webview的位置等移到这里，会更准确点
        webViewParentViewMap.get(actName).getLocationOnScreen(webviewPosition);
        RelativeLayout.LayoutParams tempLP = (RelativeLayout.LayoutParams) ivChange.getLayoutParams();
        if (isPortrait) {
            tempLP.topMargin = webviewPosition[1] - statusBarHeight - ivChangePicHeight;
        } else {
            tempLP.topMargin = webviewPosition[1] - ivChangePicHeight;
        }
        ivChange.requestLayout();

        if (MLog.isLogLevelAboveDebug()) {
            View view = webViewParentViewMap.get(actName);
            MLog.debug(TAG, "lvchange position is:" + webviewPosition[1] + ",height is:" + ivChangePicHeight);
            MLog.debug(TAG, "webview position:" + webviewPosition[0] + "," + webviewPosition[1]);
            MLog.debug(TAG, "view:top=" + view.getTop() + ",left" + view.getLeft() + ",w=" + view.getWidth() + ",h=" + view.getHeight());
        }
        if (finishedRunnable != null) {
            finishedRunnable.run();
        }

        webViewParentViewMap.get(actName).requestLayout();
    }

    private void resetChangeButtonLayout(@android.support.annotation.NonNull String actName) {
        resetChangeButtonLayout(actName, null);
    }

    /**
     * 添加act到当前页面的webview中的时候调用，用于判断是否需要显示
     */
    private void checkAndSetVisible(String actName, boolean isCompet) {
        // Inserts an Android-laid act into the priority list and decides whether it becomes the
        // shown act; acts missing from the module map or the drag map are skipped. The list stays
        // in descending priority. A new act goes before the first entry with a nonzero priority
        // not above its own, or at the front when its own priority is 0. Example: priorities [5,3]
        // plus 4 give [5,4,3], and a second 3 lands before the existing 3.
        if (webViewModuleMap == null || mDragWebviewMap == null) {
            return;
        }
        if (!webViewModuleMap.containsKey(actName) || !mDragWebviewMap.containsKey(actName)) {
            return;
        }

        WebViewModule needAddModule = webViewModuleMap.get(actName);
        if (mModulePrioritylist == null) {
            mModulePrioritylist = new ArrayList<WebViewModule>();
        }

        //寻找优先级的序列号pos
        int index = mModulePrioritylist.size();
        for (int i = 0; i < mModulePrioritylist.size(); i++) {
            if (needAddModule.showPriority == 0 || (mModulePrioritylist.get(i).showPriority != 0
                    && mModulePrioritylist.get(i).showPriority <= needAddModule.showPriority)) {
                index = i;
                break;
            }
        }

        //需要判断当前是否已经有显示中的节目了，再决定显示与否，必须在添加的时候才需要显示
        if (mCurrentShowActIndex < 0) {
            // The first act becomes the shown one. An act inserted after the shown index stays
            // hidden. One inserted at or before it takes over: the previous act is hidden and the
            // index moves to the new slot. Example: with index 1 (priority 4) shown in [5,4,3],
            // adding 6 inserts it at 0, hides 4 and shows 6.
            mCurrentShowActIndex = 0;
            needAddModule.isAndroidNotShow = false;
        } else {
            if (mCurrentShowActIndex < index) {
                needAddModule.isAndroidNotShow = true;
            } else {
                mModulePrioritylist.get(mCurrentShowActIndex).isAndroidNotShow = true;
                needAddModule.isAndroidNotShow = false;
                mCurrentShowActIndex = index;
            }
        }

        // Only the flags change here; views follow the next time notifyResetVisible runs.
        mModulePrioritylist.add(index, needAddModule);
        MLog.info(TAG, "checkAndSetVisible current show pos=" + mCurrentShowActIndex + ",mModule=" + mModulePrioritylist.get(mCurrentShowActIndex).actName);
    }

    /**
     * Shows the next act in the priority list, wrapping from the last to the first: with 3 acts
     * and index 2 shown, index 0 comes next. Both acts must still have modules, or nothing
     * changes. The views are then updated through notifyResetVisible.
     */
    private void changeVisibleView() {
        if (webViewModuleMap == null && mDragWebviewMap == null) {
            return;
        }
        if (FP.empty(mModulePrioritylist) || mCurrentShowActIndex < 0) {
            return;
        }

        int nextShowWebModulePos = (mCurrentShowActIndex + 1) % mModulePrioritylist.size();
        if (nextShowWebModulePos < mModulePrioritylist.size() && mCurrentShowActIndex < mModulePrioritylist.size()) {
            if (webViewModuleMap.containsKey(mModulePrioritylist.get(mCurrentShowActIndex).actName)
                    && webViewModuleMap.containsKey(mModulePrioritylist.get(nextShowWebModulePos).actName)) {
                webViewModuleMap.get(mModulePrioritylist.get(mCurrentShowActIndex).actName).isAndroidNotShow = true;
                webViewModuleMap.get(mModulePrioritylist.get(nextShowWebModulePos).actName).isAndroidNotShow = false;
                MLog.info(TAG, "changeVisibleView currenindex=" + mCurrentShowActIndex + ",actname=" + mModulePrioritylist.get(mCurrentShowActIndex).actName
                        + ",nextpos=" + nextShowWebModulePos + ",nactname=" + mModulePrioritylist.get(nextShowWebModulePos).actName);
                mCurrentShowActIndex = nextShowWebModulePos;
                notifyResetVisible();
            }
        }
    }

    private void setParentViewInvisible(String actName) {//需要显示的act
        if (webViewModuleMap == null && mDragWebviewMap == null) {
            return;
        }
        Iterator<String> iterator = mDragWebviewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (actName == null) {
                webViewModuleMap.get(key).isAndroidNotShow = true;
            } else {
                webViewModuleMap.get(key).isAndroidNotShow = key.equals(actName);
            }
        }

        if (actName != null) {
            notifyResetVisible();
        }
    }

    /**
     * 每当visible发生更改的时候都需要刷新各节目的显示状态
     */
    private void notifyResetVisible() {
        // Applies the isAndroidNotShow flags of all Android-laid acts to their views. Acts whose
        // view is not registered yet, such as a page still loading, are skipped and do not count
        // as visible. The last visible act in iteration order anchors the switch button, which is
        // shown only when more than one Android-laid act exists, and the width broadcast is then
        // posted to run after layout. Finally a bus event reports whether any act is visible.
        if (FP.empty(webViewModuleMap) || FP.empty(mDragWebviewMap)) {
            return;
        }

        boolean hasWebViewVisible = false;
        String currentActName = null;
        Iterator<String> iterator = mDragWebviewMap.keySet().iterator();
        while (iterator.hasNext()) {//现在只有一个可以显示的
            String key = iterator.next();
            View operatorView = webViewParentViewMap.get(key);
            WebViewModule operatorModule = webViewModuleMap.get(key);

            if (operatorView != null) {
                //若该节目不显示，则隐藏，同时不影响其他节目显示
                if (null == operatorModule || operatorModule.isAndroidNotShow) {
                    operatorView.setVisibility(View.INVISIBLE);
                    continue;
                }

                if (operatorModule.isFirstVisible) {
                    operatorModule.isFirstVisible = false;
                    operatorView.setVisibility(View.VISIBLE);
                } else {
                    operatorView.setVisibility(View.VISIBLE);
                }

                currentActName = key;
                hasWebViewVisible = true;
            }
        }
        //当多于1个节目的时候，才需要显示切换按钮
        if (mDragWebviewMap.size() > 1 && currentActName != null) {
            resetChangeButtonLayout(currentActName, new Runnable() {
                @Override
                public void run() {
                    MLog.debug(TAG, " dragWebViewMap size :" + mDragWebviewMap.size());
                    ivChange.setVisibility(mDragWebviewMap.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                }
            });
            if (notifyTheWebviewWidthIsOk != null && webViewParentViewMap.get(currentActName) != null) {//after the rect is resetted
                webViewParentViewMap.get(currentActName).post(notifyTheWebviewWidthIsOk);
            }
        } else {
            MLog.debug(TAG, "ivChange set invisible");
            ivChange.setVisibility(View.INVISIBLE);
        }

        //通知webview可见状态
        RxBus.getDefault().post(new IWebViewClient_notifyResetVisible_EventArgs(hasWebViewVisible));
    }

    /**
     * Reads width and height in dp from the URL's config through UrlUtils and converts them to
     * pixels; width 150 at density 3 gives 450. An existing module only gets new w, initW and h,
     * keeping its priority and layout mode, while a new module is Android-laid with the given
     * priority. Any failure removes the act's module. The act joins mDragWebviewMap only when its
     * module is Android-laid, so an act set up through setActWebSite stays out of the rotation.
     */
    private void parseUrlToGetPosition(String url, String actName, long priority) {
        try {
            MLog.debug(TAG, "parseUrlToGetPosition url=" + url + "，actName=" + actName);
            UrlUtils.UrlEntity entity = UrlUtils.parserUrlConfig(url);
            int dip2pxW = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), entity.width);
            int dip2pxH = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), entity.height);
            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null) {
                webViewModuleMap.get(actName).w = dip2pxW;
                webViewModuleMap.get(actName).initW = webViewModuleMap.get(actName).w;
            } else {
                WebViewModule webViewModule = new WebViewModule();
                webViewModule.isAndroidSetLayout = true;//自己设置layout的
                webViewModule.w = dip2pxW;
                webViewModule.initW = webViewModule.w;
                webViewModule.showPriority = priority;
                webViewModule.actName = actName;
                if (webViewModuleMap != null) {
                    webViewModuleMap.put(actName, webViewModule);
                }
            }
            if (webViewModuleMap != null) {
                if (webViewModuleMap.get(actName) != null) {
                    webViewModuleMap.get(actName).h = dip2pxH;
                } else {
                    WebViewModule webViewModule = new WebViewModule();
                    webViewModule.isAndroidSetLayout = true;//自己设置layout的
                    webViewModule.showPriority = priority;
                    webViewModule.actName = actName;
                    webViewModule.h = dip2pxH;

                    if (webViewModuleMap != null) {
                        webViewModuleMap.put(actName, webViewModule);
                    }
                }
            }

        } catch (Exception e) {
            MLog.error(TAG, "parse url is error, the url is:" + url);
            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null) {
                webViewModuleMap.remove(actName);
            }
        }
        if (webViewModuleMap != null && webViewModuleMap.get(actName) != null &&
                webViewModuleMap.get(actName).isAndroidSetLayout) {
            mDragWebviewMap.put(actName, 1);
        }
    }

    /**
     * Installs the page listener for a web act started through startWebByActId. isUpdate is true
     * when an existing act loads a new URL; its current visibility is then kept, instead of hiding
     * it until notifyResetVisible decides.
     */
    private void setWebViewListener(BaseLinkFragment baseLinkFragment, final String jsonStr, final String actName, final boolean isCompet, final boolean isUpdate) {

        ((IWebViewFragmentInterface) baseLinkFragment).setWebViewEventLister(new IWebViewEventListener() {
            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MLog.debug(TAG, "setWebViewListener onPageFinished=" + url);
                // On each page load the fragment's root view becomes the act's view, and a first
                // load hides it. The WebView background turns transparent and the start data is
                // sent with actId added. The page then learns the stream flag and video mode, the
                // Android layout and switch button are refreshed, and visibility is recomputed.
                if (mWebViewFragmentMap == null || mWebViewFragmentMap.get(actName) == null
                        || mWebViewFragmentMap.get(actName).getView() == null
                        || webViewParentViewMap == null) {
                    return;
                }
                if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
                }
                webViewParentViewMap.put(actName, mWebViewFragmentMap.get(actName).getView());

                //拦截触摸事件，不向下层传递
                mWebViewFragmentMap.get(actName).getView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                if (!isUpdate) {
                    webViewParentViewMap.get(actName).setVisibility(View.INVISIBLE);
                }
                view.setBackgroundColor(0);

                // Null or malformed start JSON is sent as an empty string.
                String tempJsonStr = "";
                if (jsonStr != null) {
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        jo.put("actId", actName);
                        tempJsonStr = jo.toString();
                    } catch (JSONException e) {
                        MLog.error("WebViewController", "Empty Catch on onPageFinished", e);
                    }
                }

                if (isCompet) {
                    updateCompetRevenueAct(tempJsonStr, actName);
                } else {
                    exeJs("refreshAct", tempJsonStr, actName);
                }

                // dealCurrentVideoMode receives a quoted JSON string, or no argument at all when
                // no video frame is known, because parseCurrentVideoSite then returns an empty
                // string.
                BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(actName);
                if (mWVFragment != null && mWVFragment instanceof IWebViewFragmentInterface) {

                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "notify web current stream size");
                    }

                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript(
                            "javascript:dealSecondAnc(" + currentIsTwoStream + ")");
                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript(
                            "javascript:dealCurrentVideoMode(" + parseCurrentVideoSite() + ")");
                }

                if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
                    webViewParentViewMap.get(actName).setLayoutParams(getAndroidLayoutParams(actName));

                    if (mDragWebviewMap.size() > 1 && !webViewModuleMap.get(actName).isAndroidNotShow && repaintChangeButtonRunnable != null) {
                        webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                    }
                    if (notifyTheWebviewWidthIsOk != null) {
                        webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                    }
                }

                notifyResetVisible();
            }

            @Override
            public void changeHeight(int height) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                MLog.error(TAG, "error code:" + errorCode + ",description:" + description + ",url:" + failingUrl);
            }

            @Override
            public void onViewCreated(View view) {
            }

            @Override
            public void onActWebData(String jsonData) {
            }

            @Override
            public void handleBackAction() {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public Animation createAnim(int transit, boolean enter, int nextAnim) {
                return null;
            }
        });
    }

    /**
     * Clamps a requested top margin in one of three ways. When the view would run past the screen
     * bottom plus padding while sitting below the header, it is moved to end
     * DEFAULT_PADDING_BOTTOM above the bottom and clamped under the header. A margin above the
     * quit button plus switch button is raised to that height. Any other value is kept. Example
     * with screenHeight 1920, status bar 60, quit 100, padding 300, height 400 and margin 1300:
     * 1300+400+60+300 exceeds 1920, giving 1920-60-400-300=1160.
     */
    private void updateWebviewParentLocation(String actName, int currentTopMargin) {
        if (context == null) {
            return;
        }
        RelativeLayout.LayoutParams webViewParentLP = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
        if (currentTopMargin + webViewParentLP.height + statusBarHeight + DEFAULT_PADDING_BOTTOM > screenHeight &&
                currentTopMargin > quitChannelViewHeight + statusBarHeight) {//height is outof screen
            webViewParentLP.topMargin = screenHeight - statusBarHeight
                    - webViewParentLP.height - DEFAULT_PADDING_BOTTOM;
            if (webViewParentLP.topMargin < quitChannelViewHeight + statusBarHeight) {
                webViewParentLP.topMargin = quitChannelViewHeight + statusBarHeight;
            }
        } else if (currentTopMargin < quitChannelViewHeight + ivChangePicHeight) {
            webViewParentLP.topMargin = quitChannelViewHeight + ivChangePicHeight;
        } else {
            webViewParentLP.topMargin = currentTopMargin;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "margintop is " + webViewParentLP.topMargin);
        }
        webViewParentViewMap.get(actName).requestLayout();
    }

    /**
     * 按android配置生成节目的布局参数
     *
     * @param actName
     * @return
     */
    protected RelativeLayout.LayoutParams getAndroidLayoutParams(String actName) {
        // Frame for an Android-laid act, sized from the module's w and h, so the module must
        // exist. Portrait anchors the act bottom-right with DEFAULT_PADDING_BOTTOM beneath it;
        // landscape places it 84dp from the top on the right. Without a context the act gets
        // wrap-content params.
        if (context == null) {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) webViewModuleMap.get(actName).w,
                (int) webViewModuleMap.get(actName).h);
        if (isPortrait) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.bottomMargin = DEFAULT_PADDING_BOTTOM;

            // Location mode 2 uses the event's bottom margin unless the act's top would then rise
            // above the status bar and quit button; in that case the margin shrinks so the top
            // sits right under them. Example: screenHeight 1920, status bar 60, quit 100, h 600
            // and margin 1300 give 1920-1300-600=20, which is below 160, so bottomMargin becomes
            // 1920-160-600=1160.
            int mode = mWebActLocationMode == null ? 0 : mWebActLocationMode.getLocationMode();
            if (mode == 2) {
                if (screenHeight - mWebActLocationMode.getMarginBottom() - webViewModuleMap.get(actName).h
                        < statusBarHeight + quitChannelViewHeight) {
                    params.bottomMargin = (int) (screenHeight - (statusBarHeight + quitChannelViewHeight)
                            - webViewModuleMap.get(actName).h);
                } else {
                    params.bottomMargin = mWebActLocationMode.getMarginBottom();
                }
            } else if (mode == 1) {
                params.bottomMargin = DEFAULT_PADDING_BOTTOM;
                // Mode 1 restores the default margin and swaps the stored event for
                // WebViewLocationEventArgs(0, 0).
                mWebActLocationMode = new WebViewLocationEventArgs(0, 0);
            }
        } else {
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(84, context);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        return params;
    }

    /**
     * Asks the WebView fragment API for a fragment for the URL and turns pull-to-refresh off when
     * the result is a web fragment; no lookup by URL happens here.
     */
    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        BaseLinkFragment wvFragment = ((WebViewFragmentApi) CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)).createWebViewFragment(url, true, true);
        if (wvFragment instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) wvFragment).setEnablePullRefresh(false);
        }
        return wvFragment;
    }


    /**
     * Takes an act out of the priority list and updates the shown index; the act's views and map
     * entries are left to the caller. Acts without a module, or not in the list, are ignored.
     */
    public void closeWebActByActName(String actName) {
        if (FP.empty(actName)) {
            return;
        }
        if (webViewModuleMap == null || !webViewModuleMap.containsKey(actName)) {
            return;
        }

        MLog.debug(TAG, "closeWebActByActName=" + actName);
        WebViewModule webViewModule = webViewModuleMap.get(actName);
        int needRemovePos = mModulePrioritylist.indexOf(webViewModule);
        if (needRemovePos == -1) {
            return;
        }

        // Removing the shown act hides it and shows whatever slides into its slot, wrapping to the
        // first act when it was last. For example, with [A,B,C] showing C, removing C gives index
        // 2 % 2 = 0, so A is shown. An empty list resets the index to -1.
        if (mCurrentShowActIndex == needRemovePos) {
            if (mCurrentShowActIndex >= 0 && mCurrentShowActIndex < mModulePrioritylist.size()) {
                mModulePrioritylist.remove(mCurrentShowActIndex).isAndroidNotShow = true;
                if (mModulePrioritylist.size() <= 0) {
                    mCurrentShowActIndex = -1;
                } else {
                    mCurrentShowActIndex = mCurrentShowActIndex % mModulePrioritylist.size();
                    if (mCurrentShowActIndex >= 0 && mCurrentShowActIndex < mModulePrioritylist.size()) {
                        mModulePrioritylist.get(mCurrentShowActIndex).isAndroidNotShow = false;
                    }
                }
                notifyResetVisible();
            }
        } else if (mCurrentShowActIndex < needRemovePos) {
            // Acts after the shown one are removed without touching the index; acts before it
            // shift the index down by one, so it still names the same act.
            mModulePrioritylist.remove(needRemovePos);
        } else {
            mCurrentShowActIndex--;
            mModulePrioritylist.remove(needRemovePos);
        }

        MLog.info(TAG, " remove act pos=" + needRemovePos + ",actname=" + actName + ",mcurrent=" + mCurrentShowActIndex + ",size=" + mModulePrioritylist.size()
                + ",actname=" + (mModulePrioritylist.size() <= 0 ? "" : mModulePrioritylist.get(mCurrentShowActIndex).actName));
    }

    /**
     * Closes a web act. The revenue API forgets the name, and the priority list is updated first
     * while the module still exists. An attached fragment is removed, the view is taken out of its
     * container on a later main-loop pass, and every cache entry goes. The width broadcast drops
     * to 0 once no Android-laid act remains. Visibility is refreshed so the next act appears, a
     * close-window event is posted, and onHideActWeb runs when no act view is left.
     */
    @BusEvent(sync = true)
    public void closeWebByactId(IWebViewClient_closeWebByactId_EventArgs busEventArgs) {

        String actName = busEventArgs.getActName();
        MLog.info(TAG, "web is close-----------------" + actName);


        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            ((IRevenueActApi) CoreApiManager.getInstance().getApi(IRevenueActApi.class)).removeActName(actName);
        }
        closeWebActByActName(actName);


        if (checkActivityValid() && null != mWebViewFragmentMap && null != mWebViewFragmentMap.get(actName)
                && mWebViewFragmentMap.get(actName).getId() > 0 && behindRL != null && behindRL.getParent() != null && behindRL.getId() > 0) {
            fm.beginTransaction().remove(mWebViewFragmentMap.get(actName)).commitAllowingStateLoss();
        }

        final View closeView = webViewParentViewMap.get(actName);
        if (closeView != null) {
            // The view is removed from both containers because it may sit directly in viewRoot or
            // in behindRL, and removeView ignores a view that is not a child. The activity is
            // checked again because the runnable runs later.
            viewRoot.post(new Runnable() {
                @Override
                public void run() {
                    if (checkActivityValid()) {
                        if (viewRoot != null) {
                            viewRoot.removeView(closeView);
                        }
                        if (behindRL != null) {
                            behindRL.removeView(closeView);
                        }
                    }
                }
            });
        }

        if (null != webViewParentViewMap) {//缓存清除
            webViewParentViewMap.remove(actName);
        }

        if (null != webViewModuleMap) {//缓存清除
            webViewModuleMap.remove(actName);
        }
        if (null != mWebViewFragmentMap) {
            mWebViewFragmentMap.remove(actName);
        }

        if (mDragWebviewMap.containsKey(actName)) {
            mDragWebviewMap.remove(actName);
        }

        if (mDragWebviewMap.size() == 0) {
            RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
            ChannelRevenueConstant.actWidth = 0;
        }

        notifyResetVisible();

        //关闭act时，发一个关闭消息
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"from\":\"1\"}"));
        if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
            onHideActWeb();
        }

    }


    @BusEvent(sync = true)
    public void updateCompetRevenueAct(IWebViewClient_updateCompetRevenueAct_EventArgs busEventArgs) {

        String json = busEventArgs.getJson();
        String actName = busEventArgs.getActName();
        updateCompetRevenueAct(json, actName);
    }

    /**
     * Sends competition data to the page's updateGiftCompetition with actId added; null JSON is
     * ignored and malformed JSON is only logged.
     */
    public void updateCompetRevenueAct(String json, String actName) {
        if (json != null) {
            try {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "updateCompetRevenueAct-----------------" + actName + ",json:" + json);
                }
                JSONObject jo = new JSONObject(json);
                jo.put("actId", actName);

                exeJs("updateGiftCompetition", jo.toString(), actName);
            } catch (JSONException e) {
                MLog.error("WebViewController", "Empty Catch on updateCompetRevenueAct", e);
            }
        }
    }

    /**
     * Forwards server data to the page's refreshAct.
     */
    @BusEvent(sync = true)
    public void resWebToServer(IWebViewClient_resWebToServer_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        String actName = busEventArgs.getActName();
        exeJs("refreshAct", json, actName);
    }

    /**
     * Frame from the module's dp rectangle for the current orientation, converted to pixels;
     * portraitX 10 at density 3 becomes leftMargin 30. The module must exist. No alignment rules
     * are set, so the position comes only from the top and left margins.
     */
    private RelativeLayout.LayoutParams getViewNewParams(String actName) {
        if (webViewModuleMap == null) {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        RelativeLayout.LayoutParams params;
        if (isPortrait) {
            params = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitWidth, context),
                    (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitHeight, context));
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitY, context);
            params.leftMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitX, context);
        } else {
            params = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeWidth, context),
                    (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeHeight, context));
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeY, context);
            params.leftMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeX, context);
        }
        return params;
    }

    @BusEvent(sync = true)
    public void exeJs(IWebViewClient_exeJs_EventArgs busEventArgs) {
        String funName = busEventArgs.getFunName();
        String jsonArgs = busEventArgs.getJsonArgs();
        String actName = busEventArgs.getActName();
        exeJs(funName, jsonArgs, actName);
    }

    /**
     * Calls a page function with a single string argument. The JSON is trimmed and passed through
     * JSONObject.quote, so refreshAct with {"a":1} becomes javascript:refreshAct("{\"a\":1}") and
     * the page receives the JSON as text. Null or empty arguments become an empty string. Acts
     * without a web fragment, such as native acts, are skipped.
     */
    public void exeJs(String funName, String jsonArgs, String actName) {
        MLog.info(TAG, "[startWebByActId] exeJs funName=" + funName + ",actName=" + actName + "，jsonArgs=" + jsonArgs);
        if (FP.empty(mWebViewFragmentMap)) {
            return;
        }

        BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(actName);
        if (mWVFragment != null && mWVFragment instanceof IWebViewFragmentInterface) {
            if (FP.empty(jsonArgs)) {
                jsonArgs = "";
            }
            ((IWebViewFragmentInterface) mWVFragment).loadJavaScript(
                    "javascript:" + funName + "(" + JSONObject.quote(jsonArgs.trim()) + ")");
        }
    }

    /**
     * On channel join, picks the bottom margin for the user's role, clears every act and requests
     * the act list again, then announces that the act component is ready.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();

        MLog.info(TAG, "join channel");
        //reset
        if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()) {
            DEFAULT_PADDING_BOTTOM = DEFAULT_ANCHOR_PADDING_BOTTOM;
        } else {
            DEFAULT_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(112, BasicConfig.getInstance().getAppContext());
        }
        doResetThings();
        RxBus.getDefault().post(new IWebViewClient_hadActWebViewComponentReady_EventArgs(true));
    }

    /**
     * Performs the same reset as a channel join, without the ready announcement.
     */
    @BusEvent(sync = true)
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs busEventArgs) {
        busEventArgs.getInfo();

        MLog.info(TAG, "tuoren event");
        //reset
        if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()) {
            DEFAULT_PADDING_BOTTOM = DEFAULT_ANCHOR_PADDING_BOTTOM;
        } else {
            DEFAULT_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(112, BasicConfig.getInstance().getAppContext());
        }
        doResetThings();
    }


    private void doResetThings() {
        leaveChannel();
        initReq();
    }

    /**
     * Tears down every act of the current channel. It resets the location mode, pending handler
     * work, the revenue core's competition data, the shared width and the switch button. Every act
     * in the union of module and fragment keys is then removed, with views taken out on a later
     * main-loop pass. Native fragments lose their lifecycle listeners and are removed, all maps
     * and the priority list are emptied, and the popup window is closed. init must have run, since
     * ivChange and the maps are used directly.
     */
    private void leaveChannel() {

        MLog.info(TAG, "do leave channel things");

        mWebActLocationMode = null;

        handler.removeCallbacksAndMessages(null);

        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).clearMPCompet();
        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).clearMPTeamCompet();
        ChannelRevenueConstant.actWidth = 0;

        RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
        ivChange.setVisibility(View.INVISIBLE);

        // Union of both key sets, so an act with a fragment but no module, or a module but no
        // fragment, is still visited.
        Set<String> actKeys = new HashSet<String>(webViewModuleMap.keySet());
        actKeys.addAll(mWebViewFragmentMap.keySet());
        Iterator<String> iterator = actKeys.iterator();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            if (checkActivityValid() && null != mWebViewFragmentMap.get(key)
                    && mWebViewFragmentMap.get(key).getId() > 0 && behindRL != null
                    && behindRL.getParent() != null && behindRL.getId() > 0) {
                fm.beginTransaction().remove(mWebViewFragmentMap.get(key)).commitAllowingStateLoss();
            }

            final View removeView = webViewParentViewMap.get(key);
            if (removeView != null) {
                viewRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkActivityValid()) {
                            if (viewRoot != null) {
                                viewRoot.removeView(removeView);
                            }
                            if (behindRL != null) {
                                behindRL.removeView(removeView);
                            }
                        }
                    }
                });
            }
        }

        if (!FP.empty(mNativeViewFragmentMap)) {
            for (Map.Entry<String, BaseLinkFragment> entry : mNativeViewFragmentMap.entrySet()) {
                NativeActivityFragment.removeNativeViewListenerByTag(entry.getKey());

                if (checkActivityValid() && null != fm
                        && entry.getValue().getId() > 0 && behindRL != null
                        && behindRL.getParent() != null && behindRL.getId() > 0) {
                    fm.beginTransaction().remove(entry.getValue()).commitAllowingStateLoss();
                }
            }
            mNativeViewFragmentMap.clear();
        }

        if (webViewModuleMap != null) {
            webViewModuleMap.clear();
        }

        if (mModulePrioritylist != null) {
            mModulePrioritylist.clear();
        }
        mCurrentShowActIndex = -1;

        if (webViewParentViewMap != null) {
            webViewParentViewMap.clear();
        }
        if (mWebViewFragmentMap != null) {
            mWebViewFragmentMap.clear();
        }
        if (mDragWebviewMap != null) {
            mDragWebviewMap.clear();
        }
        if (webViewPopupController != null) {
            webViewPopupController.closeActWindow(null, "");
        }
    }

    /**
     * Empties the act state and asks the revenue core about acts for the current channel,
     * identified by its topSid and subSid.
     */
    private void initReq() {
        if (webViewModuleMap != null) {
            webViewModuleMap.clear();
        }
        if (mModulePrioritylist != null) {
            mModulePrioritylist.clear();
        }
        mCurrentShowActIndex = -1;

        if (webViewParentViewMap != null) {
            webViewParentViewMap.clear();
        }
        if (mWebViewFragmentMap != null) {
            mWebViewFragmentMap.clear();
        }

        reqChannelAct(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
    }

    private void reqChannelAct(long topSid, long subSid) {
        MLog.info(TAG, "reqChannelAct");

        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).reqMPIsChannelRevenueActShow(topSid, subSid, 0x0);
    }

    private void reqChannelLiveAct(long topSid, long subSid) {
        MLog.info(TAG, "reqChannelLiveAct");
    }

    /**
     * Same as getViewNewParams, except the module's rectangles are used as raw pixels.
     */
    private RelativeLayout.LayoutParams getViewNewParamsPX(String actName) {
        if (webViewModuleMap == null) {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        RelativeLayout.LayoutParams params;
        if (isPortrait) {
            params = new RelativeLayout.LayoutParams(webViewModuleMap.get(actName).portraitWidth, webViewModuleMap.get(actName).portraitHeight);
            params.topMargin = webViewModuleMap.get(actName).portraitY;
            params.leftMargin = webViewModuleMap.get(actName).portraitX;
        } else {
            params = new RelativeLayout.LayoutParams(webViewModuleMap.get(actName).landscapeWidth, webViewModuleMap.get(actName).landscapeHeight);
            params.topMargin = webViewModuleMap.get(actName).landscapeY;
            params.leftMargin = webViewModuleMap.get(actName).landscapeX;
        }
        return params;
    }

    /**
     * Fills the status bar height and the static screen metrics from the activity window. The
     * status bar height is the top of the visible display frame, which is 0 before the window is
     * laid out, and the system resource is used then. Width and height are stored as shorter and
     * longer side, so 1920 by 1080 in landscape still gives screenWidth 1080 and screenHeight
     * 1920. A context that is not an Activity fails the cast, leaves every value unchanged and is
     * logged.
     */
    private void initScreenSize() {
        if (context != null) {
            try {
                Activity act = (Activity) context;
                DisplayMetrics dm = new DisplayMetrics();
                Window window = act.getWindow();
                Rect rectangle = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                statusBarHeight = rectangle.top;

                if (statusBarHeight == 0) {
                    statusBarHeight = getStatusBarHeight(context);
                }

                if (act.getWindowManager() != null && act.getWindowManager().getDefaultDisplay() != null) {
                    act.getWindowManager().getDefaultDisplay().
                            getMetrics(dm);
                }

                screenScale = dm.density;
                int tempw = ResolutionUtils.getScreenWidth(act);
                int temph = ResolutionUtils.getScreenHeight(act);
                if (tempw < temph) {
                    screenWidth = tempw;
                    screenHeight = temph;
                } else {
                    screenWidth = temph;
                    screenHeight = tempw;
                }
            } catch (Exception e) {
                MLog.error(TAG, "getScreensize error cannot change context to activity:" + e);
            }

        }
    }

    /**
     * Resolves the icon cache directory and creates it when missing. On failure the ready flag
     * stays false, so a later type 1 notice tries again.
     */
    private void initFileCache() {
        webviewFile = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), CACHE_IMAGE_DIR);
        if (!webviewFile.exists()) {
            if (!webviewFile.mkdirs()) {
                MLog.error(TAG, "Can't create webviewcontrol cache dir " + webviewFile);
                return;
            }
        }
        isFileCacheReady = true;
    }

    /**
     * Looks up the platform's internal status bar dimension by reflection; any failure is logged
     * and returns 0.
     */
    private int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resId = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            MLog.error("WebViewController", "Empty Catch on getStatusBarHeight", e1);
        }
        return statusBarHeight;
    }

    /**
     * Returns the screen point at the left edge and vertical centre of the act's view: a view at
     * (700, 900) with height 300 gives (700, 1050). An unknown act returns null.
     */
    @Override
    public Point getWebViewCenterLeftPosition(String actName) {
        if (StringUtils.isNullOrEmpty(actName) || webViewParentViewMap == null || webViewParentViewMap.get(actName) == null) {
            return null;
        }
        Point point = new Point();
        int[] location = new int[2];
        View view = webViewParentViewMap.get(actName);
        view.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1] + view.getHeight() / 2;
        MLog.info(TAG, "get webview actname is:" + actName + ", position is x:" + point.x + ", y:" + point.y);
        return point;
    }

    /**
     * Hides the whole act layer while the plugin container is shown and restores it afterwards.
     * The flag is recorded only when viewRoot exists. onChatInputSwitch checks it, so closing the
     * chat input cannot reveal the layer while the container is up.
     */
    @BusEvent(sync = true)
    public void pluginCenterViewShow(IPluginCenterClient_pluginCenterViewShow_EventArgs busEventArgs) {
        boolean isShow = busEventArgs.getIsShow();

        MLog.info(TAG, "pluginCenterViewShow isShow:" + isShow);

        if (null == viewRoot) {
            return;
        }

        isPluginContainerShow = isShow;
        if (isShow) {
            viewRoot.setVisibility(View.INVISIBLE);
        } else {
            viewRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Valid means a non-null, unfinished activity that, on API 17 and above, is also not
     * destroyed; the context must be an Activity because of the cast.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean checkActivityValid() {
        if (null == context) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 0 shows the layer, 1 makes it invisible and 2 removes it from layout; any other value is
     * ignored.
     */
    public void setComponentVisibility(int visibility) {
        MLog.info(TAG, "setComponentVisibility " + visibility);
        if (viewRoot != null) {
            if (visibility == 1) {
                viewRoot.setVisibility(View.INVISIBLE);
            } else if (visibility == 0) {
                viewRoot.setVisibility(View.VISIBLE);
            } else if (visibility == 2) {
                viewRoot.setVisibility(View.GONE);
            }

        }
    }

    public void setEnableDragView(boolean isCanDragView) {
        this.isCanDragView = isCanDragView;
    }

    /**
     * Created lazily by onEventBind.
     */
    private EventBinder mMPWebViewControllerSniperEventBinder;

    /**
     * Recomputes the stream flag and notifies pages, runs the width broadcast synchronously, then
     * pushes the new video mode to each page.
     */
    @BusEvent
    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event) {
        MLog.info(TAG, "onMediaVideoViewSiteChange called with: event = [" + event + "]");
        checkCurrentStreamState();
        notifyTheWebviewWidthIsOk.run();
        onMediaVideoModeChange();
    }

    /**
     * Derives the 0 or 1 flag from the media core's stream count and secondary uid. With no
     * business id and a mobile live type other than NOT_LIVING, a single stream already gives 1.
     * In every other case it takes at least two streams and a secUid above 0, so 2 streams with
     * secUid 0 give 0. The location mode then overrides the result, and with a business id set the
     * auxiliary frame overrides both before pages are notified.
     */
    private void checkCurrentStreamState() {
        if (ICoreManagerBase.getMediaCore() == null) {
            return;
        }

        int streamSize = ICoreManagerBase.getMediaCore().getStreamListSize();
        long secUid = ICoreManagerBase.getMediaCore().getVideoStreamSecUid();
        MLog.info(TAG, "onVideoChanged streamSize =" + streamSize + "  secUid = " + secUid);

        if (Temp.getCurrentBussinessId() == null) {//if in mblive
            if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).getMobileLiveType() != null
                    && ((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).getMobileLiveType() != MobileLiveType.NOT_LIVING) {
                if (streamSize >= 1) {
                    currentIsTwoStream = 1;
                } else {
                    currentIsTwoStream = 0;
                }
            } else {
                if (streamSize >= 2 && secUid > 0) {
                    currentIsTwoStream = 1;
                } else {
                    currentIsTwoStream = 0;
                }
            }
        } else {// if not in mblive
            if (streamSize >= 2 && secUid > 0) {
                currentIsTwoStream = 1;
            } else {
                currentIsTwoStream = 0;
            }
        }

        checkLocationMode();

        if (Temp.getCurrentBussinessId() != null) {
            this.queryCurrentMediaVideoMode();
        }

        notifyWebVideoStreamChangedOnUiThread(currentIsTwoStream);
    }

    /**
     * Location mode 2 forces the flag to 1 and mode 1 forces it to 0; no event, or any other mode,
     * leaves it unchanged.
     */
    public void checkLocationMode() {
        if (mWebActLocationMode == null) {
            return;
        }
        if (mWebActLocationMode.getLocationMode() == 2) {
            currentIsTwoStream = 1;
        } else if (mWebActLocationMode.getLocationMode() == 1) {
            currentIsTwoStream = 0;
        }

    }

    /**
     * Refreshes the cached video frame and sends its description to dealCurrentVideoMode of each
     * web act that has both a module and a view.
     */
    private void onMediaVideoModeChange() {
        queryCurrentMediaVideoMode();
        if (FP.empty(webViewParentViewMap) || FP.empty(webViewModuleMap) || FP.empty(mWebViewFragmentMap)) {
            return;
        }
        String jsonData = parseCurrentVideoSite();
        Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (webViewModuleMap.get(key) == null) {
                continue;
            }

            BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(key);
            if (mWVFragment instanceof IWebViewFragmentInterface) {
                ((IWebViewFragmentInterface) mWVFragment).loadJavaScript(
                        "javascript:dealCurrentVideoMode(" + jsonData + ")");
            }
        }
    }

    /**
     * Caches the auxiliary video frame and sets the stream flag from it: zero width and height
     * mean 0, any other size means 1. Without a frame the cache becomes null and the flag stays as
     * it was.
     */
    private void queryCurrentMediaVideoMode() {
        mediaVideoViewSite = ((IMediaAuxiliaryVideoViewFrameCore) ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class)).getAuxiliaryVideoViewFrame();
        if (mediaVideoViewSite == null) {
            return;
        }
        if (mediaVideoViewSite.getVideoWidth() == 0 && mediaVideoViewSite.getVideoHeight() == 0) {
            currentIsTwoStream = 0;
        } else {
            currentIsTwoStream = 1;
        }
    }

    /**
     * Describes the cached frame as JSON with currentSec (0 for an empty frame, otherwise 1),
     * videoMode, x, y, w and h. The result is returned as a quoted string literal, ready to paste
     * into a javascript: call, or as an empty string when no frame is cached.
     */
    private String parseCurrentVideoSite() {
        if (mediaVideoViewSite == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (mediaVideoViewSite.getVideoWidth() == 0 && mediaVideoViewSite.getVideoHeight() == 0) {
                jsonObject.put("currentSec", 0);
            } else {
                jsonObject.put("currentSec", 1);
            }
            jsonObject.put("videoMode", mediaVideoViewSite.getStyle());
            jsonObject.put("x", mediaVideoViewSite.getViewX());
            jsonObject.put("y", mediaVideoViewSite.getViewY());
            jsonObject.put("w", mediaVideoViewSite.getVideoWidth());
            jsonObject.put("h", mediaVideoViewSite.getVideoHeight());
        } catch (JSONException e) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "mediaVideoViewSite is wrong:" + e);
            }
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "current video model json is:" + jsonObject);
        }
        return JSONObject.quote(jsonObject.toString());
    }

    /**
     * Runs the notification on the main thread, posting through viewRoot when called from another
     * thread, so viewRoot must exist in that case.
     */
    private void notifyWebVideoStreamChangedOnUiThread(final int flag) {
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            notifyWebVideoStreamChanged(flag);
        } else {
            viewRoot.post(new Runnable() {
                @Override
                public void run() {
                    notifyWebVideoStreamChanged(flag);
                }
            });
        }
    }

    /**
     * 当视频源变化的时候实现web的组件尺寸发生变化
     */
    private void notifyWebVideoStreamChanged(int flag) {
        // Sends dealSecondAnc with the flag to every web act. It reapplies the Android layout
        // params because portrait bottom margins depend on the location mode, and refreshes the
        // switch button for shown acts when more than one exists.
        if (FP.empty(webViewParentViewMap) || FP.empty(webViewModuleMap) || FP.empty(mDragWebviewMap)) {
            return;
        }
        MLog.debug(TAG, "notifyWebVideoStreamChanged=" + flag);
        Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (webViewModuleMap.get(key) == null) {
                continue;
            }
            if (!FP.empty(mWebViewFragmentMap)) {
                BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(key);
                if (mWVFragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealSecondAnc(" + flag + ")");
                }
            }

            if (webViewModuleMap.get(key).isAndroidSetLayout && webViewParentViewMap.get(key) != null) {
                webViewParentViewMap.get(key).setLayoutParams(getAndroidLayoutParams(key));
            }

            if (mDragWebviewMap.size() > 1 && !webViewModuleMap.get(key).isAndroidNotShow && repaintChangeButtonRunnable != null) {
                webViewParentViewMap.get(key).post(repaintChangeButtonRunnable);
            }
        }
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        onChatInputSwitch(chatInputSwitch);
    }

    /**
     * Reacts to the chat input opening or closing in portrait, unless the plugin container is
     * shown. Each web act is told through dealKeyboardEvent, for example
     * dealKeyboardEvent(true,0,1) while the stream flag is 1. The whole layer is hidden while the
     * input is open and shown again when it closes.
     */
    public void onChatInputSwitch(boolean chatInputSwitch) {
        if (isPluginContainerShow) {
            return;
        }
        if (webViewParentViewMap == null || webViewModuleMap == null) {
            return;
        }
        MLog.debug(TAG, "onChatInputSwitch=" + chatInputSwitch);

        if (isLandscape()) {//横屏就返回不处理
            return;
        }

        Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (webViewModuleMap.get(key) == null) {
                continue;
            }

            if (!FP.empty(mWebViewFragmentMap)) {
                BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(key);
                if (mWVFragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealKeyboardEvent(" + chatInputSwitch + ",0," + currentIsTwoStream + ")");
                }
            }
        }

        if (chatInputSwitch && viewRoot != null) {
            viewRoot.setVisibility(View.INVISIBLE);
        } else if (!chatInputSwitch && viewRoot != null) {
            viewRoot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An open emotion panel counts as an open chat input.
     */
    @BusEvent(sync = true)
    public void onChatEmotionComponentShow(IChatEmotionClient_onChatEmotionComponentShow_EventArgs busEventArgs) {
        onChatInputSwitch(true);
    }

    /**
     * Closing the emotion panel counts as closing the chat input.
     */
    @BusEvent(sync = true)
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs busEventArgs) {
        onChatInputSwitch(false);
    }

    /**
     * Pixel variant of addNewWebLayout with the same checks and answers. It also sets isPX on the
     * module, so orientation changes keep using raw pixels.
     */
    @BusEvent
    public void addNewWebLayoutPX(IWebViewClient_addNewWebLayoutPX_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        IApiModule.IJSCallback callback = busEventArgs.getCallback();

        try {
            MLog.info(TAG, "setPXlayout:" + json);

            JSONObject jsonObject = new JSONObject(json);
            String actName = jsonObject.optString("actId");

            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
                setCallback(callback, "0");
                return;
            }
            WebViewModule webViewModule;
            if (mWebViewFragmentMap == null || webViewModuleMap.get(actName) == null) {
                webViewModule = new WebViewModule();
            } else {
                webViewModule = webViewModuleMap.get(actName);
            }
            webViewModule.actName = actName;
            if (webViewModuleMap == null || webViewParentViewMap == null
                    || webViewParentViewMap.get(webViewModule.actName) == null) {
                setCallback(callback, "0");
                return;
            }

            JSONObject portraitObject = jsonObject.getJSONObject("portrait");

            webViewModule.isPX = true;
            webViewModule.portraitX = portraitObject.getInt("x");
            webViewModule.portraitY = portraitObject.getInt("y");
            webViewModule.portraitWidth = portraitObject.getInt("width");
            webViewModule.portraitHeight = portraitObject.getInt("height");

            JSONObject landscapeObject = jsonObject.getJSONObject("landscape");
            webViewModule.landscapeX = landscapeObject.getInt("x");
            webViewModule.landscapeY = landscapeObject.getInt("y");
            webViewModule.landscapeWidth = landscapeObject.getInt("width");
            webViewModule.landscapeHeight = landscapeObject.getInt("height");

            webViewModuleMap.put(webViewModule.actName, webViewModule);

            webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParamsPX(webViewModule.actName));


            setCallback(callback, "1");
        } catch (JSONException e) {
            MLog.error(TAG, "setlayout json is parse error , json is %s", json);
            setCallback(callback, "0");
        }
    }

    /**
     * Reads the orientation of the activity that the activity manager reports as current, not of
     * the context passed to init.
     */
    private boolean isLandscape() {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ActivityUtilKt.isLandScape(activity);
    }
}
