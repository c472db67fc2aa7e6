// Stand-in for the host app's request runnable: running it submits the request to the HTTP layer.
package com.yy.mobile.http.net;

import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestManager;

public class RequestMonitor implements Runnable {
    private final Request<?> request;

    public RequestMonitor(Request<?> request) {
        this.request = request;
    }

    @Override
    public void run() {
        RequestManager.instance().submitRequest(request);
    }
}
