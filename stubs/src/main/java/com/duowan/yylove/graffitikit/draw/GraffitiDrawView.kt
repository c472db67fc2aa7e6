// Stand-in for the graffiti kit (not served): a canvas where a finger's path lays elements (the
// brush image, or a dot while it loads) one element width apart, up to the maximum count; each
// element added is reported with the whole list.
package com.duowan.yylove.graffitikit.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.duowan.yylove.svgaexporter.entity.BrushElementInfo

class GraffitiDrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), IGraffitiDrawView {
    override val elements: MutableList<BrushElementInfo> = mutableListOf()
    var mMaxCount = 0
        private set
    private var brush: Bitmap? = null
    private var brushWidth = 1
    private var brushHeight = 1
    private var listener: IGraffitiDrawView.IPointsChange? = null
    private var maxToasted = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setMaxCount(count: Int) {
        mMaxCount = count
    }

    /** The caller checks the minimum itself before sending; the canvas only enforces the maximum. */
    fun setMinCount(count: Int) {
    }

    fun setOnPointChangeListener(listener: IGraffitiDrawView.IPointsChange) {
        this.listener = listener
    }

    override fun setBrush(bitmap: Bitmap?, width: Int, height: Int) {
        brush = bitmap
        brushWidth = Math.max(1, width)
        brushHeight = Math.max(1, height)
        invalidate()
    }

    override fun clear() {
        elements.clear()
        invalidate()
        listener?.onPointsChange(elements)
    }

    override fun snapshot(): Bitmap {
        val bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                maxToasted = false
                place(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> place(event.x, event.y)
        }
        return true
    }

    private fun place(x: Float, y: Float) {
        val last = elements.lastOrNull()
        if (last != null && Math.hypot((x - last.x).toDouble(), (y - last.y).toDouble()) < brushWidth) {
            return
        }
        if (elements.size >= mMaxCount) {
            if (!maxToasted) {
                maxToasted = true
                listener?.onToastMaxCount(mMaxCount)
            }
            return
        }
        elements.add(BrushElementInfo(x, y, brushWidth, brushHeight))
        invalidate()
        listener?.onPointsChange(elements)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (element in elements) {
            val rect = RectF(element.x - element.width / 2f, element.y - element.height / 2f,
                    element.x + element.width / 2f, element.y + element.height / 2f)
            brush?.let { canvas.drawBitmap(it, null, rect, null) }
                    ?: canvas.drawCircle(element.x, element.y, element.width / 4f, paint)
        }
    }
}
