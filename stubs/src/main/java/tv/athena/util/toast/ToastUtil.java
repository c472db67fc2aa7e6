// Stand-in for the athena toast utility: a plain Android toast on the app context.
package tv.athena.util.toast;

import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(String text) {
        Toast.makeText(BasicConfig.getInstance().getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
