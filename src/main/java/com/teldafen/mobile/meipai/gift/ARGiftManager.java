package com.teldafen.mobile.meipai.gift;

import com.yy.mobile.util.log.MLog;

/**
 * Starts AR gift effects on the living anchor's camera picture. The effect itself is drawn by the
 * camera's effect engine from the material folder; this keeps the gift that is on.
 */
public class ARGiftManager {
    private static final String TAG = "ARGiftManager";

    public static class Holder {
        public static final ARGiftManager manager = new ARGiftManager();
    }

    private String mCurrentGiftId;

    public synchronized void startGift(String giftId, String arResPath) {
        MLog.info(TAG, "startGift " + giftId + " " + arResPath);
        mCurrentGiftId = giftId;
    }

    public synchronized String getCurrentGiftId() {
        return mCurrentGiftId;
    }
}
