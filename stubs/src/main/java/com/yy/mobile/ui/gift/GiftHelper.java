// Stand-in for the host app's gift helper: the gift result codes the plug-in compares with, and
// the combo gift entry (gift id, what its resource download answered, name).
package com.yy.mobile.ui.gift;

import com.yy.mobile.yyprotocol.core.Uint32;

public final class GiftHelper {
    public static final Uint32 PAID_GIFT_PROPS_SUCCESSFUL = new Uint32(0);
    public static final Uint32 FREE_GIFT_PROPS_NOT_ENOUGH = new Uint32(1);
    public static final Uint32 PAID_GIFT_PROPS_NOT_ENOUCH = new Uint32(1);
    public static final Uint32 PAID_GIFT_PROPS_SENDTOONESELF = new Uint32(2);
    public static final Uint32 PAID_GIFT_PROPS_NOTONFIRSTMIC = new Uint32(3);
    public static final Uint32 PAID_GIFT_PROPS_TICKET_NOTASINGER = new Uint32(4);
    public static final Uint32 PAID_GIFT_PROPS_UNUSE = new Uint32(6);
    public static final Uint32 PAID_GIFT_PROPS_EXCEED_LIMIT = new Uint32(9);
    public static final Uint32 PAID_GIFT_PROPS_USER_OP_FREQUENTLY = new Uint32(10);
    public static final Uint32 PAID_GIFT_PROPS_USER_NOT_IN_MATCH = new Uint32(11);
    public static final Uint32 PAID_GIFT_PROPS_VOTESRV_ERR = new Uint32(12);
    public static final Uint32 PAID_GIFT_PROPS_VOTE_ALREADY_END = new Uint32(13);
    public static final Uint32 PAID_GIFT_PROPS_VOTE_PAUSE = new Uint32(14);
    public static final Uint32 PAID_GIFT_PROPS_SEND_GUARD_GIFT = new Uint32(16);
    public static final Uint32 PAID_GIFT_PROPS_ACCOUNT_FREEZE = new Uint32(103116);
    public static final Uint32 PAID_GIFT_PROPS_LOCK_MONEY = new Uint32(103117);
    public static final Uint32 PAID_GIFT_PROPS_YB_FREEZE = new Uint32(103118);
    public static final Uint32 FREE_GIFT_PROPS_SENDTOONESELF = new Uint32(2);
    public static final Uint32 FREE_GIFT_PROPS_NOTONFIRSTMIC = new Uint32(3);
    public static final Uint32 FREE_GIFT_PROPS_TICKET_NOTASINGER = new Uint32(4);
    public static final Uint32 FREE_GIFT_PROPS_NO_BINDING = new Uint32(6);
    public static final Uint32 FREE_GIFT_PROPS_PC_LIMIT = new Uint32(9);
    public static final Uint32 FREE_GIFT_PROPS_TIME_LIMIT = new Uint32(10);
    public static final Uint32 FREE_GIFT_PROPS_VOTE_PAUSE = new Uint32(11);
    public static final Uint32 FREE_GIFT_PROPS_ACT_END = new Uint32(12);

    private GiftHelper() {
    }

    public static class ComboGiftInfoEntity {
        private final int giftId;
        private final Object giftFilePath;
        private final String giftName;

        public ComboGiftInfoEntity(int giftId, Object giftFilePath, String giftName) {
            this.giftId = giftId;
            this.giftFilePath = giftFilePath;
            this.giftName = giftName;
        }

        public int getGiftId() {
            return giftId;
        }

        public Object getGiftFilePath() {
            return giftFilePath;
        }

        public String getGiftName() {
            return giftName;
        }
    }
}
