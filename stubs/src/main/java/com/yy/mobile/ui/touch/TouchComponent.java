// Stand-in for the host app's touch component: the room's touch layer, a SwipeView that takes the
// place of the room's content (the view tagged CONTENT_TAG in the room's layout) and holds it, while
// the component's own view is the slide-channel cover. Swiping left clears the screen: the content
// is taken away, and brought back by swiping right; while that swipe goes, the after-clear behaviour
// fades in. A vertical swipe drags in the cover. Where a swipe ends goes to onScrollFinish and the
// room's swipe listener.
package com.yy.mobile.ui.touch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.swipe.SwipeSurfaceView;
import com.duowan.mobile.basemedia.swipe.SwipeView;
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior;

public class TouchComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    public static final String CONTENT_TAG = "live_room_content";

    protected SwipeView swipeView;
    protected SwipeSurfaceView mSwipeSurfaceView;
    protected View content;
    protected boolean autoSlide;
    protected SwipeViewDelegate mSwipeListener;
    private String preThumbUrl = "";
    private String nextThumbUrl = "";

    private final SwipeViewDelegate delegate = new SwipeViewDelegate() {
        @Override
        public View getDragView(SwipeDirection direction) {
            return TouchComponent.this.getDragView(direction);
        }

        @Override
        public void onFling(SwipeDirection fromDirection, SwipeDirection toDirection, int velocity) {
            if (mSwipeListener != null) {
                mSwipeListener.onFling(fromDirection, toDirection, velocity);
            }
        }

        @Override
        public void onScroll(SwipeDirection fromPosition, SwipeDirection toPosition, int x, int y, float percent, boolean isVerticalScroll) {
            // only the clearing swipe and the way back fade the after-clear view in and out
            IBasicFunctionBehavior behavior = fromPosition == SwipeDirection.LEFT || toPosition == SwipeDirection.LEFT
                    ? getBasicFunctionBehavior() : null;
            if (behavior != null) {
                behavior.transformSwipeAlpha(toPosition == SwipeDirection.LEFT ? percent : 1f - percent);
            }
            if (mSwipeListener != null) {
                mSwipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll);
            }
        }

        @Override
        public void onScrollFinish(SwipeDirection fromDirection, SwipeDirection toDirection) {
            TouchComponent.this.onScrollFinish(fromDirection, toDirection);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeView = new SwipeView(inflater.getContext());
        swipeView.setDelegate(delegate);
        mSwipeSurfaceView = new SwipeSurfaceView(inflater.getContext());
        return mSwipeSurfaceView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = getActivity().getWindow().getDecorView().findViewWithTag(CONTENT_TAG);
        replace(content, swipeView);
        swipeView.addView(content);
    }

    @Override
    public void onDestroyView() {
        // the content goes back to its place, for the components of the room's next template
        swipeView.removeView(content);
        replace(swipeView, content);
        super.onDestroyView();
    }

    private static void replace(View old, View view) {
        ViewGroup parent = (ViewGroup) old.getParent();
        parent.addView(view, parent.indexOfChild(old));
        parent.removeView(old);
    }

    public void setSwipeListener(SwipeViewDelegate listener) {
        mSwipeListener = listener;
    }

    public void setSwipeDrawables(String preThumbUrl, String nextThumbUrl) {
        this.preThumbUrl = preThumbUrl;
        this.nextThumbUrl = nextThumbUrl;
    }

    /** What a swipe towards direction drags: the room's content. */
    public View getDragView(SwipeDirection direction) {
        return content;
    }

    /** The cover of the room a vertical swipe leads to: up the next one, down the previous one. */
    protected View getSlideChannelMask(SwipeDirection direction) {
        mSwipeSurfaceView.showCover(direction == SwipeDirection.TOP ? nextThumbUrl : preThumbUrl);
        return mSwipeSurfaceView;
    }

    public void onScrollFinish(SwipeDirection fromDirection, SwipeDirection toDirection) {
        if (mSwipeListener != null) {
            mSwipeListener.onScrollFinish(fromDirection, toDirection);
        }
    }

    /** The view that fades in while the screen is swiped clear; none by default. */
    public IBasicFunctionBehavior getBasicFunctionBehavior() {
        return null;
    }
}
