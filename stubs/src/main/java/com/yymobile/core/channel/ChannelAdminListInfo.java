// Stand-in for the host app's channel admin list: the admins' uids and their entries by uid.
package com.yymobile.core.channel;

import android.util.LongSparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelAdminListInfo {
    public final List<Long> channelAdminList = new CopyOnWriteArrayList<>();
    public final LongSparseArray<AdminInfo> channelAdminMap = new LongSparseArray<>();
}
