package com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model;

import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter;

/** One anchor of the invite lists. */
public class MeiPaiPKInviteOrientRecyclerAdapterInfo {
    public long uid;
    public String imageURL;
    public String name;
    /** 1 male, 0 female */
    public int sex;
    public MeiPaiPKInviteOrientRecyclerAdapter.UserState userState;
}
