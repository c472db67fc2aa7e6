/*
 * Drives a two-row display of small live-room gifts. Each incoming message is merged into a combo
 * already on a row, handed to a nested egg decoder, or ranked by
 * GiftAnimateController.getGiftValue and reserved for a row. Reserved messages are loaded on a
 * thread pool by LoadGiftResourceTask, and the result is posted to a main-looper handler that
 * attaches the view. mGiftTop/mGiftBottom hold the row views and
 * mGiftMessageTop/mGiftMessageBottom the row messages; a message can be reserved before its view
 * exists. calculateExpensiveGift keeps the higher-valued message on top by swapping both pairs,
 * and mp4 gifts play in one reusable VideoPlayerView per row.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder.sub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.utils.DipUtils;
import com.teldafen.mobile.meipai.gift.controller.GiftAnimateController;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.transvodplayer.PlayerListener;
import com.yy.transvodplayer.VideoPlayerView;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.NamedRunnable;

/**
 * 直播小礼物动画解析器
 */
public class LiveSmallGiftAnimateDecoder extends AbstractAnimateDecoder {
	/**
	 * 底部礼物
	 */
	private GiftTarget mGiftBottom;

	/**
	 * Message reserved for the bottom row. It is set as soon as the row is chosen, so it can be
	 * non-null while mGiftBottom is still null during loading.
	 */
	private GiftMessage mGiftMessageBottom;
	/**
	 * 上部礼物
	 */
	private GiftTarget mGiftTop;

	/**
	 * Message reserved for the top row; like the bottom one, it can exist before mGiftTop is
	 * loaded.
	 */
	private GiftMessage mGiftMessageTop;

	private static final String TAG = "LiveSmallGiftAnimateDec";

	/**
	 * 礼物左缩进
	 */
	private float LIVE_GIFT_LEFT_PADDING = 160;

	/**
	 * 上下两个小礼物item且有UI交叉
	 */
	private float smallGiftItemHeight;
	/**
	 * Extra gap (20dp converted to pixels in the constructor) that, together with
	 * smallGiftItemHeight, lifts the top row above the bottom row.
	 */
	private float smallGiftItemOffset;

	/**
	 * Nested decoder for egg-type messages; it shares the gift view group and asks
	 * mEggAttachListener which row target an egg attaches to.
	 */
	private LiveEggAnimateDecoder mLiveEggAnimateDecoder;

	/**
	 * Cached portrait bottom margin; a value of zero or less means it has not been computed yet.
	 */
	private float mPortGiftOffsetEventFragment;

	private float mLandGiftOffsetEventFragment;

	/**
	 * Main-looper handler; load results are posted here so that view changes run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Per-row video players, created on first mp4 use and reused for later mp4 gifts on the same
	 * row.
	 */
	private VideoPlayerView mTopVideoPlayerView = null;
	private VideoPlayerView mBottomVideoPlayerView = null;
	/**
	 * Target last handed to each row's player; the completion callback recycles the row only while
	 * the row still holds this target.
	 */
	private GiftTarget mTopVideoTarget = null;
	private GiftTarget mBottomVideoTarget = null;

	/**
	 * The egg decoder must exist before setGiftParamsWithOrientation runs, because that method
	 * passes the bottom margin to it.
	 */
	public LiveSmallGiftAnimateDecoder(Context context, ViewGroup giftViewGroup) {
		super(context, giftViewGroup);

		mLiveEggAnimateDecoder = new LiveEggAnimateDecoder(context, giftViewGroup);
		mLiveEggAnimateDecoder.setLiveEggAttachListener(mEggAttachListener);

		Resources resources = context.getResources();

		smallGiftItemHeight = resources.getDimension(R.dimen.meipai_live_live_gift_user_info_group_height);
		// Reassigns the 160dp default as pixels, so after construction the field holds a pixel
		// value.
		LIVE_GIFT_LEFT_PADDING = DipUtils.dip2px(LIVE_GIFT_LEFT_PADDING);
		smallGiftItemOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());

		marginTop = 0;
		// Configuration.ORIENTATION_PORTRAIT is 1, so this sets up the portrait bottom margin at
		// start.
		setGiftParamsWithOrientation(1);
	}

	/**
	 * 处理屏幕大小发生变化
	 */
	@Override
	public void onDisplaySizeChanged(int w, int h) {
		
		mLiveEggAnimateDecoder.onDisplaySizeChanged(w, h);

		// Rows are shifted using the old mHeight before it is overwritten below, so the shift
		// reflects the change in height.
		updateGiftYPosition(mGiftTop, mHeight, h);
		updateGiftYPosition(mGiftBottom, mHeight, h);

		mWidth = w;
		mHeight = h;

		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			// The scale against BASE_WIDTH is recomputed only in portrait; in landscape the last
			// portrait value stays.
			mScreenScale = (float) mWidth / (float) BASE_WIDTH;
		}
	}

	@Override
	public void addGestureGiftToGroup(GiftTarget mGiftTargetTop) {

	}

	@Override
	public void onConfigurationChanged(int orientation){
		super.onConfigurationChanged(orientation);
		// Refreshes marginBottom for the new orientation after the base class has recorded it.
		setGiftParamsWithOrientation(orientation);
	}

	/**
	 * 调度直播礼物(外界接口)
	 */
	@Override
	public boolean dispatchGiftMessage(ArrayList<GiftMessage> giftMessages) {
		return super.dispatchGiftMessage(giftMessages);
	}

	/**
	 *
	 * @return true for consumed
	 */
	@Override
	public boolean dispatchGiftMessage(GiftMessage mGiftMessage) {
		// Egg messages go to the egg decoder only when a row with the same combo is showing.
		// Otherwise the method returns false, meaning not consumed, and the egg may have been
		// stored on the row message instead.
		if (checkGiftMessageFitDecoder(mGiftMessage)) {
			if (mGiftMessage.getGift_type() == mLiveEggAnimateDecoder.desireGiftMessageType()) {
				if (isNeedEggDecoderTodoEggAnimation(mGiftMessage)) {
					return mLiveEggAnimateDecoder.dispatchGiftMessage(mGiftMessage);
				} else {
					return false;
				}
			} else {
				return dealWithGiftMessage(mGiftMessage);
			}
		}

		return false;
	}

	@Override
	public boolean checkGiftMessageFitDecoder(GiftMessage mGiftMessage) {
		if (mGiftMessage != null) {
			if (mGiftMessage.getGift_type() == desireGiftMessageType()
					|| mGiftMessage.getGift_type() == mLiveEggAnimateDecoder.desireGiftMessageType()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected float getGiftViewHeight() {
		return mHeight - marginTop - marginBottom;
	}

	@Override
	public boolean dealWithGiftMessage(GiftMessage mGiftMessage) {
		return dealWithTwoGiftMessage(mGiftMessage, null);
	}

	@Override
	public boolean dealWithGiftMessage(
			ArrayList<GiftMessage> giftMessages) {
		// Only the first two messages are used; a null or empty list is reported as consumed.
		GiftMessage gift1, gift2;
		if(giftMessages!=null && giftMessages.size()>0){
			gift1 = giftMessages.get(0);
			gift2 = giftMessages.size()>1 ? giftMessages.get(1) : null;

			return dealWithTwoGiftMessage(gift1, gift2);
		}
		return true;
	}

	/**
	 * Reads the target from the row field, so the caller must assign mGiftTop or mGiftBottom
	 * first, as onPostExecuteLive does. An image gift is inserted at a child index derived from
	 * the egg decoder's current egg count and then plays its entrance animation; the gift
	 * animation starts when the entrance animation ends.
	 */
	public void addGiftTargetToGroup(boolean top) {
		GiftTarget target = top ? mGiftTop : mGiftBottom;
		float x = LIVE_GIFT_LEFT_PADDING;
		int imageHeight = target.getGiftImageHeight();
		float y = (float)getLiveGiftYPosition(mHeight, imageHeight, top);
		MLog.debug("devuser", "x = " + x + ", y = " + y + ", imageHeight = " + imageHeight);
		if(target.getGiftMessage().getGiftLocalPath().endsWith(".mp4")) {
			addMp4GiftTargetToGroup(target, x, y, top);
		} else {
			int indexPos = LiveEggAnimateDecoder.EGG_VIEW_PARTS * mLiveEggAnimateDecoder.getCurrentEggGiftSize();
			target.addTo(mContext,
					mGiftViewGroup,
					x,
					y,
					indexPos,
					mWidth,
					GiftTarget.GiftFrom.LIVE);
			target.startUserInfoGroupEntranceAnim(new EntranceAnimatorListener(target));
		}
		calculateExpensiveGift(null);
	}

	/**
	 * Each row's player is sized MATCH_PARENT by 155dp and positioned only when created, so later
	 * mp4 gifts on that row play at the first position.
	 */
	private void addMp4GiftTargetToGroup(GiftTarget target, float x, float y, boolean top) {
		String giftFilePath = target.getGiftMessage().getGiftLocalPath();
		MLog.debug("LiveSmallGiftAnimateDec", "[dev][addMp4GiftTargetToGroup]" + giftFilePath);
		if(top) {
			if(mTopVideoPlayerView == null) {
				mTopVideoPlayerView = new VideoPlayerView(mContext);
				int totalHeight = ScreenUtil.getInstance().dip2px(155);
				mGiftViewGroup.addView(mTopVideoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
				mTopVideoPlayerView.setLeft((int)x);
				mTopVideoPlayerView.setTop((int)y);
				mTopVideoPlayerView.setListener(new PlayerListener() {
					public void onPlayCompletion() {
						// A newer mp4 on the same player may have replaced the row's target; a
						// completion from the old playback must not clear the new gift.
						if (mGiftTop != mTopVideoTarget) {
							return;
						}
						recycleGiftTarget(mGiftTop);
						mGiftTop = null;
						mGiftMessageTop = null;
					}
				});
			}
			// The target is recorded before play starts so that the completion callback can
			// compare against it.
			mTopVideoTarget = target;
			mTopVideoPlayerView.play(giftFilePath, 2);
		} else {
			if(mBottomVideoPlayerView == null) {
				mBottomVideoPlayerView = new VideoPlayerView(mContext);
				int totalHeight = ScreenUtil.getInstance().dip2px(155);
				mGiftViewGroup.addView(mBottomVideoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
				mBottomVideoPlayerView.setLeft((int)x);
				mBottomVideoPlayerView.setTop((int)y);
				mBottomVideoPlayerView.setListener(new PlayerListener() {
					public void onPlayCompletion() {
						if (mGiftBottom != mBottomVideoTarget) {
							return;
						}
						recycleGiftTarget(mGiftBottom);
						mGiftBottom = null;
						mGiftMessageBottom = null;
					}
				});
			}
			mBottomVideoTarget = target;
			mBottomVideoPlayerView.play(giftFilePath, 2);
		}
	}

	@Override
	public void clear() {
		// 移除所有动画
		recycleGiftTarget(mGiftTop);
		recycleGiftTarget(mGiftBottom);

		mGiftTop = null;
		mGiftBottom = null;
		mGiftMessageTop = null;
		mGiftMessageBottom = null;
		// Egg state is cleared too, because eggs attach to the row targets just removed.
		mLiveEggAnimateDecoder.clear();
	}

	@Override
	public void release() {
		super.release();
		// Drops posted load results; a task still running can post later, but its callback checks
		// mThreadPoolExecutor, which is nulled below.
		mHandler.removeCallbacksAndMessages(null);
		mLiveEggAnimateDecoder.release();
		mThreadPoolExecutor.shutdownNow();
		mThreadPoolExecutor = null;
	}

	@Override
	public int desireGiftMessageType() {
		return GIFT_TYPE_SMALL;
	}

	/**
	 * desc:判断是否需要彩蛋解析器执行彩蛋动画
	 * @param mGiftMessage 彩蛋Message
	 * @return
	 */
	private boolean isNeedEggDecoderTodoEggAnimation(GiftMessage mGiftMessage) {
		// Matches the egg's doublehit id against the top row first, then the bottom row. If the
		// matching row has no visible target, a message is stored on that row's message for later
		// and false is returned. True is returned only when a matching row's target is visible. No
		// match also returns false.
		boolean isSkipEggState = false;
		String doubleHitId = mGiftMessage.getDoublehitId();

		//应该处于Top位置依次判断
		if (null != mGiftMessageTop
				&& !TextUtils.isEmpty(mGiftMessageTop.getDoublehitId())
				&& mGiftMessageTop.getDoublehitId().equals(doubleHitId)) {
			isSkipEggState = true;
			boolean needSetEgg = (null == mGiftTop || mGiftTop.isImageTargetDismiss());
			if (needSetEgg) {
				mGiftMessageTop.setEggMessage(mGiftMessage);
				return false;
			}
		}

		if (!isSkipEggState) {
			//应该处于Bottom位置
			if (null != mGiftMessageBottom
					&& !TextUtils.isEmpty(mGiftMessageBottom.getDoublehitId())
					&& mGiftMessageBottom.getDoublehitId().equals(doubleHitId)) {
				isSkipEggState = true;
				boolean needSetEgg = (null == mGiftBottom || mGiftBottom.isImageTargetDismiss());
				if (needSetEgg) {
					mGiftMessageBottom.setEggMessage(mGiftMessage);
					isSkipEggState = false;
				}
			}
		}

		return isSkipEggState;
	}


	/**
	 * desc:更新Gift按照新的Y轴高度
	 * @param mGiftTarget
	 * @param oldHeight
	 * @param newHeight
	 */
	private void updateGiftYPosition(GiftTarget mGiftTarget, int oldHeight, int newHeight) {
		if (mGiftTarget == null) {
			return;
		}
		// The Y formula is linear in height, so the shift equals newHeight minus oldHeight; a drop
		// from 1920 to 1800 moves the target by -120.
		float oldYPos = getLiveGiftYPosition(oldHeight, mGiftTarget.getGiftImageHeight(), false);
		float newYPos = getLiveGiftYPosition(newHeight, mGiftTarget.getGiftImageHeight(), false);
		float diff = newYPos - oldYPos;
		mGiftTarget.updateGiftPosition(diff);
	}

	/**
	 * Y = height - marginBottom - (top ? itemHeight + offset : 0) - (itemHeight + imageHeight)/2 +
	 * pad (9dp landscape, 30dp portrait). Example in portrait: height 1920, marginBottom 400,
	 * itemHeight 100, imageHeight 60, pad 90px gives a bottom row of 1920-400-80+90 = 1530. With
	 * offset 60, the top row is 160 higher at 1370.
	 */
	private float getLiveGiftYPosition(int height, int imageHeight, boolean isTop) {
		float returnValue = height - marginBottom
				- (isTop ? smallGiftItemHeight + smallGiftItemOffset : 0)
				- (smallGiftItemHeight + imageHeight) / 2.0f;

		float bottom = isLandscape() ? DipUtils.dip2px(9) : DipUtils.dip2px(30);
		returnValue = returnValue + bottom;

		return returnValue;
	}

	public boolean isLandscape() {
		return mOrientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * While paused, messages are reported as consumed and are not queued. Otherwise there are four
	 * phases: merge into visible combos, clear replaceable rows or merge into pending
	 * reservations, reserve rows for what remains, then start loading.
	 */
	public boolean dealWithTwoGiftMessage(GiftMessage giftMessage1, GiftMessage giftMessage2) {
		if(mIsPause) {
			return true;
		}
		if(giftMessage1 == null && giftMessage2 == null){
			return true;
		}
		boolean consumed = false;
		// Phase one: a message of the same combo as a visible row updates that row and is dropped,
		// so it cannot also claim a row.
		if(updateComboPointIfExits(mGiftTop, giftMessage1)) {
			if (giftMessage1 != null) {
				playEggIfNeed(giftMessage1);
			}
			giftMessage1 = null;
			consumed = true;
		}
		if(updateComboPointIfExits(mGiftTop, giftMessage2)) {
			if (giftMessage2 != null) {
				playEggIfNeed(giftMessage2);
			}
			giftMessage2 = null;
			consumed = true;
		}
		if(updateComboPointIfExits(mGiftBottom, giftMessage1)) {
			if (giftMessage1 != null) {
				playEggIfNeed(giftMessage1);
			}
			MLog.info(TAG, "gift 1 = null, updateComboPointIfExits");
			giftMessage1 = null;
			consumed = true;
		}
		if(updateComboPointIfExits(mGiftBottom, giftMessage2)) {
			if (giftMessage2 != null) {
				playEggIfNeed(giftMessage2);
			}
			giftMessage2 = null;
			consumed = true;
		}
		// Phase two: a replaceable row is emptied here, but its leftovers are only placed in phase
		// three. An empty row with a pending reservation of the same combo takes the larger
		// comboTo.
		if (mGiftTop != null) {
			MLog.info(TAG, "mGiftTop != null");
			if (mGiftTop.canReplace()) {
				MLog.info(TAG, "clear mGiftTop");
				recycleGiftTarget(mGiftTop);
				mGiftTop = null;
				mGiftMessageTop = null;
			}
		} else if (isTwoGiftMessageFromSameCombo(giftMessage1, mGiftMessageTop)) {
			MLog.info(TAG, "top gift 1");
			if (giftMessage1.getComboTo() > mGiftMessageTop.getComboTo()) {
				mGiftMessageTop.setComboTo(giftMessage1.getComboTo());
			}
			giftMessage1 = null;
			consumed = true;
		} else if (isTwoGiftMessageFromSameCombo(giftMessage2, mGiftMessageTop)) {
			MLog.info(TAG, "top gift 2");
			if (giftMessage2.getComboTo() > mGiftMessageTop.getComboTo()) {
				mGiftMessageTop.setComboTo(giftMessage2.getComboTo());
			}
			giftMessage2 = null;
			consumed = true;
		} else {
			MLog.info(TAG, "top is null, keep pending top message");
		}

		if (mGiftBottom != null) {
			MLog.info(TAG, "mGiftBottom != null");
			if (mGiftBottom.canReplace()) {
				MLog.info(TAG, "clear mGiftBottom");
				recycleGiftTarget(mGiftBottom);
				mGiftMessageBottom = null;
				mGiftBottom = null;
			}
		} else if (isTwoGiftMessageFromSameCombo(giftMessage1, mGiftMessageBottom)) {
			if(giftMessage1.getComboTo() > mGiftMessageBottom.getComboTo()) {
				mGiftMessageBottom.setComboTo(giftMessage1.getComboTo());
			}
			MLog.info(TAG, "gift 1 = null, isTwoGiftMessageFromSameCombo");
			giftMessage1 = null;
			consumed = true;
		} else if (isTwoGiftMessageFromSameCombo(giftMessage2, mGiftMessageBottom)) {
			if(giftMessage2.getComboTo() > mGiftMessageBottom.getComboTo()) {
				mGiftMessageBottom.setComboTo(giftMessage2.getComboTo());
			}
			MLog.info(TAG, "gift 2 = null, isTwoGiftMessageFromSameCombo");
			giftMessage2 = null;
			consumed = true;
		} else {
			MLog.info(TAG, "bottom is null, keep pending bottom message");
		}
		// TODO 礼物优先级是否需要考虑活动？
		GiftMessage newGifts[] = new GiftMessage[2];
		if(isMoreValuableThan(giftMessage1, giftMessage2)) {
			putGiftsToTarget(newGifts,giftMessage2);
			putGiftsToTarget(newGifts,giftMessage1);
		}else{
			putGiftsToTarget(newGifts,giftMessage1);
			putGiftsToTarget(newGifts,giftMessage2);
		}
		// Passing newGifts lets a row swap also swap the entries, keeping index 0 for the top row
		// and index 1 for the bottom row.
		calculateExpensiveGift(newGifts);

		MLog.info(TAG, "newGifts[0] -> " + newGifts[0] + ", newGift[1] -> " + newGifts[1]);
		MLog.info(TAG, "top message = " + mGiftMessageTop + ", bottom message = " + mGiftMessageBottom);
		// 如果有没被消费的礼物，需要加载礼物资源
		if(newGifts[0] != null || newGifts[1] != null) {
			consumed = true;
			mThreadPoolExecutor.execute(new LoadGiftResourceTask("LiveSmallGiftExcutor", newGifts[0], newGifts[1]));
		}
		return consumed;
	}

	/**
	 * Messages without a doublehit id never count as the same combo.
	 */
	private boolean isTwoGiftMessageFromSameCombo(GiftMessage giftMessage1, GiftMessage giftMessage2) {
		if(giftMessage1 == null || giftMessage2 == null) {
			return false;
		}
		if(giftMessage1.getDoublehitId() != null && giftMessage1.getDoublehitId().equals(giftMessage2.getDoublehitId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true for a visible row with the same combo even when the count does not rise, so
	 * repeated or lower counts are absorbed. Only a higher comboTo updates the shown count.
	 */
	private boolean updateComboPointIfExits(GiftTarget target, GiftMessage msg) {
		MLog.debug(TAG, "updateComboPointIfExits " + (target ==null));
		if(target == null || msg == null || target.isImageTargetDismiss()) {
			return false;
		}
		GiftMessage gift = target.getGiftMessage();
		if(gift != null && gift.getDoublehitId() != null && gift.getDoublehitId().equals(msg.getDoublehitId())) {
			if(msg.getComboTo() > gift.getComboTo()) {
				target.updateCombPoint(msg, true);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * desc:是更加有价值
	 * @param giftMessage
	 * @param againstGiftMessage
	 * @return
	 */
	private boolean isMoreValuableThan(GiftMessage giftMessage, GiftMessage againstGiftMessage) {
		// A null message is never more valuable, a non-null one beats null, and equal values
		// return false.
		if (giftMessage == null) {
			return false;
		}
		if (againstGiftMessage == null) {
			return true;
		}
		int giftValue = GiftAnimateController.getGiftValue(giftMessage);
		int againstGiftValue = GiftAnimateController.getGiftValue(againstGiftMessage);
		return giftValue > againstGiftValue;
	}

	/**
	 * desc:计算最贵的礼物Item得
	 */
	private void calculateExpensiveGift(GiftMessage newGifts[]) {

		// The top row keeps its place when its value is at least the bottom's. Otherwise each
		// present target moves to the other row's Y and both field pairs swap. For example, top 10
		// and bottom 50 puts the 50-valued message on top.
		int currentTopGiftValue = GiftAnimateController.getGiftValue(mGiftMessageTop);
		int currentBottomGiftValue = GiftAnimateController.getGiftValue(mGiftMessageBottom);

		boolean isTopExpensive = currentTopGiftValue > currentBottomGiftValue
				|| currentTopGiftValue == currentBottomGiftValue;

		if (!isTopExpensive) {//替换逻辑
			boolean exchangeStuff = false; //是否需要交换两个位置的礼物
			if (mGiftTop != null && currentBottomGiftValue >= 0) {
				exchangeStuff = true;
				mGiftTop.updateYPostion(mGiftTop.getGiftImageTop(), getLiveGiftYPosition(mHeight, mGiftTop.getGiftImageHeight(), false));
			}

			if (mGiftBottom != null && currentTopGiftValue >= 0) {
				exchangeStuff = true;
				mGiftBottom.updateYPostion(mGiftBottom.getGiftImageTop(), getLiveGiftYPosition(mHeight, mGiftBottom.getGiftImageHeight(), true));
			}

			if (exchangeStuff) {
				//交换礼物位置
				GiftTarget tmpGiftTarget = mGiftTop;
				GiftMessage tmpGiftMessage = mGiftMessageTop;

				mGiftTop = mGiftBottom;
				mGiftMessageTop = mGiftMessageBottom;

				mGiftBottom = tmpGiftTarget;
				mGiftMessageBottom = tmpGiftMessage;
				if(newGifts != null) {
					tmpGiftMessage = newGifts[0];
					newGifts[0] = newGifts[1];
					newGifts[1] = tmpGiftMessage;
				}
			}
		}

	}

	/**
	 * Picks the row holding the lower-valued message (top when bottom is worth more, else bottom)
	 * and takes it only if the gift is strictly more valuable. Example: top 50, bottom 20, gift 30
	 * replaces the bottom; a gift of 10 is not placed.
	 */
	private void putGiftsToTarget(GiftMessage[] newGifts, GiftMessage gift) {
		if(gift == null) {
			return;
		}
		if(isMoreValuableThan(mGiftMessageBottom, mGiftMessageTop)) {
			if(isMoreValuableThan(gift, mGiftMessageTop)) {
				recycleGiftTarget(mGiftTop);
				mGiftTop = null;
				newGifts[0] = gift;
				mGiftMessageTop = gift;
			}
		} else {
			if(isMoreValuableThan(gift, mGiftMessageBottom)) {
				recycleGiftTarget(mGiftBottom);
				mGiftBottom = null;
				newGifts[1] = gift;
				mGiftMessageBottom = gift;
			}
		}
	}

	/**
	 * Starts the gift animation after the entrance animation, unless the target was dismissed
	 * while entering.
	 */
	private class EntranceAnimatorListener extends AnimatorListenerAdapter {

		private GiftTarget giftTarget;

		public EntranceAnimatorListener(GiftTarget tartget) {
			this.giftTarget = tartget;
		}

		@Override
        public void onAnimationEnd(Animator animation) {
			if(giftTarget == null || giftTarget.isImageTargetDismiss()) {
				return;
			}
			// 开始新的礼物动画
			giftTarget.startGiftAnimation();
			requestAutoInvalidate();
        }
	}

	/**
	 * Runs on the pool thread to build row targets, then posts onPostExecuteLive to the main
	 * thread. An mp4 gets a bare GiftImageTarget carrying its message because the row's video
	 * player does the playback.
	 */
	private class LoadGiftResourceTask extends NamedRunnable {

		private GiftMessage mGiftMessageFirst;

		private GiftMessage mGiftMessageSecond;

		public LoadGiftResourceTask(String name, GiftMessage giftFirst, GiftMessage giftSecond) {
			super(name);
			this.mGiftMessageFirst = giftFirst;
			this.mGiftMessageSecond = giftSecond;
		}

		private GiftMessage giftTop, giftBottom;

		private GiftTarget targetTop;

		private GiftTarget targetBottom;

		@Override
		public void execute() {
			System.currentTimeMillis();
			// Copied into fields so that onPostExecuteLive can swap them if the rows swapped
			// during loading.
			giftTop = mGiftMessageFirst;
			giftBottom = mGiftMessageSecond;
			MLog.info(TAG, "LoadGiftResourceTask: giftTop -> " + giftTop + ", giftBottom -> " + giftBottom);
			// load gift image
			if(giftTop != null) {
				if(giftTop.getGiftLocalPath().endsWith(".mp4")) {
					targetTop = new GiftImageTarget();
					targetTop.setGiftMessage(giftTop);
				} else {
					targetTop = loadGiftImageTarget(giftTop);
				}
			}
			if(giftBottom != null) {
				if(giftBottom.getGiftLocalPath().endsWith(".mp4")) {
					targetBottom = new GiftImageTarget();
					targetBottom.setGiftMessage(giftBottom);
				} else {
					targetBottom = loadGiftImageTarget(giftBottom);
				}
			}
			if(mHandler != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null executor means release has run, so the result is dropped.
						if (mThreadPoolExecutor != null) {
							onPostExecuteLive();
						}
					}
				});
			}
		}

		private void onPostExecuteLive() {
			MLog.info(TAG, "LoadGiftResourceTask: giftTop -> " + giftTop + ", giftBottom -> " + giftBottom);
			MLog.info(TAG, "LoadGiftResourceTask: mGiftMessageTop -> " + mGiftMessageTop + ", mGiftMessageBottom -> " + mGiftMessageBottom);
			// The rows may have been swapped while loading; each message follows its row.
			if ((giftTop != null && giftTop != mGiftMessageTop && giftTop == mGiftMessageBottom)
					|| (giftBottom != null && giftBottom != mGiftMessageBottom && giftBottom == mGiftMessageTop)) {
				GiftMessage message = giftTop; giftTop = giftBottom; giftBottom = message;
				GiftTarget target = targetTop; targetTop = targetBottom; targetBottom = target;
			}
			// Reference equality: if the row was reserved for another message during loading, this
			// result is discarded.
			if(giftTop != null && giftTop == mGiftMessageTop) {
				if(targetTop != null) {
					MLog.info(TAG, "onPostExecuteLive -> top");
					mGiftTop = targetTop;
					addGiftTargetToGroup(true);
					playEggIfNeed(mGiftMessageTop);
				} else {
					// A failed load frees the reservation so the row can take a later gift.
					mGiftMessageTop = null;
				}
			}
			if(giftBottom != null && giftBottom == mGiftMessageBottom) {
				if(targetBottom != null) {
					MLog.info(TAG, "onPostExecuteLive -> bottom");
					mGiftBottom = targetBottom;
					addGiftTargetToGroup(false);
					playEggIfNeed(mGiftMessageBottom);
				} else {
					mGiftMessageBottom = null;
				}
			}
		}
	}

	private void playEggIfNeed(GiftMessage giftMessage) {
		// The stored egg is taken off the message first, so it is dispatched at most once from
		// here.
		GiftMessage eggMessage = giftMessage.getEggMessage();
		if (null != eggMessage) {
			giftMessage.setEggMessage(null);
			if (isNeedEggDecoderTodoEggAnimation(giftMessage)) {
				mLiveEggAnimateDecoder.dispatchGiftMessage(eggMessage);
			}
		}
	}


	/**
	 * Returns the row target whose message shares the egg's doublehit id, top first. It can return
	 * null when the matching row's view has not loaded yet.
	 */
	private LiveEggAnimateDecoder.ILiveGiftEggAttachListener mEggAttachListener = new LiveEggAnimateDecoder.ILiveGiftEggAttachListener() {
		@Override
		public GiftTarget findEggTargetAttachOn(GiftMessage giftEggMessage) {
			GiftTarget littleGiftTarget = null;
			String doubleHitId = giftEggMessage.getDoublehitId();
			if (null != mGiftMessageTop
					&& !TextUtils.isEmpty(mGiftMessageTop.getDoublehitId())
					&& mGiftMessageTop.getDoublehitId().equals(doubleHitId)) {
				littleGiftTarget = mGiftTop;
			} else if (null != mGiftMessageBottom
					&& !TextUtils.isEmpty(mGiftMessageBottom.getDoublehitId())
					&& mGiftMessageBottom.getDoublehitId().equals(doubleHitId)) {
				littleGiftTarget = mGiftBottom;
			}
			return littleGiftTarget;
		}
	};

	/**
	 * Margins are computed once per orientation and cached. In landscape the offset is 0, so that
	 * cache is recomputed on each call but stays 0. The result is also handed to the egg decoder
	 * as an int.
	 */
	private void setGiftParamsWithOrientation(int orientation) {
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(mPortGiftOffsetEventFragment <= 0){
				mPortGiftOffsetEventFragment = getGiftMaringOffset(orientation);
			}
			marginBottom = mPortGiftOffsetEventFragment;
		} else {
			if(mLandGiftOffsetEventFragment <= 0){
				mLandGiftOffsetEventFragment = getGiftMaringOffset(orientation);
			}
			marginBottom = mLandGiftOffsetEventFragment;
		}
		mLiveEggAnimateDecoder.setBottomMargin((int)marginBottom);
	}

	/**
	 * With the unbounded LinkedBlockingQueue, tasks beyond the five core threads wait in the
	 * queue.
	 */
	private static final int CORE_POOL_SIZE_DECODER = 5;
	private static final int MAXIMUM_POOL_SIZE_DECODER = 50;
	private static final long KEEP_ALIVE_TIME_DECODER = 30;
	/**
	 * 礼物资源加载线程池
	 */
	private ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
			CORE_POOL_SIZE_DECODER,
			MAXIMUM_POOL_SIZE_DECODER,
			KEEP_ALIVE_TIME_DECODER, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
			new RejectedExecutionHandler() {
				@Override
				public void rejectedExecution(Runnable mRunnable,
						ThreadPoolExecutor threadPoolExecutor) {
					threadPoolExecutor.execute(mRunnable);
				}
			});

	/**
	 * Portrait margin = 50dp converted to pixels plus the new_chatlist_height dimension; any other
	 * orientation gets 0.
	 */
	private float getGiftMaringOffset(int orientation) {
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			int bottomEventFragment = 50;
			bottomEventFragment = DipUtils.dip2px(bottomEventFragment)
					+ (int) (BasicConfig.getInstance().getAppContext()
					.getResources().getDimension(
							R.dimen.new_chatlist_height));
			return bottomEventFragment;
		}
		return 0;
	}
}
