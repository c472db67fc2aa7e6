package com.teldafen.mobile.meipai.gift.animation;

/**
 * What a gift animation moves on the thing it shows (a view or a GL quad): position, scale,
 * rotation and alpha. Views already have these members.
 */
public interface BasicTransformations {
    void setTranslationX(float x);

    void setTranslationY(float y);

    float getTranslationX();

    float getTranslationY();

    void setScaleX(float scale);

    void setScaleY(float scale);

    float getScaleX();

    float getScaleY();

    void setRotation(float rotation);

    float getRotation();

    void setAlpha(float alpha);

    float getAlpha();
}
