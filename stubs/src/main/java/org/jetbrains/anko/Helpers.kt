// Stand-in for anko (not served): runs the block on the main thread, at once when already on it.
package org.jetbrains.anko

import android.content.Context
import android.os.Looper
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else YYTaskExecutor.postToMainThread { f() }
}
