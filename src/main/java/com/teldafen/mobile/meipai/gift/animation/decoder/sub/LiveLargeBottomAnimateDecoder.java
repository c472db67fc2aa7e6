package com.teldafen.mobile.meipai.gift.animation.decoder.sub;

import android.content.Context;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher;

import java.util.ArrayList;

/** Large gifts of the bottom layer: level 1 and lower gifts, shown under the room's other layers. */
public class LiveLargeBottomAnimateDecoder extends LiveLargeAnimateDecoder {

    public LiveLargeBottomAnimateDecoder(Context context, ViewGroup viewGroup, GiftMessageDispatcher dispatcher) {
        super(context, viewGroup, dispatcher);
    }

    @Override
    public boolean checkGiftMessageFitDecoder(GiftMessage giftMessage) {
        return super.checkGiftMessageFitDecoder(giftMessage) && giftMessage.getLevel() <= 1;
    }

    /** A list goes where its first gift goes. */
    @Override
    public boolean checkGiftMessageFitDecoder(ArrayList<GiftMessage> giftMessages) {
        return giftMessages != null && !giftMessages.isEmpty() && checkGiftMessageFitDecoder(giftMessages.get(0));
    }
}
