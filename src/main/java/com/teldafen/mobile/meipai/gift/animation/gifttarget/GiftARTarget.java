package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;

/**
 * An AR gift: its effect is put on the anchor's camera picture by the AR engine from the material
 * folder, so nothing is added to the gift views.
 */
public class GiftARTarget extends GiftTarget {

    private String mARMaterialPath;

    public GiftARTarget(boolean isGL) {
        super(isGL);
    }

    public void setARMaterialPath(String path) {
        mARMaterialPath = path;
    }

    public String getARMaterialPath() {
        return mARMaterialPath;
    }

    @Override
    protected void addGiftImage(Context context, ViewGroup rootGroup, float left, float top, int zIndex) {
    }

    @Override
    protected Object getGiftImage() {
        return null;
    }

    @Override
    public int onChildTextureDraw(GlAnimationView glAnimationView, int zIndex) {
        return zIndex;
    }
}
