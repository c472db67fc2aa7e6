package com.teldafen.mobile.meipai.danmaku;

import java.util.Map;

/**
 * One barrage type the user may send, as the barrage status answer lists it (one map per type):
 * its label, how many are left to send, and its style ("2" is the colourful one, as on a flying
 * barrage).
 */
public class BarrageTypeEntity {
    private final String bs_label;
    private final String remain_num;
    private final String bs_style;

    public BarrageTypeEntity(Map<String, String> item) {
        bs_label = item.get("bs_label");
        remain_num = item.get("remain_num");
        bs_style = item.get("bs_style");
    }

    public String getBs_label() {
        return bs_label;
    }

    public String getRemain_num() {
        return remain_num;
    }

    public String getBs_style() {
        return bs_style;
    }

    public boolean isColorfulStyle() {
        return "2".equals(bs_style);
    }
}
