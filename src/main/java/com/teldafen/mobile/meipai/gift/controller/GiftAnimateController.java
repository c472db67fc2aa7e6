package com.teldafen.mobile.meipai.gift.controller;

import com.teldafen.mobile.meipai.gift.animation.decoder.INGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each gift to the first registered decoder that takes it, and owns the dispatcher that
 * queues the large gifts. A gift's value orders what is shown first: the sender's weight (own
 * gifts weigh 1, others 0) outranks any combo count.
 */
public class GiftAnimateController implements GiftMessageDispatcher.IGiftDispatcherListener {

    /** One weight step is worth more than any combo count. */
    private static final int WEIGHT_UNIT = 1000000;

    private final List<INGiftAnimateDecoder> mDecoders = new CopyOnWriteArrayList<>();
    private final GiftMessageDispatcher mGiftMessageDispatcher;
    private boolean mIsPause;

    /** isLive: the controller serves a live room (the only kind of room here). */
    public GiftAnimateController(boolean isLive) {
        mGiftMessageDispatcher = new GiftMessageDispatcher(this);
    }

    public static int computeGiftValue(int doubleHit, int weight) {
        return weight * WEIGHT_UNIT + Math.min(Math.max(doubleHit, 0), WEIGHT_UNIT - 1);
    }

    /** The gift's value, or -1 for no gift. */
    public static int getGiftValue(GiftMessage giftMessage) {
        if (giftMessage == null) {
            return -1;
        }
        return computeGiftValue(giftMessage.getComboTo(), giftMessage.getWeight());
    }

    public void registerDecoder(INGiftAnimateDecoder decoder) {
        mDecoders.add(decoder);
    }

    public GiftMessageDispatcher getGiftMessageDispatcher() {
        return mGiftMessageDispatcher;
    }

    /** Shows one gift; false when paused or no decoder takes it. */
    public boolean sendGift(GiftMessage giftMessage) {
        if (mIsPause || giftMessage == null) {
            return false;
        }
        for (INGiftAnimateDecoder decoder : mDecoders) {
            if (decoder.dispatchGiftMessage(giftMessage)) {
                return true;
            }
        }
        return false;
    }

    /** Shows a list of gifts through the decoder that takes its first gift. */
    public boolean sendGift(ArrayList<GiftMessage> giftMessages) {
        if (mIsPause || giftMessages == null || giftMessages.isEmpty()) {
            return false;
        }
        for (INGiftAnimateDecoder decoder : mDecoders) {
            if (decoder.dispatchGiftMessage(giftMessages)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public INGiftAnimateDecoder findDecoderDealGiftMessage(GiftMessage giftMessage) {
        for (INGiftAnimateDecoder decoder : mDecoders) {
            if (decoder.checkGiftMessageFitDecoder(giftMessage)) {
                return decoder;
            }
        }
        return null;
    }

    public void onDisplaySizeChanged(int width, int height) {
        for (INGiftAnimateDecoder decoder : mDecoders) {
            decoder.onDisplaySizeChanged(width, height);
        }
    }

    public void onConfigurationChanged(int orientation) {
        for (INGiftAnimateDecoder decoder : mDecoders) {
            decoder.onConfigurationChanged(orientation);
        }
    }

    public void setPause(boolean isPause) {
        mIsPause = isPause;
        for (INGiftAnimateDecoder decoder : mDecoders) {
            decoder.setPause(isPause);
        }
    }

    public void clear() {
        mGiftMessageDispatcher.clear();
        for (INGiftAnimateDecoder decoder : mDecoders) {
            decoder.clear();
        }
    }

    public void release() {
        mGiftMessageDispatcher.release();
        for (INGiftAnimateDecoder decoder : mDecoders) {
            decoder.release();
        }
        mDecoders.clear();
    }
}
