// Stand-in for the host app's HTTP layer: real HTTP through okhttp. Requests go out on okhttp's
// threads; listeners are called there, or on the main thread for a request set to run on the UI
// thread. A run may replace the client (e.g. to reach a server on this machine); names under
// .localhost are this machine.
package com.yy.mobile.http;


import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * submitRequest turns a Request into an okhttp call: a GET carries the parameters in its query,
 * while POST and PUT send the request's own body or else a form of the parameters, and its headers
 * are copied over. Each call gets a client built from the shared one, with the policy's time-out
 * as okhttp's whole-call time-out, connection retries on only when maxRetries is above zero, and
 * the .localhost resolver. A URL okhttp cannot parse fails before sending; a non-2xx status fails
 * with its code and body bytes; otherwise parse gives the result, and deliver calls one listener,
 * skipping a null one.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private volatile OkHttpClient client = new OkHttpClient();

    public static RequestManager instance() {
        return INSTANCE;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void submitStringQueryRequest(String url, RequestParam param, ResponseListener<String> listener,
            ResponseErrorListener errorListener) {
        submitRequest(new StringRequest(url, param, listener, errorListener));
    }

    public void submitStringQueryRequest(String url, RequestParam param, ResponseListener<String> listener,
            ResponseErrorListener errorListener, boolean useCache) {
        submitStringQueryRequest(url, param, listener, errorListener);
    }

    public void submitStringPostRequest(String url, RequestParam param, ResponseListener<String> listener,
            ResponseErrorListener errorListener) {
        StringRequest request = new StringRequest(url, param, listener, errorListener);
        request.setMethod(Request.POST);
        submitRequest(request);
    }

    public void submitDownloadRequest(String url, String path, ResponseListener<String> listener,
            ResponseErrorListener errorListener, ProgressListener progressListener, boolean useContinue) {
        submitRequest(new DownloadRequest(url, path, listener, errorListener, progressListener, useContinue));
    }

    public void submitDownloadRequest(String url, String path, ResponseListener<String> listener,
            ResponseErrorListener errorListener, ProgressListener progressListener, boolean useContinue,
            boolean runOnUIThread) {
        DownloadRequest request = new DownloadRequest(url, path, listener, errorListener, progressListener, useContinue);
        request.setRunOnUIThread(runOnUIThread);
        submitRequest(request);
    }

    public <T> void submitRequest(Request<T> request) {
        HttpUrl parsed = HttpUrl.parse(request.url);
        if (parsed == null) {
            deliver(request, null, new RequestError("bad url " + request.url, null, null));
            return;
        }
        Map<String, String> params = request.param == null ? null : request.param.getUrlParams();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.getMethod() == Request.GET) {
            HttpUrl.Builder url = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    url.addQueryParameter(p.getKey(), p.getValue());
                }
            }
            builder.url(url.build()).get();
        } else {
            RequestBody body = request.body();
            if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> p : params.entrySet()) {
                        form.add(p.getKey(), p.getValue());
                    }
                }
                body = form.build();
            }
            builder.url(parsed).method(request.getMethod() == Request.PUT ? "PUT" : "POST", body);
        }
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        DefaultRetryPolicy policy = request.getRetryPolicy();
        OkHttpClient http = client.newBuilder()
                .callTimeout(policy.timeoutMs, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(policy.maxRetries > 0)
                .dns(LOCALHOST_DNS)
                .build();
        http.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, new RequestError(e.getMessage(), null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        byte[] data = body == null ? new byte[0] : body.bytes();
                        deliver(request, null, new RequestError("HTTP " + response.code(),
                                new RequestError.ResponseData(response.code(), data), null));
                    } else {
                        deliver(request, request.parse(body), null);
                    }
                } catch (IOException e) {
                    deliver(request, null, new RequestError(e.getMessage(), null, e));
                }
            }
        });
    }

    private static <T> void deliver(Request<T> request, T result, RequestError error) {
        Runnable call = () -> {
            if (error != null) {
                if (request.errorListener != null) {
                    request.errorListener.onErrorResponse(error);
                }
            } else if (request.listener != null) {
                request.listener.onResponse(result);
            }
        };
        if (request.isRunOnUIThread()) {
            YYTaskExecutor.postToMainThread(call);
        } else {
            call.run();
        }
    }

    static final class StringRequest extends Request<String> {
        StringRequest(String url, RequestParam param, ResponseListener<String> listener,
                ResponseErrorListener errorListener) {
            super(url, param, listener, errorListener, null);
        }

        @Override
        String parse(ResponseBody body) throws IOException {
            return body.string();
        }
    }

    /** Names under .localhost are this machine (RFC 6761); others go to the system's resolver. */
    private static final Dns LOCALHOST_DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname.endsWith(".localhost")) {
                return Collections.singletonList(InetAddress.getLoopbackAddress());
            }
            return Dns.SYSTEM.lookup(hostname);
        }
    };
}
