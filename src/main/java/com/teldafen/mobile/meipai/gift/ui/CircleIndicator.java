/*
 * Builds one round dot per page of a pager in a centered horizontal row and colors them white for
 * the selected page and gray otherwise. No dots appear until setViewPager is called. The page
 * listener recolors the dots on each selection. The data observer rebuilds every dot whenever the
 * observed adapter reports a change.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The gift panel's page dots: one dot per page of the pager it is set to, the current page's dot
 * lit. It follows the pager's page changes and its adapter's data changes.
 */
public class CircleIndicator extends LinearLayout {
    private static final int DOT_DP = 6;
    private ViewPager mViewPager;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final android.database.DataSetObserver mDataObserver = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    private PagerAdapter mObservedAdapter;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * viewPager must not be null, since it is used at once. Only the adapter set at this call is
     * observed, so an adapter set on the pager later is not followed until setViewPager runs
     * again.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        // Unhooking the old pager and adapter first keeps an earlier pager from still driving
        // these dots.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataObserver);
            mObservedAdapter = null;
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        if (viewPager.getAdapter() != null) {
            mObservedAdapter = viewPager.getAdapter();
            mObservedAdapter.registerDataSetObserver(mDataObserver);
        }
        createDots();
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Dot size in pixels is 6 dp times the density. At density 3.0 that gives 18 px, with a 9
        // px margin on each side.
        int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot, lp);
        }
        // New dots get their color only from select, so it runs after each rebuild. With no pager,
        // page 0 is assumed.
        select(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    /**
     * A position outside 0..count-1 leaves every dot gray.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
