/*
 * Draws a network-loaded bitmap stretched over the whole view, rotating it about the center and
 * fading it in. Loading starts in onAttachedToWindow, and the invalidate after the bitmap arrives
 * triggers onDraw, which posts drawRunnable 25 ms ahead so that each frame schedules the next.
 * setVisibility restarts the fade and starts or stops that loop, and detaching cancels it.
 */
package com.teldafen.mobile.meipai.gift.animation.view.guard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 光线控件：在 onDraw() 中不断重绘，实现图片旋转并渐显；
 */

@SuppressLint("MissingBraces")
public class GuardLightView extends View{
	/**
	 * Fade-in length in milliseconds. With 25 ms frames the alpha step is 255*25/500 = 12.75, so
	 * full opacity is reached after 20 frames.
	 */
	private final int alphaTime = 500;
	private final int DELAY_DURATION = 25;
	private Paint paint;
	private Rect srcRect = new Rect();
	private Rect targetRect = new Rect();
	private Bitmap bitmap;
	private float rotate = 0f;
	private float currentAlpha = 0f;

	public GuardLightView(Context context) {
		super(context);
		init();
	}

	public GuardLightView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GuardLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(bitmap==null){
			return;
		}
		if (currentAlpha < 255) {
			currentAlpha += 255 * DELAY_DURATION / (float) alphaTime;
			paint.setAlpha((int) currentAlpha);
		}
		canvas.rotate(rotate, getWidth()/2, getHeight()/2);
		rotate += 1;
		// The angle grows one degree per frame and wraps back to 1 once it passes 360, so after
		// the first turn it stays in 1..360.
		if(rotate>360){
			rotate=1;
		}
		targetRect.set(0, 0, getWidth(), getHeight());
		srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawBitmap(bitmap, srcRect, targetRect, paint);
		removeOrPostMessage(true);
	}

	//每隔一段时间触发 view 的重绘
	private Runnable drawRunnable=new Runnable(){
		@Override
		public void run() {
			invalidate();
		};
	};

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		removeOrPostMessage(visibility==View.VISIBLE);
		if (visibility==View.VISIBLE) {
			currentAlpha=0;
		}
	}

	/**
	 * Removing first keeps at most one redraw pending. Without a handler, when the view is not
	 * attached, nothing is posted or removed.
	 */
	private void removeOrPostMessage(boolean isPost){
		if (getHandler()==null) {
			return;
		}
		getHandler().removeCallbacks(drawRunnable);
		if(isPost){
			getHandler().postDelayed(drawRunnable,DELAY_DURATION);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The bitmap arrives asynchronously, and until then onDraw returns early and schedules no
		// redraw.
		Glide.with(this).asBitmap().load("http://static.example/live_guard_love_light.png?id=4620").into(new SimpleTarget<Bitmap>(){
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				bitmap = resource;
				invalidate();
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeOrPostMessage(false);
		removeCallbacks(drawRunnable);
	}
}
