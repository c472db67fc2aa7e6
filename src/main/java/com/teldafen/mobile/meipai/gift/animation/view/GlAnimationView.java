package com.teldafen.mobile.meipai.gift.animation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldafen.mobile.meipai.gift.animation.decoder.AnimationDecoder;
import com.teldafen.mobile.meipai.gift.animation.view.opengl.TextureIdManager;

/**
 * The surface GL gift targets draw on. No GL renderer is built here: a quad handed to drawQuad is
 * not drawn, while the targets' timelines run as they would.
 */
public class GlAnimationView extends View implements AnimationDecoder.AutoInvalidate {

    public GlAnimationView(Context context) {
        super(context);
    }

    public GlAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestAutoInvalidate() {
        postInvalidateOnAnimation();
    }

    /** Draws texture as a w x h quad centred at (x, y), turned by rotation degrees, at the zIndex-th layer. */
    public void drawQuad(TextureIdManager.TextureData texture, float x, float y, float w, float h, float rotation, float alpha, int zIndex) {
    }
}
