// Stand-in for the host app's HTTP layer: sends a file as the body of a POST (or PUT, by method);
// the listener gets the answer's text.
package com.yy.mobile.http;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class FileUploadRequest<T> extends Request<T> {
    private final File file;

    public FileUploadRequest(String url, RequestParam param, ResponseListener<T> listener,
            ResponseErrorListener errorListener, ProgressListener progressListener, File file) {
        super(url, param, listener, errorListener, progressListener);
        this.file = file;
        setMethod(POST);
    }

    public String getThresholdType() {
        return "DEFAULT";
    }

    @Override
    RequestBody body() {
        String type = getHeaders().get("Content-Type");
        return RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
    }

    @SuppressWarnings("unchecked")
    @Override
    T parse(ResponseBody body) throws IOException {
        return (T) body.string();
    }
}
