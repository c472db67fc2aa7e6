// Stand-in for the host app's live-room templates: the parameters a room was opened with.
package com.duowan.mobile.basemedia.watchlive.template;

public interface IChannelBaseParam {
    /** The business (function) the room was opened for, e.g. "MeiPai". */
    String getFunction();
}
