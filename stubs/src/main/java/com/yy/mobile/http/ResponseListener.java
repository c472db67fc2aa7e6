// Stand-in for the host app's HTTP layer: takes a request's answer.
package com.yy.mobile.http;

public interface ResponseListener<T> {
    void onResponse(T response);
}
