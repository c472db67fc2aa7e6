package com.teldafen.mobile.meipai.gift.animation.model;

/**
 * Where the panel's selection is: the page, the slot on that page and how many gifts that page
 * held (so the spot survives a change of page size); recordSendPosition keeps the selection as the
 * last sent gift's spot.
 */
public class GiftSelectRecorder {
    private int lastSelectIndex;
    private int lastSelectPosition;
    private int lastSelectPagerCount;
    private int lastSendPageIndex;
    private int lastSendPosition;
    private int lastSendPagerCount;

    public void recordSelectPosition(int pageIndex, int position, int pagerCount) {
        lastSelectIndex = pageIndex;
        lastSelectPosition = position;
        lastSelectPagerCount = pagerCount;
    }

    public void recordSendPosition() {
        lastSendPageIndex = lastSelectIndex;
        lastSendPosition = lastSelectPosition;
        lastSendPagerCount = lastSelectPagerCount;
    }

    public void resetAll() {
        recordSelectPosition(0, 0, 0);
        recordSendPosition();
    }

    public int getLastSelectIndex() {
        return lastSelectIndex;
    }

    public int getLastSelectPosition() {
        return lastSelectPosition;
    }

    public int getLastSelectPagerCount() {
        return lastSelectPagerCount;
    }

    public int getLastSendPageIndex() {
        return lastSendPageIndex;
    }

    public int getLastSendPosition() {
        return lastSendPosition;
    }

    public int getLastSendPagerCount() {
        return lastSendPagerCount;
    }

    @Override
    public String toString() {
        return "GiftSelectRecorder{select=" + lastSelectIndex + "/" + lastSelectPosition + "/" + lastSelectPagerCount
                + ", send=" + lastSendPageIndex + "/" + lastSendPosition + "/" + lastSendPagerCount + '}';
    }
}
