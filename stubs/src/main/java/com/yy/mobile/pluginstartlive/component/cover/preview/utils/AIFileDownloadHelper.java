// Stand-in for the host app's face-effect resource downloader: there is no resource server, so a
// resource asked for is ready at once.
package com.yy.mobile.pluginstartlive.component.cover.preview.utils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AIFileDownloadHelper {
    private static final Set<Integer> ready = new CopyOnWriteArraySet<>();

    private AIFileDownloadHelper() {
    }

    public static void download(int id, String url) {
        ready.add(id);
    }

    public static boolean isReadyDownload(int id) {
        return ready.contains(id);
    }

    public static boolean isDownloading(int id) {
        return false;
    }
}
