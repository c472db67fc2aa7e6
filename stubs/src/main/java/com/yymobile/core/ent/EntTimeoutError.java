// Stand-in for the host app's ent protocol: no answer came within the retry policy's time.
package com.yymobile.core.ent;

public class EntTimeoutError extends EntError {
    public EntTimeoutError(String message) {
        super(message);
    }
}
