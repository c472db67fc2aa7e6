/*
 * Routes gift messages to a decoder by gift type and builds displayable gift targets from each
 * gift's rule JSON and image files on disk. dispatchGiftMessage first checks the message's type
 * against desireGiftMessageType, then hands it to dealWithGiftMessage. loadGiftImageTarget reads
 * the rule, which is cached per absolute path in a static map shared by all decoders. It then
 * confirms the image exists, measures it, and takes a pooled target of the rule's type or creates
 * a new one. When a resource is missing or unreadable, a gift ID containing "cg_" starts a
 * resource zip download whose callback posts EventShowGiftAnmi on RxBus once ready; any other ID
 * is reported as a material load failure. onConfigurationChanged should run before
 * onDisplaySizeChanged, because the scale depends on the stored orientation.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageGLTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftLedGLTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftLedTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.GiftTargetRecyclePool;
import com.teldafen.mobile.meipai.gift.animation.utils.SerializeUtils;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher;
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.transvodplayer.VideoPlayerView;
import com.yymobile.core.live.basedata.BaseNetDataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AbstractAnimateDecoder extends AnimationDecoder<GlAnimationView> implements INGiftAnimateDecoder {
	
	public static final int GIFT_TYPE_VIDEO = -10;
	public static final int GIFT_TYPE_EGG = -11;
	
	public static final int GIFT_TYPE_SMALL = 0;
	public static final int GIFT_TYPE_LARGE = 1;
	public static final int GIFT_TYPE_AR = 2;
	
	/**
	 * Rule file names inside a gift's local directory; the single-argument loadGiftImageTarget
	 * reads GIFT_RULE.
	 */
	public static final String GIFT_RULE = "rule.json";
	public static final String GIFT_RULE_PRE = "rule_pre.json";
	
	/**
	 * Reference design width. onDisplaySizeChanged divides by it.
	 */
	protected static final int BASE_WIDTH = 750;

	private static final String TAG = "AbstractAnimateDecoder";
	
	/**
	 * Display size last passed to onDisplaySizeChanged; mWidth is also the view width given to
	 * each target's init in getGiftTarget.
	 */
	protected int mWidth;
	
	protected int mHeight;
	
	protected ViewGroup mGiftViewGroup;

	protected Context mContext;
	
	protected boolean mIsPause = false;
	
    /**
     * Selects GL targets (GiftImageGLTarget, GiftLedGLTarget) over plain ones for rule types 0, 1
     * and 2, and makes getImageBitmapSize read only the bitmap size instead of decoding the whole
     * image.
     */
    protected boolean mIsSupportEGL = false;
    
    /**
     * Ratio of the reference width to BASE_WIDTH, recomputed by onDisplaySizeChanged and passed to
     * every target built in getGiftTarget and to LED text rendering.
     */
    protected float mScreenScale;
    
    protected float marginTop;
	protected float marginBottom;

	protected GiftTarget.OnUserInfoClickListener mOnUserInfoClickListener;
	
	protected VideoPlayerView mVideoPlayerView = null;
	
	// 1 means portrait
	protected int mOrientation = 1;
		
	public AbstractAnimateDecoder() {
		
	}

	/**
	 * Leaves mIsSupportEGL false, so plain non-GL targets are built.
	 */
	public AbstractAnimateDecoder(Context context, ViewGroup viewGroup) {
		mContext = context;
		mGiftViewGroup = viewGroup;
	}
	
	public AbstractAnimateDecoder(Context context, ViewGroup viewGroup, boolean isSupportEGL) {
		mContext = context;
		mIsSupportEGL = isSupportEGL;
		mGiftViewGroup = viewGroup;
	}

	/**
	 * Only the gift type is compared; a null message never fits.
	 */
	@Override
	public boolean checkGiftMessageFitDecoder(GiftMessage giftMessage) {
		if (giftMessage != null) {
			return (giftMessage.getGift_type() == desireGiftMessageType());
		}
		
		return false;
	}
	
	/**
	 * Only the first element is checked, so a mixed-type list is judged by its head; a null or
	 * empty list gives false.
	 */
	@Override
	public boolean checkGiftMessageFitDecoder(ArrayList<GiftMessage> giftMessageList) {
		if(giftMessageList != null && !giftMessageList.isEmpty()){
			GiftMessage firstGiftMsg = giftMessageList.get(0);
			return (firstGiftMsg.getGift_type() == desireGiftMessageType());
		}
		
		return false;
	}

	@Override
	public boolean dispatchGiftMessage(GiftMessage giftMessage) {
		if (checkGiftMessageFitDecoder(giftMessage)) {
			return dealWithGiftMessage(giftMessage);
		}
		
		return false;
	}

	@Override
	public boolean dispatchGiftMessage(ArrayList<GiftMessage> giftMessageList) {
		
		if(checkGiftMessageFitDecoder(giftMessageList)){
			return dealWithGiftMessage(giftMessageList);
		}
				
		return false;
	}

	/**
	 * The default list handler returns false, so list dispatch reports failure unless a subclass
	 * overrides this.
	 */
	@Override
	public boolean dealWithGiftMessage(ArrayList<GiftMessage> giftMessageList) {
		return false;
	}
	
	@Override
	public void addGiftTargetToGroup(GiftTarget target) {
	}
	
	@Override
	public void addGiftTargetToGroup(ArrayList<GiftTarget> giftTargetList) {
	}
	
	/**
	 * The message must be non-null; a missing or unparsable rule becomes null, which the overload
	 * below turns into a null target.
	 */
	@Override
	public GiftTarget loadGiftImageTarget(GiftMessage message) {

		String giftIDName = message.getGiftId();
		String giftDir = message.getGiftLocalPath();

		GiftRule giftRule = loadGiftRule(giftIDName, giftDir, GIFT_RULE, message);

		return loadGiftImageTarget(message, giftRule);
	}
	
	/**
	 * The image path joins the gift directory and rule.image, so a directory "/gifts/12" and image
	 * "a.png" give "/gifts/12/a.png"; a null rule or a missing image returns null.
	 */
	@Override
	public GiftTarget loadGiftImageTarget(GiftMessage message, GiftRule rule) {
		
		if(rule == null){
			return null;
		}

		String giftDir = message.getGiftLocalPath();
		String filePath = giftDir + "/" + rule.image;
		
		if(!isImageExits(rule, filePath, message)){
			return null;
		}
		
		GiftTarget target = getGiftTarget(rule, message, filePath);
		
		return target;
	}
	
	@Override
	public GiftRule loadGiftRule(String giftId, String giftLocalPath , String ruleName , GiftMessage gift) {
		
		return commonLoadGiftRule(giftId, giftLocalPath, ruleName, gift);
	}

	
	@Override
	public void setPause(boolean isPause) {
		mIsPause = isPause;
	}
	
	@Override
	public void setBottomMargin(int marginBottom){
        this.marginBottom = marginBottom;
	}
	
	/**
	 * Portrait uses the real width: 1080 / 750 = 1.44. Otherwise a reference width of 0.56 ×
	 * height is used, so a height of 1080 gives 604.8 / 750 = 0.8064. ORIENTATION_PORTRAIT is 1,
	 * the same as the default mOrientation.
	 */
	@Override
	public void onDisplaySizeChanged(int width, int height) {
		mWidth = width;
		mHeight = height;

		if (mOrientation == Configuration.ORIENTATION_PORTRAIT){
			mScreenScale = mWidth / (float) BASE_WIDTH;
		} else {
			float newReferWidth = mHeight * 0.56f;
			mScreenScale = newReferWidth / (float) BASE_WIDTH;
		}

	}

	@Override
	public void onConfigurationChanged(int orientation) {
		mOrientation = orientation;
	}

	/**
	 * clear runs first, while the context and view group are still set; they are nulled
	 * afterwards.
	 */
	@Override
	public void release() {
		
		MLog.info(TAG, "Animation Decoder release()", new Object[0]);
		
        clear();
		
		mGiftViewGroup = null;
		mContext = null;
	}
	
	/**
	 * The default returns null for every message.
	 */
	@Override
	public GiftMessageDispatcher.GiftDispatchMessage checkGiftNeedWatitForDispatch(GiftMessage message){
		return null;
	}
	
	@Override
	public void doSomeWithGiftTargetByDispatcher(GiftTarget target, GiftMessageDispatcher.DispatcherAttachMessage attachedMessage){
		
	}
	
	protected abstract float getGiftViewHeight();
	
	/**
	 * The dismiss listener is detached and the target removed before pooling; only targets with
	 * type >= 0 go back to the pool, under their own type.
	 */
	protected void recycleGiftTarget(GiftTarget target){
		if(target != null){
			int type = target.getType();
			target.setGiftImageDismissListener(null);
			target.remove();
			if(type >= 0){
				GiftTargetRecyclePool.getInstance().putRecycledView(target, type);
			}
		}
	}
	
	/**
	 * For rule type 3 the check ignores filePath and uses the first frame (index 1) of the
	 * multi-image path format. A missing file triggers a download or a failure report and returns
	 * false.
	 */
	protected boolean isImageExits(GiftRule rule, String filePath, GiftMessage gift){

		if(rule.type == 3){
			
			filePath = String.format(GiftTarget.getMultiImagePathFormat(rule, gift.getGiftLocalPath()),1);
		}
		
		File file = new File(filePath);
		
		if(!file.exists()){

			// The callback re-posts the gift for display only when the download reports ready.
			if (gift.getGiftId().contains("cg_")){
				Middleware2MPGiftMgr.Companion.getInstances().downloadColorEggResZip
						(gift.getGiftName(),gift.getLevel(),gift,
								new Function1<CallBackMessage, Unit>() {
									@Override
									public Unit invoke(CallBackMessage callBackMessage) {
										if(callBackMessage.isReady() == true){
											EventShowGiftAnmi showGiftEvent = new EventShowGiftAnmi(callBackMessage.getMessage());
											RxBus.getDefault().post(showGiftEvent);

										}
										return null;
									}
								}

						);

			}else {
				// The gift ID is parsed as an int for the failure report.
				Middleware2MPGiftMgr.Companion.getInstances().loadMaterialFailed(StringUtils.safeParseInt(gift.getGiftId()), gift);
			}
			return false;
		}
		
		return true;
	}
	
	/**
	 * A pooled target of rule.type is fetched first and may be null. Types 3 and 4 take their size
	 * from rule.image_size; other types read it from the image file. A null size triggers a
	 * download or a failure report and returns null.
	 */
	protected GiftTarget getGiftTarget(GiftRule rule, GiftMessage gift, String filePath){
		
		GiftTarget target = null;
		
		// Multiplier for the memory estimate; it becomes 6 for rule types 3 and 4.
		int count = 1;
		
		target = GiftTargetRecyclePool.getInstance().getRecycledView(rule.type);
		
		int[] imageSize = null;
		// For types 3 and 4, a rule without image_size leaves imageSize null and goes down the
		// failure path.
		if(rule.type == 3 || rule.type == 4){
			if(rule.image_size != null){
				imageSize = new int[2];
				imageSize[0] = (int)rule.image_size[0];
				imageSize[1] = (int)rule.image_size[1];
			}
		}else{
			imageSize = getImageBitmapSize(filePath);
		}
		
		if(imageSize == null){

			if (gift.getGiftId().contains("cg_")){

				Middleware2MPGiftMgr.Companion.getInstances().downloadColorEggResZip
						(gift.getGiftName(),gift.getLevel(),gift,
								new Function1<CallBackMessage, Unit>() {
									@Override
									public Unit invoke(CallBackMessage callBackMessage) {
										if(callBackMessage.isReady() == true){
											EventShowGiftAnmi showGiftEvent = new EventShowGiftAnmi(callBackMessage.getMessage());
											RxBus.getDefault().post(showGiftEvent);

										}
										return null;
									}
								}

						);


			}else {
				Middleware2MPGiftMgr.Companion.getInstances().loadMaterialFailed(StringUtils.safeParseInt(gift.getGiftId()), gift);
			}


			return null;
		}
		
		int width = imageSize[0];
		int height = imageSize[1];
		
		// Type 2 is a sprite sheet whose frame size is the image divided by the frame grid:
		// 1024x512 with h_frames 4 and v_frames 2 gives 256x256. A zero frame count keeps the full
		// size and avoids dividing by zero.
		if(rule.type == 2){
			
			if(target == null){
				if(mIsSupportEGL){
					target = new GiftImageGLTarget();
				}else{
					target = new GiftImageTarget();
				}
			}

			if(rule.h_frames != 0 && rule.v_frames != 0){
				width = imageSize[0] / rule.h_frames;
				height = imageSize[1] / rule.v_frames;
			}
			
			
		}else if(rule.type == 0){
			
			if(target == null){
				if(mIsSupportEGL){
					target = new GiftImageGLTarget();
				}else{
					target = new GiftImageTarget();
				}
			}

		}else if(rule.type == 1){
			// LED targets also need an inner image; a null result aborts the whole build.
			target = getLedTarget(target, gift, rule, imageSize);
			
			if (target == null) {
				return null;
			}
		}else if(rule.type == 3 || rule.type == 4){
			if(target == null){
				target = new GiftImageTarget();
			}
			count = 6;
		}
		
		// For rule types outside 0 to 4, target is whatever the pool returned, possibly null, and
		// null is returned unchanged.
		if(target != null){
			target.initResetParams();
			target.setGiftMessage(gift);
			target.setGiftRule(rule);
			target.init(mWidth, getGiftViewHeight(), width, height, mScreenScale);
			// The estimate uses the full image size, not the frame size, times count; casting to
			// long before multiplying keeps large sizes from overflowing int. For example, a type
			// 3 rule sized 1000x800 gives 4,800,000.
			target.setMemoryUsage((long)imageSize[0] * (long)imageSize[1] * (long)count);
			target.setOnUserInfoClickListener(mOnUserInfoClickListener);
		}
		
		return target;
	}
	
	/**
	 * The inner image lives under the pre-effect path for the gift ID parsed as a long, joined
	 * with rule.inside_image. If the file is missing or cannot be loaded, a download or failure
	 * report follows and null is returned.
	 */
	private GiftTarget getLedTarget(GiftTarget target, GiftMessage gift, GiftRule rule, int[] imageSize) {

		if(target == null){
			if(mIsSupportEGL){
				target = new GiftLedGLTarget();
			}else{
				target = new GiftLedTarget();
			}
		}

		String innerImageUrlParent = Middleware2MPGiftMgr.Companion.getInstances()
				.getPreEffectPath(StringUtils.safeParseLong(gift.getGiftId()));
		
		String innerImageUrl = innerImageUrlParent + "/" +rule.inside_image;
		
		File innerImageFile = new File(innerImageUrl);
		
		if (!innerImageFile.exists()) {
			if (gift.getGiftId().contains("cg_")){
				Middleware2MPGiftMgr.Companion.getInstances().downloadColorEggResZip
						(gift.getGiftName(),gift.getLevel(),gift,
								new Function1<CallBackMessage, Unit>() {
									@Override
									public Unit invoke(CallBackMessage callBackMessage) {
										if(callBackMessage.isReady() == true){
											EventShowGiftAnmi showGiftEvent = new EventShowGiftAnmi(callBackMessage.getMessage());
											RxBus.getDefault().post(showGiftEvent);

										}
										return null;
									}
								}

						);

			}else {
				Middleware2MPGiftMgr.Companion.getInstances().loadMaterialFailed(StringUtils.safeParseInt(gift.getGiftId()), gift);
			}


			return null;
		}
			
		Bitmap innerImage = AnimateResourceLoader.getInstance().synLoadSdCardImage(innerImageUrl);
		
		if(innerImage == null || innerImage.isRecycled()){

			if(gift.getGiftId().contains("cg_")){
				Middleware2MPGiftMgr.Companion.getInstances().downloadColorEggResZip
						(gift.getGiftName(),gift.getLevel(),gift,
								new Function1<CallBackMessage, Unit>() {
									@Override
									public Unit invoke(CallBackMessage callBackMessage) {
										if(callBackMessage.isReady() == true){
											EventShowGiftAnmi showGiftEvent = new EventShowGiftAnmi(callBackMessage.getMessage());
											RxBus.getDefault().post(showGiftEvent);

										}
										return null;
									}
								}

						);
			}else {
				Middleware2MPGiftMgr.Companion.getInstances().loadMaterialFailed(StringUtils.safeParseInt(gift.getGiftId()), gift);
			}

			return null;
		}
		
		// Any target that is not a GiftLedTarget is cast to GiftLedGLTarget, so pooled type-1
		// targets must be one of the two.
		if(target instanceof GiftLedTarget){
			((GiftLedTarget)target).loadLedTextBitmap(imageSize[0], imageSize[1],  mScreenScale, gift, rule, innerImage);
		}else{
			((GiftLedGLTarget)target).loadLedTextBitmap(imageSize[0], imageSize[1], mScreenScale, gift, rule, innerImage);
		}
		
		return target;
	}
	
	
	/**
	 * The GL path decodes only the size; the other path loads the full bitmap and returns null if
	 * loading fails.
	 */
	private int[] getImageBitmapSize(String filePath){
		int imageSize[] = null;
		
		if(mIsSupportEGL){
			imageSize = AnimateResourceLoader.getInstance().decodeBitmapSize(filePath);
		}else{

			Bitmap innerImage = AnimateResourceLoader.getInstance().synLoadSdCardImage(filePath);

			if(innerImage == null){
				return null;
			}

			imageSize = new int[2];
			imageSize[0] = innerImage.getWidth();
			imageSize[1] = innerImage.getHeight();
		}
		return imageSize;
	}

	public void setOnUserInfoClickListener(GiftTarget.OnUserInfoClickListener onUserInfoClickListener) {
		this.mOnUserInfoClickListener = onUserInfoClickListener;
	}
	
	public static GiftRule commonLoadGiftRule(String giftId, String giftLocalPath, String ruleName, GiftMessage gift){
	    return baseLoadGiftRule(giftId, giftLocalPath, ruleName, gift);
    }
	
	/**
	 * Keyed by the rule file's absolute path; entries are never removed here, so a cached rule is
	 * not re-read from disk.
	 */
	private static ConcurrentHashMap<String, GiftRule> ruleHashMap = new ConcurrentHashMap<String, GiftRule>();
	
	/**
	 * An ".mp4" path returns null without any download or failure report. A missing rule file
	 * triggers a download or failure report. A rule that fails to parse returns null and is not
	 * cached, so the next call tries again.
	 */
	public static GiftRule baseLoadGiftRule(String giftId, String giftLocalPath , String ruleName , GiftMessage gift) {

		if (giftLocalPath.endsWith(".mp4")) {
			return null;
		}
		GiftRule rule = null;
		File ruleFile = new File(giftLocalPath + "/" + ruleName);
		if (!ruleFile.exists()) {
			// Unlike the other failure paths, this one guards against a null gift or gift ID
			// before the "cg_" check.
			if (gift != null && gift.getGiftId() != null && gift.getGiftId().contains("cg_")){
				Middleware2MPGiftMgr.Companion.getInstances().downloadColorEggResZip
						(gift.getGiftName(),gift.getLevel(),gift,
								new Function1<CallBackMessage, Unit>() {
									@Override
									public Unit invoke(CallBackMessage callBackMessage) {
										if(callBackMessage.isReady() == true){
											EventShowGiftAnmi showGiftEvent = new EventShowGiftAnmi(callBackMessage.getMessage());
											RxBus.getDefault().post(showGiftEvent);

										}
										return null;
									}
								}

						);
			}else {
				Middleware2MPGiftMgr.Companion.getInstances().loadMaterialFailed(StringUtils.safeParseInt(giftId),gift);
			}
			return null;
		}
		String filePath = ruleFile.getAbsolutePath();
		if(ruleHashMap.containsKey(filePath)){
			rule = ruleHashMap.get(filePath);
		}else{
			rule = (GiftRule) SerializeUtils.getClassFromFile(GiftRule.class, ruleFile.getAbsolutePath(), BaseNetDataUtil.getMGson());
			if(rule != null){
				ruleHashMap.put(filePath, rule);
			}
		}
		
		return rule;
	}

	/**
	 * Returns the screen height in portrait and the screen width in any other orientation.
	 */
	protected int getGiftShowReginHeight(int mOrientation) {
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			return DeviceUtils.getScreenHeight();
		} else {
			return DeviceUtils.getScreenWidth();
		}
	}

}
