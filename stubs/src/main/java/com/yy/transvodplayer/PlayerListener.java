// Stand-in for the host's video player (transvod): told when a video has played to its end.
package com.yy.transvodplayer;

public interface PlayerListener {
    void onPlayCompletion();
}
