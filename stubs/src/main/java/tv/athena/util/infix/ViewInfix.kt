// Stand-in for the athena utilities' view infixes: click listener and visibility shorthands.
package tv.athena.util.infix

import android.view.View

infix fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
