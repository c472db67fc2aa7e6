// Stand-in for the host app's gift protocol constants: the request key that marks a combo send.
package com.yymobile.core.gift;

public final class GiftProtocol {
    public static final String MULTI_COMBO_FLAG = "multi_combo_flag";

    private GiftProtocol() {
    }
}
