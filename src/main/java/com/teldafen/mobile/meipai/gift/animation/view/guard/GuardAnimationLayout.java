/*
 * Listens on the app's event bus while attached and queues each received guard info on the main
 * thread. playNext plays one at a time in a single love layout, added when first needed. The end
 * callback of each animation clears the playing flag and starts the next one. Detaching disposes
 * the subscription and empties the queue.
 */
package com.teldafen.mobile.meipai.gift.animation.view.guard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.mobile.RxBus;

import java.util.LinkedList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Plays the love guard animation for each new love guard posted on the bus as a GuardUserInfo,
 * one at a time in the order they came.
 */
public class GuardAnimationLayout extends FrameLayout {

    /**
     * Add appends and poll takes the oldest entry.
     */
    private final LinkedList<GuardUserInfo> mAnimationList = new LinkedList<>();
    private GuardLoveAnimationLayout mLoveLayout;
    /**
     * Set from the start of a love animation until its end callback; while it is set, new infos
     * only wait in the queue.
     */
    private boolean mIsPlaying;
    private Disposable mDisposable;

    public GuardAnimationLayout(Context context) {
        super(context);
    }

    public GuardAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach rather than in the constructor, so a detached layout gets no infos.
        // observeOn keeps every queue change on the main thread.
        mDisposable = RxBus.getDefault().register(GuardUserInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GuardUserInfo>() {
                    @Override
                    public void accept(GuardUserInfo info) {
                        addAnimation(info);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        clearAnimationList();
    }

    public void addAnimation(GuardUserInfo info) {
        mAnimationList.add(info);
        playNext();
    }

    private void playNext() {
        // Returns early both while an animation runs and when the queue is empty, so the last end
        // callback ends the chain.
        if (mIsPlaying || mAnimationList.isEmpty()) {
            return;
        }
        if (mLoveLayout == null) {
            // Created once, on first use, and reused for every later guard.
            mLoveLayout = new GuardLoveAnimationLayout(getContext());
            addView(mLoveLayout);
        }
        mIsPlaying = true;
        mLoveLayout.setGuardUserInfo(mAnimationList.poll());
        mLoveLayout.startLovingAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The queue moves on only through this callback, so startLovingAnimation must
                // report the end for the next guard to play.
                mIsPlaying = false;
                playNext();
            }
        });
    }

    /** Drops the animations waiting; the one playing ends on its own. */
    public void clearAnimationList() {
        mAnimationList.clear();
    }
}
