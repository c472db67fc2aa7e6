// Stand-in for the host app's HTTP layer: takes a request's failure.
package com.yy.mobile.http;

public interface ResponseErrorListener {
    void onErrorResponse(RequestError error);
}
