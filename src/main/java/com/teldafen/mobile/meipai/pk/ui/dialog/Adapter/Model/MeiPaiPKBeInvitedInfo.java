package com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model;

/** Who invites this anchor to PK, as the be-invited dialog shows it. */
public class MeiPaiPKBeInvitedInfo {
    public long uid;
    public String imageURL;
    /** 1 male, 0 female */
    public int sex;
    public String name;
    /** 战力, 0 to 5 */
    public int fight;
    public int leftSecond;
    /** 十分钟内不再接受邀请 */
    public boolean isTenMinuteMute;
}
