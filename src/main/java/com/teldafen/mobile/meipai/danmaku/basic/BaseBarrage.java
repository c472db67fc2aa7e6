package com.teldafen.mobile.meipai.danmaku.basic;

import com.teldafen.mobile.meipai.danmaku.BarrageEntity;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * A queued barrage: the view's item carrying its entity as tag, the entity's text as its text.
 */
public class BaseBarrage {
    private final BaseDanmaku danmaku;

    public BaseBarrage(BaseDanmaku danmaku) {
        this.danmaku = danmaku;
    }

    public BaseDanmaku getDanmaku() {
        return danmaku;
    }

    public void setTag(BarrageEntity entity) {
        danmaku.setTag(entity);
        danmaku.text = entity == null ? null : entity.sendContent;
    }

    public void setTime(long time) {
        danmaku.setTime(time);
    }

    @Override
    public String toString() {
        return "BaseBarrage{" + danmaku + '}';
    }
}
