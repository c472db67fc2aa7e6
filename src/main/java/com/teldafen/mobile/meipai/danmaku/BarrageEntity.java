package com.teldafen.mobile.meipai.danmaku;

import android.graphics.Bitmap;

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
    /** The sender's avatar once loaded, drawn at the head of the barrage. */
    public Bitmap avatarBitmap;

    @Override
    public String toString() {
        return "BarrageEntity{barrageOwnerId=" + barrageOwnerId + ", senderId=" + senderId + ", senderNickname='"
                + senderNickname + "', sendContent='" + sendContent + "', style='" + style + "'}";
    }
}
