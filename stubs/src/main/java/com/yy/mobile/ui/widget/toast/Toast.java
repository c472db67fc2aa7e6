// Stand-in for the host app's toast: a plain Android toast that can be cancelled.
package com.yy.mobile.ui.widget.toast;

import android.content.Context;

public final class Toast {
    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }
}
