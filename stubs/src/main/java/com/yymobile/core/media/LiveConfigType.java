// Stand-in for the host app's live scene: how the anchor's video is laid out and published.
package com.yymobile.core.media;

public enum LiveConfigType {
    Normal, LianMai
}
