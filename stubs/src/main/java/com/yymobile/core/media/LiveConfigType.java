// Stand-in for the host app's media layer: the template a live room plays in.
package com.yymobile.core.media;

public enum LiveConfigType {
    Normal, LianMai
}
