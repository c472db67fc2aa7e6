// Stand-in for the host app's single toast: one toast at a time, from the app context.
package com.yy.mobile.ui.utils;

import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

public final class SingleToastUtil {
    private static Toast toast;

    private SingleToastUtil() {
    }

    public static void showToast(int resId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
