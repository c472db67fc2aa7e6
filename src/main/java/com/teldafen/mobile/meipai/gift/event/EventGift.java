/*
 * Carries a queue of gift messages. The queue is null until setGiftMessages is called, and the
 * getter hands out that same queue object.
 */
package com.teldafen.mobile.meipai.gift.event;

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Gift messages received and waiting to be shown, oldest first. */
public class EventGift {
    private ConcurrentLinkedQueue<GiftMessage> giftMessages;

    public ConcurrentLinkedQueue<GiftMessage> getGiftMessages() {
        return giftMessages;
    }

    public void setGiftMessages(ConcurrentLinkedQueue<GiftMessage> giftMessages) {
        this.giftMessages = giftMessages;
    }
}
