/*
 * Contract for gift animation decoders: matching messages to a decoder by gift type, dispatching
 * single messages or lists, building targets from rule files, and reacting to display size,
 * orientation, pause, bottom margin and teardown.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder;

import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher;

import java.util.ArrayList;

public interface INGiftAnimateDecoder {
    
    public boolean checkGiftMessageFitDecoder(GiftMessage message);
    
    public boolean checkGiftMessageFitDecoder(ArrayList<GiftMessage> message);
    
    public void onDisplaySizeChanged(int width, int height);

	public void onConfigurationChanged(int mOrientation);

    public boolean dispatchGiftMessage(GiftMessage message);
    
    public boolean dispatchGiftMessage(ArrayList<GiftMessage> message);
    
    /**
     * In AbstractAnimateDecoder this is reached only after checkGiftMessageFitDecoder accepts the
     * message.
     */
    public boolean dealWithGiftMessage(GiftMessage message);
    
    public boolean dealWithGiftMessage(ArrayList<GiftMessage> message);
    
    public void addGiftTargetToGroup(GiftTarget target);
    
    public void addGiftTargetToGroup(ArrayList<GiftTarget> targets);

    public void addGestureGiftToGroup(GiftTarget target);
    
    public GiftTarget loadGiftImageTarget(GiftMessage message);
    
    public GiftTarget loadGiftImageTarget(GiftMessage message, GiftRule rule);
    
    public GiftRule loadGiftRule(String giftId, String giftLocalPath , String ruleName , GiftMessage giftMessage);
    
    public void clear();
    
    /**
     * AbstractAnimateDecoder's release calls clear, then drops its context and view group.
     */
    public void release();
    
    /**
     * Compared with GiftMessage.getGift_type to decide whether a message fits this decoder.
     */
    public int desireGiftMessageType();
    
    public void setPause(boolean isPause);
    
    public void setBottomMargin(int offset);
    
    public GiftMessageDispatcher.GiftDispatchMessage checkGiftNeedWatitForDispatch(GiftMessage message);
    
    public void doSomeWithGiftTargetByDispatcher(GiftTarget target, GiftMessageDispatcher.DispatcherAttachMessage attachedMessage);
}
