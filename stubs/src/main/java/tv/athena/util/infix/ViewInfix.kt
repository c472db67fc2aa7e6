// Stand-in for the athena library's view helpers: a click listener in one call.
package tv.athena.util.infix

import android.view.View

infix fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
