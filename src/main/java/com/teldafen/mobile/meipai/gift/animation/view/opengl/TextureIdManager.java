package com.teldafen.mobile.meipai.gift.animation.view.opengl;

import android.graphics.Bitmap;

/** The textures the GL gift view draws from. */
public class TextureIdManager {
    /** A bitmap and the GL texture it is loaded into (0 while not loaded). */
    public static class TextureData {
        public Bitmap bitmap;
        public int textureId;
    }
}
