package com.teldafen.mobile.meipai.gift.dispatcher;

import com.teldafen.mobile.meipai.gift.animation.decoder.INGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;

import java.util.ArrayList;

/** Queues the gifts that need a player or memory and hands them to their decoder when there is room. */
public interface IGiftMessageDispatcher {
    boolean receivedGiftMessage(GiftMessage giftMessage);

    boolean receivedGiftMessage(ArrayList<GiftMessage> giftMessage);

    /** A shown gift has gone: try the next ones. */
    void callOnGiftImageAnimDismisss();

    INGiftAnimateDecoder findDecoderDealGiftMessage(GiftMessage giftMessage);

    void clear();

    void release();
}
