/*
 * Draws a scrolling LED text strip over a background image in OpenGL, as two GlImageTarget layers.
 * loadLedTextBitmap renders the anchor name into an LED bitmap, sizes the strip to the rule's
 * inner area and derives the scroll rate and display_time; it must run before addGiftImage, which
 * places both layers. After the beginning animation, each onChildTextureDraw call moves the text
 * right to left by elapsed time and clips its texture to the inner area. A background load failure
 * is reported to the gift manager and fails the animation.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.LedBitmapLoader;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.teldafen.mobile.meipai.gift.animation.view.opengl.TextureIdManager;
import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//Led marquee drawn in OpenGL
public class GiftLedGLTarget extends GiftTarget implements GlImageTarget.OnLoadImageFailedListener {

	private GlImageTarget mBackgroundTarget;
	private GlImageTarget mLedBitmapTarget;
	private LedBitmapLoader mLedBitmapLoader;
	/**
	 * initDrawable when loadbitmap, so first init setVisiable(false), start setVisiable(true)
	 */
	private boolean isVisible = false;  
	private int mWidth, mHeight;
	private float mOffsetX; //相对背景背景的偏移
	private float mBackGroundLeft;
	private float mBackGroundMid;
	/**
	 * Left edge of the text relative to the inner area's left edge in pixels; starts at mWidth and
	 * goes negative as the text leaves on the left.
	 */
	private int mScroll;
	private float mMoveDis; //每毫秒移动的距离
	private long mLedStartTime;
	private boolean isStartPlayLed;
	
	public GiftLedGLTarget() {
		super(true);
	}

	public void loadLedTextBitmap(int width, int height, float defScaleX, final GiftMessage giftMessage, final GiftRule rule, Bitmap bmpLedSuffixText) {
		mLedBitmapLoader = new LedBitmapLoader(BasicConfig.getInstance().getAppContext());
		float textSize = 32;
		mLedBitmapLoader.setTextSize((int)textSize);
		String nickame = giftMessage.getAnchorName();
		mLedBitmapLoader.setText(nickame);
		mLedBitmapLoader.setDotColor(0xFFFFFFFF, 0);
	    // Inner area is the size minus the paddings: width 400 with paddings 20 and 20 gives 360.
	    mWidth = width - rule.padding_left - rule.padding_right;
	    mHeight = height - rule.padding_top - rule.padding_bottom;
	    
	    // Below 1 the bitmap is built at the scaled size; otherwise it is built unscaled and
	    // setLedBitmapSize is given the scaled size.
	    if (defScaleX < 1.0f) {
	    	mLedBitmapLoader.createLedBitmap((int)((float)mWidth * defScaleX), (int)((float)mHeight * defScaleX), bmpLedSuffixText);
	    }else {
	    	mLedBitmapLoader.createLedBitmap(mWidth, mHeight, bmpLedSuffixText);
	    	mLedBitmapLoader.setLedBitmapSize((int)((float)mLedBitmapLoader.getLedWidth() * defScaleX), (int)((float)mLedBitmapLoader.getLedHeight() * defScaleX));
	    }
	    
	    // From here on mWidth and mHeight are scaled pixels, as nextLedFrame expects.
	    mWidth = (int)((float)mWidth * defScaleX);
	    mHeight = (int)((float)mHeight * defScaleX);
		
		//Now create Ledbitmap Target
	    mLedBitmapTarget = new GlImageTarget();
	    mLedBitmapTarget.setIsDrawWhenLoadBitmap(false);
	    TextureIdManager.TextureData textureData = new TextureIdManager.TextureData();
	    textureData.bitmap = mLedBitmapLoader.getLedBitmap();
	    mLedBitmapTarget.setTextureData(textureData);
	    mLedBitmapTarget.setLayoutParams(mWidth, mHeight);
	    // Text crosses the area in speed milliseconds; display_time covers entering at the right
	    // until fully gone at the left: 300 px and speed 3000 give 0.1 px/ms, and a 200 px LED
	    // gives 5000 ms. A speed of 0 or less leaves both unchanged.
	    if (rule.speed > 0) {
	    	mMoveDis = (float)mWidth / rule.speed;
	    	rule.display_time = (int)((float)(mWidth + mLedBitmapLoader.getLedWidth()) / mMoveDis);
	    }
	}
	
	@Override
	protected void addGiftImage(Context context, ViewGroup rootGroup, float left, float top,
			int zIndex) {
		final String imagePath = getGiftImagePath();
		mBackgroundTarget = new GlImageTarget();
		mBackgroundTarget.setOnLoadImageFailedListener(this);
		mLedBitmapTarget.setIsDrawWhenLoadBitmap(false);
		// The background is placed by its centre, then shifted by left and top.
		mBackgroundTarget.setLayoutParams(getGiftImageWidth(), getGiftImageHeight());
		mBackgroundTarget.setX(getGiftImageWidth() / 2);
		mBackgroundTarget.setY(getGiftImageHeight() / 2);
		mBackgroundTarget.setTranslationX(left);
		mBackgroundTarget.setTranslationY(top);
		mBackgroundTarget.addDrawable(imagePath);

		mLedBitmapTarget.setY(mBackgroundTarget.getY() + top);
		// Screen x where the inner area starts, and the background's centre x, which is the pivot
		// when the strip is scaled.
		mBackGroundLeft = left + mGiftRule.padding_left * mImageScale;
		mBackGroundMid = left + mBackgroundTarget.getX();  //实际背景图的frame中心
		
		// A reused target draws nothing until startGiftAnimation and does not scroll until
		// afterBeginningAnimation.
		isVisible = false;
		isStartPlayLed = false;
	}

	@Override
	protected Object getGiftImage() {
		return mBackgroundTarget;
	}

	@Override
	public void startGiftAnimation(GiftRule rule) {
		super.startGiftAnimation(rule);

		isVisible = true;
	}
	
	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		
		if (mLedBitmapTarget != null) {
			mLedBitmapTarget.setAlpha(alpha);
		}
	}
	
	@Override
	protected boolean afterBeginningAnimation() {
		if (super.afterBeginningAnimation()) {
			isStartPlayLed = true;
			// The text starts just past the right edge and the clock starts now.
			mScroll = mWidth;
			mLedStartTime = AnimationUtils.currentAnimationTimeMillis();
			return true;
		}
		return false;
	}
	//Frame x.  judge frame is in postion;
	private void nextLedFrame() {
		if (isStartPlayLed && mGiftRule != null && mLedBitmapLoader != null && mLedBitmapTarget != null) {
			int ledWidth = mLedBitmapLoader.getLedWidth();
			float ledTranslateX = 0f;// 动画控制的位置，背景为0,0， 新增绘制位置
			
			//文字移出画面
			if (mScroll <= -ledWidth) {
				mScroll = mWidth;
			}
			
			//这里采用裁剪的办法来模拟跑马灯的效果
			long currentMillis = AnimationUtils.currentAnimationTimeMillis();
			long diff = currentMillis - mLedStartTime;
			// Only the time the whole pixels took is used up; the rest carries over. For example,
			// 0.5 px/ms over 16 ms moves 8 px.
			int x = (int)(mMoveDis * (float)diff); //文字偏移量
			if (x > 0) {
				mLedStartTime += (long) (x / mMoveDis);
			}
			mScroll -= x;
			
			int ledDrawX;
			float leftTexture;
	    	// Example with mWidth 300 and LED 200: at mScroll 100 all 200 px draw from 100 px into
	    	// the area; at mScroll -50, 150 px draw from the area's left edge with texture u 0.25
	    	// to 1.
	    	if (mScroll < 0) {
	    		ledDrawX = Math.min(ledWidth + mScroll, mWidth);
	    		leftTexture = -mScroll;
	    		ledTranslateX = mBackGroundLeft;
	    	}else {
	    		ledDrawX = Math.min(mWidth - mScroll, ledWidth);
	    		leftTexture = 0f;
	    		ledTranslateX = mBackGroundLeft + mScroll;
	    	}
			float rightTextture = leftTexture + ledDrawX;
			if (null != mLedBitmapTarget) {
				mLedBitmapTarget.setLayoutParams(ledDrawX, mLedBitmapTarget.getHeight());
				// Translation is the strip's centre, hence the half width; mOffsetX keeps that
				// centre relative to the background centre.
				mLedBitmapTarget.setTranslationX(ledTranslateX + ledDrawX / 2);
				mOffsetX = mLedBitmapTarget.getTranslationX() - mBackGroundMid;
				//面板动画
				float scaleX = mLedBitmapTarget.getScaleX();
				// A scaled strip is re-centred so it scales about the background centre, not its
				// own.
				if (scaleX != 1f) {
					refreshLedBitmapScale(scaleX);
				}
				
				mLedBitmapTarget.setTextureMapping(leftTexture / ledWidth, 0, rightTextture / ledWidth, 1f);
			}
		}
	}
	
	@Override
	protected void onGiftAnimationEnd() {
		if (mCurrentState == STATE_DISMISS) {
			return;
		}
		
		if (mLedBitmapLoader != null) {
			mLedBitmapLoader.release();
		}
		
		// Both targets and the loader are dropped, so loadLedTextBitmap has to run again before
		// the next addGiftImage.
		mLedBitmapTarget=null;
		mBackgroundTarget=null;
		
		mLedBitmapLoader = null;
		isVisible = false;
		isStartPlayLed = false;
		
		super.onGiftAnimationEnd();
	}
	
	@Override
	public void updateGiftPosition(float offsetY) {

		super.updateGiftPosition(offsetY);
		
		// The strip is shifted only while beginning or showing.
		if ((mCurrentState == STATE_BEGINNING || mCurrentState == STATE_SHOWING) 
				&& mLedBitmapTarget != null) {
			float lastY = mLedBitmapTarget.getTranslationY();
			mLedBitmapTarget.setTranslationY(lastY + offsetY);
		}
	}
	
	private void refreshLedBitmapScale(float scaleX) {
		if (mLedBitmapTarget != null) {
			mLedBitmapTarget.setScaleX(scaleX);
			mLedBitmapTarget.setScaleY(scaleX);
			// Offset 40 at scale 0.5 puts the strip centre 20 px from the background centre.
			float offsetXRealScale = mOffsetX * scaleX;
			float translateXRealScale = mBackGroundMid + offsetXRealScale;
			mLedBitmapTarget.setTranslationX(translateXRealScale);
		}
	}
	
	@Override
	public int onChildTextureDraw(GlAnimationView glAnimationView, int zIndex) {
		//Because the animation set and the internal elements have the SetScale function,
		//inside the animation to deal with the elements in the animation to redraw 
		if (!isVisible) {
			return zIndex;
		}
		
		// Background first, then the strip, each taking the next z index, so the strip draws on
		// top; returns the next free index.
		if (mBackgroundTarget != null) {
			mBackgroundTarget.onTextureDraw(glAnimationView, zIndex++);
		}
		nextLedFrame();
		if (isStartPlayLed && mLedBitmapTarget != null) {
			mLedBitmapTarget.onTextureDraw(glAnimationView, zIndex++);
		}
		
		return zIndex;
	}
	/**
	 * call the gift animation failed
	 */
	@Override
	public void onLoadFailed() {
		if (mBackgroundTarget != null && mCurrentState != STATE_DISMISS) {
			if (mGiftMessage != null) {
				// "cg_" ids ask the manager to download the resource zip and post an
				// EventShowGiftAnmi once ready; other ids report the failure with the parsed id.
				// Either way this animation fails.
				if (mGiftMessage.getGiftId().contains("cg_")) {
					Middleware2MPGiftMgr.Companion.getInstances().downloadColorEggResZip(mGiftMessage.getGiftName(),mGiftMessage.getLevel(), mGiftMessage, new Function1<CallBackMessage, Unit>() {
						@Override
						public Unit invoke(CallBackMessage callBackMessage) {
							if(callBackMessage.isReady()){
								EventShowGiftAnmi eventShowGiftAnmi=new EventShowGiftAnmi(callBackMessage.getMessage());
								RxBus.getDefault().post(eventShowGiftAnmi);
							}
							return null;
						}
					});
				} else {
					Middleware2MPGiftMgr.Companion.getInstances().loadMaterialFailed(StringUtils.safeParseInt(mGiftMessage.getGiftId()), mGiftMessage);
				}
			}
			onGiftAnimationFailed();
		}
	}
}
