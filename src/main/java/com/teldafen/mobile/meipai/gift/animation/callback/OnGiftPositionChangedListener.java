package com.teldafen.mobile.meipai.gift.animation.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;

/**
 * Told when a small gift moves, so what rides on it (its egg) can follow; a coordinate of -1 means
 * "take it from the gift".
 */
public interface OnGiftPositionChangedListener {
    void onChanged(@NonNull GiftTarget littleGiftTarget, @Nullable GiftTarget targetEgg, float updateByX, float updateByY);
}
