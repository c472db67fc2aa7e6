/*
 * Shows a gift as one LedTextView over a root ViewGroup: a background bitmap with a scrolling LED
 * strip. loadLedTextBitmap builds the LED bitmap and sets the rule's display_time. addGiftImage
 * loads the background and only when it arrives creates or reuses the view and attaches it hidden.
 * startGiftAnimation shows it, afterBeginningAnimation starts the scroll with the prepared loader,
 * and onGiftAnimationEnd releases and detaches it.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader;
import com.teldafen.mobile.meipai.gift.animation.utils.LedBitmapLoader;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.teldafen.mobile.meipai.gift.animation.view.LedTextView;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;

public class GiftLedTarget extends GiftTarget {

	private LedTextView mLedTextView;
	private ViewGroup.LayoutParams mImageParams;
	private LedBitmapLoader mLedBitmapLoader;
	
	public GiftLedTarget() {
		super(false);
	}

	public void loadLedTextBitmap(int width, int height, float defScaleX, final GiftMessage giftMessage, final GiftRule rule, Bitmap bmpLedSuffixText) {
		mLedBitmapLoader = new LedBitmapLoader(BasicConfig.getInstance().getAppContext());
		float textSize = 32;
		mLedBitmapLoader.setTextSize((int)textSize);
		String nickame = giftMessage.getAnchorName();
		mLedBitmapLoader.setText(nickame);
		mLedBitmapLoader.setDotColor(0xFFFFFFFF, 0);
	    // Locals despite the m prefix: the inner area, while the bitmap is built at that area
	    // times defScaleX.
	    int mWidth = width - rule.padding_left - rule.padding_right;
    	int mHeight = height - rule.padding_top - rule.padding_bottom;
    	mLedBitmapLoader.createLedBitmap((int)((float)mWidth * defScaleX), (int)((float)mHeight * defScaleX), bmpLedSuffixText);
    	// Area 300 and speed 3000 give 0.1 px/ms; a 200 px LED then gives a display_time of 5000
    	// ms. A speed of 0 or less leaves display_time unchanged.
    	if (rule.speed > 0) {
    		float mMoveDis = (float)mWidth / rule.speed;
    		rule.display_time = (int)((float)(mWidth + mLedBitmapLoader.getLedWidth()) / mMoveDis);
    	}
	}
	
	
	@Override
	protected void addGiftImage(final Context context, final ViewGroup rootGroup,
			final float left, final float top, final int zIndex) {
		final String imagePath = getGiftImagePath();
		AnimateResourceLoader.getInstance().loadBitmap(imagePath, new ImageLoader.BitmapLoadListener() {
			
			@Override
			public void onResourceReady(Bitmap bitmap) {
				// Created on the first load and reused afterwards with its transforms reset.
				if (mLedTextView == null) {
					mLedTextView = new LedTextView(context);
					mImageParams = new ViewGroup.LayoutParams(getGiftImageWidth(), getGiftImageHeight());
				}else{
					mLedTextView.setRotation(0f);
					mLedTextView.setAlpha(1f);  // gif and pic's alpha always 1
					mLedTextView.setScaleX(1f);
					mLedTextView.setScaleY(1f);
					mImageParams.width = getGiftImageWidth();
					mImageParams.height = getGiftImageHeight();
				}
				
				mLedTextView.setImageBitmap(bitmap);
				// Rule paddings are scaled and truncated: padding 20 at scale 1.5 gives 30 px.
				int padding_left = (int)(mGiftRule.padding_left * mImageScale);
				int padding_right = (int)(mGiftRule.padding_right * mImageScale);
				int padding_top = (int)(mGiftRule.padding_top * mImageScale);
				int padding_bottom = (int)(mGiftRule.padding_bottom * mImageScale);
				mLedTextView.setLedingPadding(padding_left, padding_right, padding_top, padding_bottom);
				mLedTextView.setSpeed(mGiftRule.speed);
				mLedTextView.setVisibility(View.GONE);
				mLedTextView.setTranslationX(left);
				mLedTextView.setTranslationY(top);
				rootGroup.addView(mLedTextView, zIndex, mImageParams);
			}
			
			@Override
			public void onLoadFailed(Exception e) {

			}
		});
	}

	@Override
	protected Object getGiftImage() {
		return mLedTextView;
	}

	@Override
	public void startGiftAnimation(GiftRule rule) {
		super.startGiftAnimation(rule);
		
		// mLedTextView exists only after the background load callback has run, so this assumes the
		// load has finished.
		mLedTextView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected boolean afterBeginningAnimation() {
		if (super.afterBeginningAnimation()) {
			// Needs loadLedTextBitmap to have run so the view gets a prepared loader.
			mLedTextView.start(mLedBitmapLoader);
			return true;
		}
		return false;
	}
	
	@Override
	protected void onGiftAnimationEnd() {
		if (mCurrentState == STATE_DISMISS) {
			return;
		}
		
		if (mLedTextView != null) {
			// Released before detaching, then hidden so a later reuse starts out invisible.
			mLedTextView.release();
			if (mLedTextView.getParent() != null) {
				((ViewGroup)mLedTextView.getParent()).removeView(mLedTextView);
			}
			mLedTextView.setVisibility(View.GONE);
		}
		super.onGiftAnimationEnd();
	}
	
	@Override
	public int onChildTextureDraw(GlAnimationView glAnimationView, int zIndex) {
		// Drawn by the view hierarchy, so the z index passes through unchanged.
		return zIndex;
	}
}
