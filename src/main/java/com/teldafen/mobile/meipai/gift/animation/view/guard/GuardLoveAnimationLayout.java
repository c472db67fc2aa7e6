/*
 * Plays a guard-love show: two avatar panels fly in along cubic curves, then a light, an arrow,
 * stars, a color bar and a heart appear, and the layout fades out. init inflates the layout and
 * leaves it at alpha 0. onAttachedToWindow preloads the backgrounds and setGuardUserInfo fills in
 * the names and avatars. startLovingAnimation runs a 2000 ms entrance; its end shows the later
 * views, and 6000 ms after the start a 200 ms fade hides the layout and calls the caller's
 * listener. Detaching cancels any animator still running.
 */
package com.teldafen.mobile.meipai.gift.animation.view.guard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil;
import com.teldafen.mobile.meipai.gift.animation.view.percent.PercentFrameLayout;

/*
 * 守护爱情动画：男女头像沿曲线入场，随后显示光线、箭头、星星、颜色条和爱心，最后淡出；
 */

public class GuardLoveAnimationLayout extends RelativeLayout{
	/**
	 * Upper bound of the enter animator's value, used as a fraction of each measured path length.
	 * The final frame equals it exactly and snaps the panels to their recorded positions.
	 */
	private final float VALUE_ANIMATOR_END_VALUE = 0.533f;
	private final int VALUE_ANIMATOR_DURATION = 2000;
	/**
	 * Delay from the start of the entrance to the fade-out, so with the 200 ms fade the whole show
	 * lasts about 6200 ms.
	 */
	private final int TOTAL_DURATION = 6000;
	
	private View viewBackground;
	private View viewArrow;
	private View viewColorBar;
	private GuardLightView viewLight;
	private GuardStarView viewStar;
	private GuardLoveHeartView viewBubble;
	private PercentFrameLayout layoutLovingHeartMale;
	private PercentFrameLayout layoutLovingHeartFeMale;
	private TextView textViewMaleName;
	private TextView textViewFemaleName;
	private ImageView imageMaleAvatar;
	private ImageView imageFemaleAvatar;

	/**
	 * Resting spots of the two panels, read once on the first startLovingAnimation and reused as
	 * the end point of every entrance.
	 */
	private Point malePosition;
	private Point femalePosition;
	private Path malePath = new Path();
	private Path femalePath = new Path();
	
	private ValueAnimator enterAnimator;
	private ValueAnimator endAnimator;
	private ValueAnimator colorBarAnimator;
	private AnimatorSet arrowAnimatorSet;
	
	public GuardLoveAnimationLayout(Context context) {
		super(context);
		init();
	}

	public GuardLoveAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GuardLoveAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		inflate(getContext(),R.layout.meipai_live_layout_animation_guard_love,this);
		viewBackground = findViewById(R.id.view_background);
		viewArrow = findViewById(R.id.view_arrow);
		viewColorBar = findViewById(R.id.view_color_bar);
		viewLight = (GuardLightView) findViewById(R.id.view_light);
		layoutLovingHeartMale = (PercentFrameLayout) findViewById(R.id.layout_loving_heart_male);
		layoutLovingHeartFeMale = (PercentFrameLayout) findViewById(R.id.layout_loving_heart_female);
		viewStar = (GuardStarView) findViewById(R.id.view_star);
		viewBubble = (GuardLoveHeartView) findViewById(R.id.view_bubble);
		textViewMaleName = (TextView) findViewById(R.id.text_male_name);
		textViewFemaleName = (TextView) findViewById(R.id.text_female_name);
		imageMaleAvatar = (ImageView) findViewById(R.id.image_male_avatar);
		imageFemaleAvatar = (ImageView) findViewById(R.id.image_female_avatar);
		// The width is the shorter screen side, for example 1080 on a 1080x1920 screen in either
		// orientation.
		int width = Math.min(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setAlpha(0f);	//设置不可见，只有动画开始，可见；
	}

	// 当使用view的时候第一时间预加载图片资源；
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setBackgroundByUrl(viewBackground, "http://static.example/live_guard_love_animation_bg.png?id=4615");
		setBackgroundByUrl(viewArrow, "http://static.example/live_guard_love_arrow.png?id=4616");
		setBackgroundByUrl(viewColorBar, "http://static.example/live_guard_love_color_bar.png?id=4618");

		setBackgroundByUrl(layoutLovingHeartFeMale, "http://static.example/live_guard_love_female_bg.png?id=4619");
		setBackgroundByUrl(layoutLovingHeartMale, "http://static.example/live_guard_love_male_bg.png?id=4621");

	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setBackgroundVisible(newConfig);
	}

	/**
	 * 设置背景是否可见，如果是横屏则不显示，竖屏则显示
     * @param newConfig
     */
	private void setBackgroundVisible(Configuration newConfig) {
		// The background panel is shown only in portrait, both here and at every start via
		// resetView.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			viewBackground.setVisibility(GONE);
		}else{
			viewBackground.setVisibility(VISIBLE);
		}
	}

	/**
	 * 加载网络图片并设置为 view 的背景
     * @param view
     * @param url
     */
	private void setBackgroundByUrl(final View view, String url) {
		GlideUtil.loadImage(this, url,new SimpleTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
				view.setBackground(drawable);
			}
		});
	}
	
	public void setGuardUserInfo(GuardUserInfo guardUserInfo){
		// Returns without loading when there is no context, or when the hosting Activity is
		// already destroyed on API 17 and up, where isDestroyed exists. This keeps image loads
		// from starting for a finished screen.
		if(getContext()==null||(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1&&((Activity)getContext()).isDestroyed())){
			return;
		}
		textViewMaleName.setText(guardUserInfo.getMaleName());
		textViewFemaleName.setText(guardUserInfo.getFemaleName());
		
		//头像为空时使用默认头像；
		if (TextUtils.isEmpty(guardUserInfo.getMaleAvatar())) {
			GlideUtil.loadCircleImage(getContext(),imageMaleAvatar,R.drawable.live_icon_avatar_large);
		}else{
			GlideUtil.loadCircleImage(getContext(),imageMaleAvatar,guardUserInfo.getMaleAvatar());
		}
		if (TextUtils.isEmpty(guardUserInfo.getFemaleAvatar())) {
			GlideUtil.loadCircleImage(getContext(),imageFemaleAvatar,R.drawable.live_icon_avatar_large);
		}else{
			GlideUtil.loadCircleImage(getContext(),imageFemaleAvatar,guardUserInfo.getFemaleAvatar());
		}
	}
	
	public void startLovingAnimation(final AnimatorListenerAdapter listener){
		// A call made while the entrance is still running is ignored, so it cannot restart midway.
		if(enterAnimator!=null&&enterAnimator.isRunning()){
			return;
		}
		//记录头像布局的初始位置，作为入场动画的终点；
		if(malePosition==null||femalePosition==null){
			// Only the first reading is kept. Later readings would return wherever the animation
			// last placed the panels.
			malePosition = new Point((int)layoutLovingHeartMale.getX(), (int)layoutLovingHeartMale.getY());
			femalePosition = new Point((int)layoutLovingHeartFeMale.getX(),(int) layoutLovingHeartFeMale.getY());
		}
		// Restores visibility and alpha left over from a previous fade and hides the later-stage
		// views before the new entrance.
		resetView();
		enterAnimator = ValueAnimator.ofFloat(0,VALUE_ANIMATOR_END_VALUE);
		enterAnimator.setDuration(VALUE_ANIMATOR_DURATION);
		enterAnimator.setInterpolator(new DecelerateInterpolator());
		
		//男从左侧、女从右侧沿三次贝塞尔曲线移动到初始位置；
		malePath.reset();
		// The male curve starts one panel width off the left edge at the resting height. With a
		// resting point of (100, 50) the control points are (20, 100) and (60, 0), which pull the
		// path down toward y 100 and then up toward y 0 before it lands on (100, 50).
		malePath.moveTo(-layoutLovingHeartMale.getWidth(), malePosition.y);
		malePath.cubicTo(malePosition.x/5f, malePosition.y*2, malePosition.x/5f*3, 0, malePosition.x, malePosition.y);
		
		femalePath.reset();
		// The female curve mirrors this from the right edge, with its control x values measured
		// back from the layout width.
		femalePath.moveTo(getWidth(), femalePosition.y);
		femalePath.cubicTo(getWidth()-femalePosition.x/5f, femalePosition.y*2, getWidth()-femalePosition.x/5f*3, 0, femalePosition.x, femalePosition.y);
		
		// forceClosed is true, so each measured length also covers the straight segment back to
		// the start, and the animated fraction is taken of that total.
		final PathMeasure malePathMeasure = new PathMeasure(malePath, true);
		final PathMeasure femalePathMeasure = new PathMeasure(femalePath, true);
		
		enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			float[] malePoint = new float[2];
			float[] femalePoint = new float[2];

			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// On the final value the panels snap to the recorded resting positions instead of
				// a point taken from the path.
				if (value == VALUE_ANIMATOR_END_VALUE) {
					malePoint[0] = malePosition.x;
					malePoint[1] = malePosition.y;
					femalePoint[0] = femalePosition.x;
					femalePoint[1] = femalePosition.y;
				} else {
					float[] point = new float[2];

					// 此方法返回当前在这条路径上走的路程返回其相关的坐标点（x,y）和该点的正切值。
					malePathMeasure.getPosTan((malePathMeasure.getLength()) * value, point, null);
					// The male panel takes a new point only when it lies further right than the
					// last one, or on the first frame while x is still 0, so it never steps back
					// leftward. The female check mirrors this toward the left.
					if (malePoint[0] == 0 || point[0] > malePoint[0]) {
						malePoint[0] = point[0];
						malePoint[1] = point[1];
					}
					
					femalePathMeasure.getPosTan((femalePathMeasure.getLength()) * value, point, null);
					if (femalePoint[0] == 0 || point[0]<femalePoint[0]) {
						femalePoint[0] = point[0];
						femalePoint[1] = point[1];
					}
				}
				
				layoutLovingHeartMale.setX(malePoint[0]);
				layoutLovingHeartMale.setY(malePoint[1]);

				layoutLovingHeartFeMale.setX(femalePoint[0]);
				layoutLovingHeartFeMale.setY(femalePoint[1]);
			}
		});
		
		enterAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// No handler means the view is detached, so the later stages are skipped.
				if(getHandler()==null){
					return;
				}
				// Making viewLight visible also resets its fade and starts its own redraw loop.
				viewLight.setVisibility(VISIBLE);
				viewArrow.setVisibility(VISIBLE);
				startArrowAnimation();
				viewBubble.setVisibility(VISIBLE);
				// The star, color bar and heart start 400 ms after the light, arrow and bubble
				// appear.
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						viewStar.setVisibility(VISIBLE);
						viewStar.startAnimation();
						startColorBarAnimation();
						viewBubble.startHeartAnimation();
					}
				}, 400);
			}
		});
		enterAnimator.start();
		// The fade-out is timed from the start of the entrance, not from its end, and is scheduled
		// only while attached.
		if(getHandler()!=null){
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startEndAnimation(listener);// 6000ms：结束动画
				}
			}, TOTAL_DURATION);
		}
	}

	/**
	 * 淡出结束动画，结束后隐藏并回调外部监听
     * @param listener
     */
	private void startEndAnimation(final AnimatorListenerAdapter listener) {
		endAnimator = ValueAnimator.ofFloat(1,0f);
		endAnimator.setDuration(200);
		endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animatedValue = (Float) animation.getAnimatedValue();
				setAlpha(animatedValue);
			}
		});
		endAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				setVisibility(GONE);
			}
		});
		// Listeners run in the order they were added, so the layout is already GONE when the
		// caller's onAnimationEnd fires.
		endAnimator.addListener(listener);//动画结束时回调外部传入的监听；
		endAnimator.start();
	}
	
	private void startColorBarAnimation() {
		// The keyframes overshoot to 1.1, dip to 0.95, rise to 1.05 and settle at 1 over 800 ms.
		// This gives a bounce starting from the zero scale set in resetView.
		colorBarAnimator = ValueAnimator.ofFloat(0,1.1f,0.95f,1.05f,1);
		colorBarAnimator.setDuration(800);
		colorBarAnimator.setInterpolator(new DecelerateInterpolator());
		colorBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float currentValue = (Float) animation.getAnimatedValue();
				viewColorBar.setScaleX(currentValue);
				viewColorBar.setScaleY(currentValue);
			}
		});
		colorBarAnimator.start();
	}

	private void startArrowAnimation() {
		// The arrow flies in from one width past the left edge and one height below its place, and
		// ends at its current layout position after 500 ms.
		ObjectAnimator objectX = ObjectAnimator.ofFloat(viewArrow, "x", -viewArrow.getWidth(), viewArrow.getX());
		ObjectAnimator objectY = ObjectAnimator.ofFloat(viewArrow, "y", viewArrow.getY() + viewArrow.getHeight(), viewArrow.getY());

		arrowAnimatorSet = new AnimatorSet();
		arrowAnimatorSet.setInterpolator(new DecelerateInterpolator());
        arrowAnimatorSet.setDuration(500);
		arrowAnimatorSet.playTogether(objectX, objectY);
		arrowAnimatorSet.start();
	}
	
	private void resetView() {
		setVisibility(VISIBLE);//取消动画结束之前的取消可见
		viewLight.setVisibility(GONE);
		viewArrow.setVisibility(GONE);
		viewStar.setVisibility(GONE);
		// Zero scale hides the color bar until startColorBarAnimation grows it.
		viewColorBar.setScaleX(0);
		viewColorBar.setScaleY(0);
		setAlpha(1f);//取消动画结束之前的设置不可见；
		// Applies the current orientation, because onConfigurationChanged fires only when it
		// changes.
		setBackgroundVisible(getContext().getResources().getConfiguration());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling an Android animator also delivers onAnimationEnd. A cancelled fade therefore
		// still hides the layout and calls the caller's listener.
		if(enterAnimator!=null&&enterAnimator.isRunning()){
			enterAnimator.cancel();
		}
		if(endAnimator!=null&&endAnimator.isRunning()){
			endAnimator.cancel();
		}
		if(colorBarAnimator!=null&&colorBarAnimator.isRunning()){
			colorBarAnimator.cancel();
		}
		if(arrowAnimatorSet!=null&&arrowAnimatorSet.isRunning()){
			arrowAnimatorSet.cancel();
		}
	}
}
