// Stand-in for the host app's HTTP layer: one request, its listeners, headers, method (0 GET, 1 POST,
// 2 PUT) and retry policy; RequestManager sends it and hands the parsed body to the listener, on the
// main thread when asked to.
package com.yy.mobile.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T> {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;

    final String url;
    final RequestParam param;
    final ResponseListener<T> listener;
    final ResponseErrorListener errorListener;
    final ProgressListener progressListener;
    private final Map<String, String> headers = new HashMap<>();
    private int method = GET;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10_000, 1, 1f);
    private boolean runOnUIThread;

    protected Request(String url, RequestParam param, ResponseListener<T> listener,
            ResponseErrorListener errorListener, ProgressListener progressListener) {
        this.url = url;
        this.param = param;
        this.listener = listener;
        this.errorListener = errorListener;
        this.progressListener = progressListener;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public boolean isRunOnUIThread() {
        return runOnUIThread;
    }

    public void setRunOnUIThread(boolean runOnUIThread) {
        this.runOnUIThread = runOnUIThread;
    }

    /** The body a POST or PUT sends; null sends the parameters as a form. */
    RequestBody body() {
        return null;
    }

    abstract T parse(ResponseBody body) throws IOException;
}
