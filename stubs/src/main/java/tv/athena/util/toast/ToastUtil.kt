// Stand-in for the athena library's toast helper: a short toast on the application context.
package tv.athena.util.toast

import android.widget.Toast
import com.yy.mobile.config.BasicConfig

object ToastUtil {
    @JvmStatic
    fun showToast(message: String) {
        Toast.makeText(BasicConfig.getInstance().appContext, message, Toast.LENGTH_SHORT).show()
    }
}
