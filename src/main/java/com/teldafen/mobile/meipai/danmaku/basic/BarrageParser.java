package com.teldafen.mobile.meipai.danmaku.basic;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Live barrages come one by one from the room, so the view starts with none.
 */
public class BarrageParser extends BaseDanmakuParser {
    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
