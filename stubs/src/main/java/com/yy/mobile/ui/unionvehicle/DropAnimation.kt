// Stand-in for the host app's vehicle debris drop: each piece won falls from the top of the room's
// view to its bottom (a plain coloured label "name xN", DROP_TIME ms, one after another) and is
// then taken away.
package com.yy.mobile.ui.unionvehicle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class DropAnimation(private val root: View, private val context: Context) {

    private val waiting = ArrayList<DropInfo>()
    private val falling = ArrayList<Pair<View, Animator>>()

    fun addDropDiamond(info: DropInfo) {
        waiting.add(info)
    }

    /** Drops every piece added since the last run. */
    fun run() {
        val group = root as? ViewGroup ?: return
        waiting.forEachIndexed { index, info ->
            val label = TextView(context).apply {
                text = "${info.name} x${info.nums}"
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.rgb(0x8E, 0x44, 0xAD))
                tag = info
            }
            group.addView(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val fall = ObjectAnimator.ofFloat(label, "translationY", 0f, group.height.toFloat())
            fall.duration = DROP_TIME
            fall.startDelay = index * STAGGER
            fall.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    group.removeView(label)
                    falling.removeAll { it.first === label }
                }
            })
            falling.add(label to fall)
            fall.start()
        }
        waiting.clear()
    }

    /** Stops and takes away every piece. */
    fun onDisponse() {
        waiting.clear()
        ArrayList(falling).forEach { (view, animator) ->
            animator.cancel()
            (view.parent as? ViewGroup)?.removeView(view)
        }
        falling.clear()
    }

    companion object {
        const val DROP_TIME = 1500L
        const val STAGGER = 300L
    }
}
