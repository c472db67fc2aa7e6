// Stand-in for the host app's HTTP layer: downloads a URL into a file, reporting progress; the
// listener gets the file's path.
package com.yy.mobile.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Streams the body into the file at path, making missing parent folders, reports progress after
 * each chunk, and yields the path.
 */
public class DownloadRequest extends Request<String> {
    private final String path;

    public DownloadRequest(String url, String path, ResponseListener<String> listener,
            ResponseErrorListener errorListener, ProgressListener progressListener, boolean useContinue) {
        super(url, null, listener, errorListener, progressListener);
        this.path = path;
    }

    @Override
    String parse(ResponseBody body) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progressListener != null) {
                    progressListener.onProgress(new ProgressInfo(done, total));
                }
            }
        }
        return path;
    }
}
