// Stand-in for the host app's HTTP layer: a failed request; responseData holds the server's status
// when one answered, and is null when the network failed.
package com.yy.mobile.http;

public class RequestError extends Exception {
    public final ResponseData responseData;

    public RequestError(String message, ResponseData responseData, Throwable cause) {
        super(message, cause);
        this.responseData = responseData;
    }

    public static class ResponseData {
        public final int statusCode;
        public final byte[] data;

        public ResponseData(int statusCode, byte[] data) {
            this.statusCode = statusCode;
            this.data = data;
        }
    }
}
