// Stand-in for the host app's live rooms: the host's room in one Activity. It makes the component
// container of the room's config, lets the processor make the plug-in's room inside it (the room
// class last upgraded there), adds the container to the Activity and hands the plug-in room the
// Activity's lifecycle and the moment all components are built.
package com.yy.mobile.ui.ylink;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.container.MeiPaiComponentContainer;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

public class LiveViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private final FragmentActivity activity;
    private final IChannelBaseParam channelBaseParam;
    private final ViewingRoomProcessor processor;
    private final RoomContainer container;
    private final DialogLinkManager dialogManager;
    private IViewingRoom<IChannelBaseParam> pluginRoom;

    /** The host's own swipe handling: nothing to drag; a vertical fling goes to the next or previous room. */
    private final SwipeViewDelegate swipeListener = new SwipeViewDelegate() {
        @Override
        public View getDragView(SwipeDirection direction) {
            return null;
        }

        @Override
        public void onFling(SwipeDirection fromDirection, SwipeDirection toDirection, int velocity) {
            if (toDirection == SwipeDirection.TOP || toDirection == SwipeDirection.BOTTOM) {
                slipChannel(toDirection == SwipeDirection.TOP);
            }
        }

        @Override
        public void onScroll(SwipeDirection fromPosition, SwipeDirection toPosition, int x, int y, float percent,
                boolean isVerticalScroll) {
        }

        @Override
        public void onScrollFinish(SwipeDirection fromDirection, SwipeDirection toDirection) {
        }
    };

    public LiveViewingRoom(FragmentActivity activity, IChannelBaseParam channelBaseParam,
            ViewingRoomProcessor processor, Class<? extends ContainerConfig> configClz, int containerLayout) {
        this.activity = activity;
        this.channelBaseParam = channelBaseParam;
        this.processor = processor;
        this.dialogManager = new DialogLinkManager(activity);
        container = new RoomContainer();
        container.setArguments(MeiPaiComponentContainer.newInstance(configClz, containerLayout).getArguments());
        container.room = this;
    }

    /** The plug-in's room made in onCreate; null when the processor holds none. */
    public IViewingRoom<IChannelBaseParam> getPluginRoom() {
        return pluginRoom;
    }

    public RoomContainer getCurrentTemplate() {
        return container;
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public AbstractComponentContainer getRoot() {
        return container;
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return channelBaseParam;
    }

    @Override
    public SwipeViewDelegate getSwipeListener() {
        return swipeListener;
    }

    /** A vertical swipe: up to the next room, down to the previous one; this room has none. */
    protected void slipChannel(boolean next) {
    }

    @Override
    public DialogLinkManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pluginRoom = processor.createRoom(this);
        if (pluginRoom != null) {
            pluginRoom.onCreate(savedInstanceState);
        }
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
    }

    @Override
    public void onResume() {
        if (pluginRoom != null) {
            pluginRoom.onResume();
        }
    }

    @Override
    public void onPause() {
        if (pluginRoom != null) {
            pluginRoom.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (pluginRoom != null) {
            pluginRoom.onDestroy();
        }
        if (!activity.getSupportFragmentManager().isDestroyed()) {
            activity.getSupportFragmentManager().beginTransaction().remove(container).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pluginRoom != null) {
            pluginRoom.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAllUIComponentDone() {
        if (pluginRoom != null) {
            pluginRoom.onAllUIComponentDone();
        }
    }

    /** The room's template: its container, which tells the room when every component is built. */
    public static class RoomContainer extends MeiPaiComponentContainer {
        private LiveViewingRoom room;

        public <T> T getComponent(Class<T> componentClz) {
            return findComponent(componentClz);
        }

        @Override
        protected void onAllUIComponentDone() {
            if (room != null) {
                room.onAllUIComponentDone();
            }
        }
    }
}
