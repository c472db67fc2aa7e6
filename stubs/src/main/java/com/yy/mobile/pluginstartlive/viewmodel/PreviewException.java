// Stand-in for the host app's start-live preview: the error its steps fail with.
package com.yy.mobile.pluginstartlive.viewmodel;

public class PreviewException extends Exception {
    public PreviewException(String message) {
        super(message);
    }
}
