// Stand-in for the host app's viewing rooms: which room class the host opens for the audience. A
// plug-in upgrades it to its own class and downgrades it again; the last one upgraded is used.
package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;

import java.util.ArrayList;
import java.util.List;

public class ViewingRoomProcessor {
    private static final ViewingRoomProcessor INSTANCE = new ViewingRoomProcessor();

    private final List<Class<? extends IViewingRoom>> roomClasses = new ArrayList<>();

    protected ViewingRoomProcessor() {
    }

    public static ViewingRoomProcessor getInstance() {
        return INSTANCE;
    }

    public synchronized void upgradeRoomClz(Class<? extends IViewingRoom> roomClz) {
        roomClasses.remove(roomClz);
        roomClasses.add(roomClz);
    }

    public synchronized void downgradeRoomClz(Class<? extends IViewingRoom> roomClz) {
        roomClasses.remove(roomClz);
    }

    /** The room the host opens inside its own room (parent); null when no plug-in room is set. */
    @SuppressWarnings("unchecked")
    public synchronized IViewingRoom<IChannelBaseParam> createRoom(IViewingRoom<IChannelBaseParam> parent) {
        if (roomClasses.isEmpty()) {
            return null;
        }
        Class<? extends IViewingRoom> roomClz = roomClasses.get(roomClasses.size() - 1);
        try {
            return roomClz.getConstructor(IViewingRoom.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + roomClz.getName(), e);
        }
    }
}
