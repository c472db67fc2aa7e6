// Stand-in for the host app's live-room action: shows or hides the interactive expand area.
package com.yy.datacenter.action

class LiveRoomDataState_InteractiveExpandVisibleAction(val visible: Boolean)
