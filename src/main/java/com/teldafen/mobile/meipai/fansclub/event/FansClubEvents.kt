package com.teldafen.mobile.meipai.fansclub.event

/** The viewer's club of the anchor: 1 is joined; the anchor's own card shows the member count. */
class FansClubBasicInfoEvent(val status: Int, val clubName: String, val member: Int, val level: Int)

/** Close the personal card (the fans club dialog opens over the room instead). */
class FansClubClosePersonCard(val isClose: Boolean)

/** Open the fans club dialog of the room's anchor. */
class FansClubOpenDialogEvent(val isOpen: Boolean, val mutableExtendInfoMap: Map<String, Any>?)

/** The anchor's club-name page is done and goes away. */
class FansClubAnchorHideChangeNamePageEvent(val state: Boolean)

/** A fans club task asks the viewer to share the live. */
class FansClubTaskShareLiveEvent(val share: Boolean)

/** A fans club task asks the viewer to say something in the chat. */
class FansClubTaskComment(val comment: Boolean)
