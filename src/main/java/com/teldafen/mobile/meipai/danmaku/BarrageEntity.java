package com.teldafen.mobile.meipai.danmaku;

/**
 * One flying barrage: whose room it flies in, who sent it (id, nickname, avatar), its text and its
 * style.
 */
public class BarrageEntity {
    public long barrageOwnerId;
    public long senderId;
    public String senderNickname;
    public String senderAvatar;
    public String sendContent;
    public String style;
}
