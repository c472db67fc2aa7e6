// Stand-in for the host's video player view (transvod). No video is decoded: a file that exists
// "plays" for PLAY_TIME ms and then the listener hears the completion; a missing file completes at
// once.
package com.yy.transvodplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.File;

public class VideoPlayerView extends FrameLayout {
    public static final long PLAY_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPlayCompletion();
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Plays the video at path; mode is how it is scaled (0 fit, 2 fill). */
    public void play(String path, int mode) {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, new File(path).isFile() ? PLAY_TIME : 0);
    }

    public void release() {
        handler.removeCallbacks(completion);
    }
}
