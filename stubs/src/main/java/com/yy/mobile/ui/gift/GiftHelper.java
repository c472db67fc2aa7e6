// Stand-in for the host app's gift helper: the gift result codes the plug-in compares with, and
// the combo gift entry (gift id, what its resource download answered, name).
package com.yy.mobile.ui.gift;

import com.yy.mobile.yyprotocol.core.Uint32;

public final class GiftHelper {
    public static final Uint32 PAID_GIFT_PROPS_SUCCESSFUL = new Uint32(0);
    public static final Uint32 FREE_GIFT_PROPS_NOT_ENOUGH = new Uint32(1);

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
