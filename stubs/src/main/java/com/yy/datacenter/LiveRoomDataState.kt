// Stand-in for the host app's live-room state: whether the room's interactive expand area shows.
package com.yy.datacenter

data class LiveRoomDataState(val isInteractiveExpandVisible: Boolean = true)
