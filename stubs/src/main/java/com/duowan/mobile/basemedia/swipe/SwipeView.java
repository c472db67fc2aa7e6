// Stand-in for the host app's room swipe: the touch layer of a room, holding the room's content. A
// horizontal swipe moves the content to LEFT (cleared) or back to CENTER; a vertical one goes to TOP
// or BOTTOM (next or previous room). The delegate says what is dragged and hears the scroll and
// where it ended. Taps and short moves go to the content; a drag past the touch slop is the swipe
// view's own, taken from the content's views as a swipe container does, but for a drag that a view
// under the finger (the chat list, a side slot's pages) can still scroll that way.
package com.duowan.mobile.basemedia.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeView extends FrameLayout {
    private final int touchSlop;
    private SwipeViewDelegate delegate;
    private SwipeDirection position = SwipeDirection.CENTER;
    private float downX;
    private float downY;

    public SwipeView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(SwipeViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        boolean vertical = Math.abs(dy) > Math.abs(dx);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop
                && !scrolls(this, downX, downY, vertical, (vertical ? dy : dx) > 0 ? -1 : 1);
    }

    /** Whether a view under the point (in the view's own coordinates) scrolls that way on the axis. */
    private static boolean scrolls(View view, float x, float y, boolean vertical, int direction) {
        if (vertical ? view.canScrollVertically(direction) : view.canScrollHorizontally(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && scrolls(child, cx, cy, vertical, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        boolean vertical = Math.abs(dy) > Math.abs(dx);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                SwipeDirection target = target(dx, dy, vertical);
                if (target != position) {
                    int size = vertical ? getHeight() : getWidth();
                    float percent = size == 0 ? 1f : Math.min(1f, Math.abs(vertical ? dy : dx) / size);
                    delegate.onScroll(position, target, (int) dx, (int) dy, percent, vertical);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop) {
                    SwipeDirection to = target(dx, dy, vertical);
                    if (to != position) {
                        flingToDirection(position, to, 0, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private SwipeDirection target(float dx, float dy, boolean vertical) {
        if (position != SwipeDirection.CENTER) {
            // from a side only the way back leads somewhere
            return position == SwipeDirection.LEFT && !vertical && dx > 0 ? SwipeDirection.CENTER : position;
        }
        if (vertical) {
            return dy < 0 ? SwipeDirection.TOP : SwipeDirection.BOTTOM;
        }
        return dx < 0 ? SwipeDirection.LEFT : SwipeDirection.RIGHT;
    }

    /** Moves the dragged view from one place to another, then tells the delegate. */
    public void flingToDirection(SwipeDirection from, SwipeDirection to, int velocity, boolean animate) {
        delegate.onFling(from, to, velocity);
        View drag = delegate.getDragView(to == SwipeDirection.CENTER ? from : to);
        if (drag != null) {
            // LEFT takes the content off the screen; any other place shows the dragged view.
            drag.setTranslationX(to == SwipeDirection.LEFT ? -getWidth() : 0f);
            drag.setVisibility(to == SwipeDirection.LEFT ? View.INVISIBLE : View.VISIBLE);
        }
        position = to;
        delegate.onScrollFinish(from, to);
    }
}
