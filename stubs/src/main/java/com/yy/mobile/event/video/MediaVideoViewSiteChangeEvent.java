// Stand-in for the host app's bus event: the site of the room's video views changed.
package com.yy.mobile.event.video;

public class MediaVideoViewSiteChangeEvent {
}
