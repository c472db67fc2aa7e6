package com.teldafen.mobile.meipai.gift.animation.decoder.sub;

import android.content.Context;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;

import java.util.ArrayList;

/** Small gifts (and their eggs) of the bottom layer: level 1 and lower gifts, shown under the room's other layers. */
public class LiveSmallBottomGiftAnimateDecoder extends LiveSmallGiftAnimateDecoder {

    public LiveSmallBottomGiftAnimateDecoder(Context context, ViewGroup giftViewGroup) {
        super(context, giftViewGroup);
    }

    @Override
    public boolean checkGiftMessageFitDecoder(GiftMessage giftMessage) {
        return super.checkGiftMessageFitDecoder(giftMessage)
                && (giftMessage.getGift_type() != desireGiftMessageType() || giftMessage.getLevel() <= 1);
    }

    /** A list goes where its first gift goes. */
    @Override
    public boolean checkGiftMessageFitDecoder(ArrayList<GiftMessage> giftMessages) {
        return giftMessages != null && !giftMessages.isEmpty() && checkGiftMessageFitDecoder(giftMessages.get(0));
    }
}
