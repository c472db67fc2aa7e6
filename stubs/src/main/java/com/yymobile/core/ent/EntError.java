// Stand-in for the host app's ent protocol: an error answer or failure of a request.
package com.yymobile.core.ent;

public class EntError extends RuntimeException {
    public EntError(String message) {
        super(message);
    }
}
