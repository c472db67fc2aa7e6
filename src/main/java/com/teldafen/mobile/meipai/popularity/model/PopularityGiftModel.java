package com.teldafen.mobile.meipai.popularity.model;

import com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiProtocols;

/**
 * The viewer's popularity gift: its id (0 until an answer), how many the viewer holds, how many
 * more can be earned today, and whether an answer has arrived.
 */
public class PopularityGiftModel {
    public int giftId;
    public int userGiftNum;
    private int allowGetCount;
    private boolean requestIsCallBack;

    /** A failed answer only marks that an answer came. */
    public void update(MeiPaiCallApiProtocols.MeiPaiCallInfoRsp resp) {
        requestIsCallBack = true;
        if (resp.getResult() == 0) {
            giftId = resp.getGiftId();
            userGiftNum = resp.getUserGiftNum();
            allowGetCount = resp.getAllowGetCount();
        }
    }

    public int getGiftId() {
        return giftId;
    }

    public int getUserGiftNum() {
        return userGiftNum;
    }

    public void setUserGiftNum(int userGiftNum) {
        this.userGiftNum = userGiftNum;
    }

    public int getAllowGetCount() {
        return allowGetCount;
    }

    public boolean isRequestIsCallBack() {
        return requestIsCallBack;
    }
}
