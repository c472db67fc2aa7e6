/*
 * Shows a gift as one Android view over a root ViewGroup, chosen by rule type: a static bitmap, a
 * bitmap with GIF parameters, or frames pushed by an image-sequence or WebP player. addGiftImage
 * reuses or creates the GiftImageView, attaches it hidden and starts loading, and
 * startGiftAnimation makes it visible. Playback starts right after attaching when play_at_start is
 * set, otherwise once the beginning animation has finished. onGiftAnimationEnd stops the player,
 * detaches the view and ends the optional amount stream-light overlay.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader;
import com.teldafen.mobile.meipai.gift.animation.utils.IImagePlayer;
import com.teldafen.mobile.meipai.gift.animation.utils.ImageSeqPlayer;
import com.teldafen.mobile.meipai.gift.animation.utils.WebPImagePlayer;
import com.teldafen.mobile.meipai.gift.animation.view.GiftImageView;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.log.MLog;

public class GiftImageTarget extends GiftTarget{

	private GiftImageView mGiftImageView;
	private ViewGroup.LayoutParams mImageParams;
	private GiftAmountStreamLightTarget streamLightTarget;
	private IImagePlayer mImageSeqPlayer;
	/**
	 * Posted on mHandler by startGifAnimation; a single instance lets removeCallbacks cancel a
	 * pending run.
	 */
	private final Runnable mStreamLightHide = new Runnable() {
		@Override
		public void run() {
			streamLightTarget.onGiftAnimationEnd();
		}
	};

	public GiftImageTarget() {
		super(false);
	}

	@Override
	protected void addGiftImage(final Context context, final ViewGroup rootGroup,
			final float left, final float top, final int zIndex) {
		final String imagePath = getGiftImagePath();
		// The view and params are created once and reused; a reused view gets its transforms reset
		// because the previous animation may have changed them.
		if (mGiftImageView == null) {
			mGiftImageView = new GiftImageView(context);
			mImageParams = new ViewGroup.LayoutParams(getGiftImageWidth(), getGiftImageHeight());
		}else{
			mGiftImageView.setRotation(0f);
			mGiftImageView.setAlpha(1f);  // gif and pic's alpha always 1
			mGiftImageView.setScaleX(1f);
			mGiftImageView.setScaleY(1f);
			mImageParams.width = getGiftImageWidth();
			mImageParams.height = getGiftImageHeight();
			// A View may have only one parent, so a still-attached view is released, its player
			// stopped and removed before being added again.
			if (mGiftImageView.getParent() != null) {
				mGiftImageView.release();
				if (mImageSeqPlayer != null) {
					mImageSeqPlayer.stop();
				}
				((ViewGroup)mGiftImageView.getParent()).removeView(mGiftImageView);
			}
		}

		mGiftImageView.setVisibility(View.GONE);
		mGiftImageView.setTranslationX(left);
		mGiftImageView.setTranslationY(top);

		// addView rejects an index above the child count, so it is clamped: zIndex 7 with 3
		// children inserts at 3, the top.
		int realZIndex = zIndex;
		if (realZIndex > rootGroup.getChildCount()) {
			realZIndex = rootGroup.getChildCount();
		}

		rootGroup.addView(mGiftImageView, realZIndex, mImageParams);

		if (null != mGiftRule) {
			GiftRule rule = mGiftRule;
			if (rule.type == 0) {
				AnimateResourceLoader.getInstance()
						.loadBitmap(imagePath, new ImageLoader.BitmapLoadListener() {
					
					@Override
					public void onResourceReady(Bitmap bitmap) {
						mGiftImageView.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(Exception e) {
					}
				});
			} else if (rule.type == 2) {
				final GiftRule tempGiftRule = rule;
				final String tempImagePath = imagePath;
				AnimateResourceLoader.getInstance().loadBitmap(imagePath, new ImageLoader.BitmapLoadListener() {

					@Override
					public void onLoadFailed(Exception e) {
						MLog.info("GiftImageTarget", e.toString());
					}

					@Override
					public void onResourceReady(Bitmap bitmap) {
						MLog.info("GiftImageTarget", "imagepath = %s, bitmap=%s", tempImagePath, bitmap.toString());
						mGiftImageView.setImageBitmap(bitmap);

						// If the view flagged a frame-rate play error, the flag is cleared and
						// playback is started again now that the bitmap is set.
						mGiftImageView.setGifParams(tempGiftRule, mImageScale);
						if (mGiftImageView.isPlayErrorByFrameRate()) {
							mGiftImageView.setPlayErrorByFrameRate(false);
							startGifAnimation();
						}
					}
				});
			} else if (rule.type == 3) {
				// Types 3 and 4 build a new player each time; its frames reach the view through
				// mDisplayCallBack.
				mImageSeqPlayer = new ImageSeqPlayer(mDisplayCallBack);
				mImageSeqPlayer.setDataSource(imagePath, rule);
			} else if (rule.type == 4) {
				mImageSeqPlayer = new WebPImagePlayer(mDisplayCallBack);
				mImageSeqPlayer.setDataSource(imagePath, rule);
			}

			// Starting here means afterBeginningAnimation skips it, so playback starts once.
			if (rule.play_at_start) {
				MLog.info("GiftImageTarget", "startGifAnimation", new Object[0]);
				startGifAnimation();
			}
		}
	}
	
	/**
	 * Shows each frame a player renders; does nothing while there is no view.
	 */
	private IImagePlayer.IDisplayCallBack mDisplayCallBack = new IImagePlayer.IDisplayCallBack() {

		@Override
		public void imageRefresh(Bitmap bitmap) {

			if (mGiftImageView != null) {
				mGiftImageView.setImageBitmap(bitmap);
			}
		}
	};

	@Override
	protected Object getGiftImage() {
		return mGiftImageView;
	}

	@Override
	public void startGiftAnimation(GiftRule rule) {
		if (rule == null) {
			MLog.info("GiftImageTarget", "startGiftAnimation rule is null");
			return;
		}
		MLog.info("GiftImageTarget", "startGiftAnimation", new Object[0]);

		super.startGiftAnimation(rule);

        mGiftImageView.setVisibility(View.VISIBLE); //hidden first, displayed once the gift anim starts
	}
	
	@Override
	protected boolean afterBeginningAnimation() {
		if (super.afterBeginningAnimation()) {
			if (mGiftRule != null && mGiftRule.type != 0) {
				if (!mGiftRule.play_at_start) {
					startGifAnimation();
				}
			}
			
			return true;
		}
		return false;
	}
	
	private void startGifAnimation() {
		if (mGiftRule == null) {
			return;
		}
		// The overlay is shown only for gift_type 1 with a non-empty animation name, reusing one
		// overlay target.
		if(getGiftMessage().getGift_type()==1 && !getGiftMessage().getSendAmountGiftAnimationName().isEmpty()){
			if(streamLightTarget==null){
				streamLightTarget=new GiftAmountStreamLightTarget(getGiftMessage());
			}
			streamLightTarget.addGiftImage(mRootGroup.getContext(), mRootGroup, getGiftMessage());

			// Removing before posting keeps one pending hide, so a repeated start pushes the hide
			// back by the full delay.
			mHandler.removeCallbacks(mStreamLightHide);
			mHandler.postDelayed(mStreamLightHide,4000);//main area stream animation,delay 4s,will hide
		}
		if (mGiftRule.type == 2) {
			mGiftImageView.startGifAnimation();
		} else if (mGiftRule.type == 3
				|| mGiftRule.type == 4) {
			mImageSeqPlayer.start();
		}
	}
	
	@Override
	protected void onGiftAnimationEnd() {
		if (mCurrentState == STATE_DISMISS) {
			return;
		}
		
		if (mGiftImageView != null) {
			// With no rule the type counts as 0, so only the bitmap is cleared and no player is
			// stopped.
			int animatinType = mGiftRule != null ? mGiftRule.type : 0;
			mGiftImageView.setImageBitmap(null);
			if (animatinType == 2) {
				mGiftImageView.release();
			} else if (animatinType == 3
					|| animatinType == 4) {
				mImageSeqPlayer.stop();
			}
			
			if (mGiftImageView.getParent() != null) {
				((ViewGroup)mGiftImageView.getParent()).removeView(mGiftImageView);
			}

			if(streamLightTarget!=null){
				streamLightTarget.onGiftAnimationEnd();
			}

			mGiftImageView.setVisibility(View.GONE);  //hide
		}
		
		super.onGiftAnimationEnd();
	}
	
	/**
	 * Drawn by the view hierarchy, so no texture slots are used and the z index passes through.
	 */
	@Override
	public int onChildTextureDraw(GlAnimationView glAnimationView, int zIndex) {
		return zIndex;
	}
}
