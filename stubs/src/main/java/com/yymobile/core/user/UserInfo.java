// Stand-in for the host app's user info: uid, nick and avatar URL.
package com.yymobile.core.user;

public class UserInfo {
    private long userId;
    private String nickName = "";
    private String iconUrl = "";

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String reserve1;

    /** A name the host shows over the nick when set. */
    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
