/*
 * Holds the state of one textured quad and hands it to GlAnimationView.drawQuad when the view
 * draws. The BasicTransformations setters only store values, and onTextureDraw combines them: the
 * passed position is x, y plus translation, and the passed size is the layout size times scale.
 * The texture comes from setTextureData or from addDrawable, which reads a bitmap through
 * AnimateResourceLoader on the calling thread. Nothing is drawn until a view and texture data are
 * present.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.graphics.Bitmap;

import com.teldafen.mobile.meipai.gift.animation.BasicTransformations;
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.teldafen.mobile.meipai.gift.animation.view.opengl.TextureIdManager;

/**
 * One textured quad of a GL gift: its size, centre (x, y) plus translation, scale, rotation and alpha.
 * The whole texture is drawn.
 */
public class GlImageTarget implements BasicTransformations {

    public interface OnLoadImageFailedListener {
        void onLoadFailed();
    }

    private TextureIdManager.TextureData mTextureData;
    private OnLoadImageFailedListener mOnLoadImageFailedListener;
    /**
     * When false, onTextureDraw skips texture data whose bitmap is null; when true, the default,
     * such data still goes to drawQuad.
     */
    private boolean mIsDrawWhenLoadBitmap = true;
    private int mWidth;
    private int mHeight;
    private float mX;
    private float mY;
    private float mTranslationX;
    private float mTranslationY;
    /**
     * Scale and alpha start at 1, so an untransformed quad draws at its layout size with full
     * alpha.
     */
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mRotation;
    private float mAlpha = 1f;

    public void setIsDrawWhenLoadBitmap(boolean draw) {
        mIsDrawWhenLoadBitmap = draw;
    }

    public void setTextureData(TextureIdManager.TextureData textureData) {
        mTextureData = textureData;
    }

    public void setOnLoadImageFailedListener(OnLoadImageFailedListener listener) {
        mOnLoadImageFailedListener = listener;
    }

    /** Loads the image at path as this quad's texture; the listener hears when it cannot be read. */
    public void addDrawable(String path) {
        // Returns a cached bitmap when one is held, otherwise decodes the file on this thread.
        Bitmap bitmap = AnimateResourceLoader.getInstance().synLoadSdCardImage(path);
        if (bitmap == null) {
            if (mOnLoadImageFailedListener != null) {
                mOnLoadImageFailedListener.onLoadFailed();
            }
            // On failure the earlier texture data is kept, so a texture set before still draws.
            return;
        }
        // A new TextureData replaces the old one instead of changing it, so data passed in through
        // setTextureData is left as it was.
        mTextureData = new TextureIdManager.TextureData();
        mTextureData.bitmap = bitmap;
    }

    /**
     * Size before scale; until this is called both are 0 and the quad is drawn with zero size.
     */
    public void setLayoutParams(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getX() {
        return mX;
    }

    public void setY(float y) {
        mY = y;
    }

    public float getY() {
        return mY;
    }

    /** Kept for callers; the quad draws its whole texture, so the fractions are not used. */
    public void setTextureMapping(float left, float top, float right, float bottom) {
    }

    public void onTextureDraw(GlAnimationView glAnimationView, int zIndex) {
        if (glAnimationView == null || mTextureData == null || (!mIsDrawWhenLoadBitmap && mTextureData.bitmap == null)) {
            return;
        }
        // Example: x 100, translationX 20, width 50, scaleX 2 give x 120 and width 100.
        glAnimationView.drawQuad(mTextureData, mX + mTranslationX, mY + mTranslationY,
                mWidth * mScaleX, mHeight * mScaleY, mRotation, mAlpha, zIndex);
    }

    @Override
    public void setTranslationX(float x) {
        mTranslationX = x;
    }

    @Override
    public void setTranslationY(float y) {
        mTranslationY = y;
    }

    @Override
    public float getTranslationX() {
        return mTranslationX;
    }

    @Override
    public float getTranslationY() {
        return mTranslationY;
    }

    @Override
    public void setScaleX(float scale) {
        mScaleX = scale;
    }

    @Override
    public void setScaleY(float scale) {
        mScaleY = scale;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }
}
