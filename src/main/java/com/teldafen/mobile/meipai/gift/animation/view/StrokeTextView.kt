package com.teldafen.mobile.meipai.gift.animation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

/** A text view whose text has a dark outline, readable over any picture. */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    override fun onDraw(canvas: Canvas) {
        val colors = textColors
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2 * resources.displayMetrics.density
        setTextColor(Color.BLACK)
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        setTextColor(colors)
        super.onDraw(canvas)
    }
}
