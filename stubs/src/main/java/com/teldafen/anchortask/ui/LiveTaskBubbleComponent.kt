// Stand-in for the anchor-task library: a bubble with a text, added to a container (over what it
// holds) for SHOW_MILLIS and then removed. No art or animation; the text is the bubble.
package com.teldafen.anchortask.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

open class LiveTaskBubbleComponent : Fragment() {
    companion object {
        const val SHOW_MILLIS = 3000L
        private const val TEXT = "text"

        /** anchorView is the view the bubble points at; the stand-in only shows the text. */
        @JvmStatic
        fun showBubbleComponent(clz: Class<out LiveTaskBubbleComponent>, fm: FragmentManager, containerId: Int, anchorView: View?, text: String) {
            val bubble = clz.newInstance().apply { arguments = Bundle().apply { putString(TEXT, text) } }
            fm.beginTransaction().add(containerId, bubble, clz.name).commitAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        TextView(inflater.context).apply { text = arguments?.getString(TEXT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.postDelayed({ if (isAdded) fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss() }, SHOW_MILLIS)
    }
}

/** The first-time guide to the task entry. */
class LiveTaskGuideComponent : LiveTaskBubbleComponent()

/** The experience a finished task brought. */
class LiveTaskExpAnimComponent : LiveTaskBubbleComponent()
