package com.teldafen.mobile.meipai.gift.animation.decoder;

/**
 * Base of the decoders: the drawing surface their GL targets draw on, if any. Targets shown as
 * views animate on their own; GL targets need the surface to keep redrawing while they play.
 */
public abstract class AnimationDecoder<T extends AnimationDecoder.AutoInvalidate> {

    /** A surface that can be asked to redraw on every frame while animations run. */
    public interface AutoInvalidate {
        void requestAutoInvalidate();
    }

    protected T mAnimationView;

    public void setAnimationView(T animationView) {
        mAnimationView = animationView;
    }

    protected void requestAutoInvalidate() {
        if (mAnimationView != null) {
            mAnimationView.requestAutoInvalidate();
        }
    }
}
