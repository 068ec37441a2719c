/*
 * Keeps a touch-drawn stroke history and repaints it. Moves extend WhiteBoard's path and append it
 * with the current color to companion lists that onDraw walks in step, and every instance shares
 * those lists.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.utils.paint

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.WhiteBoard

class PaintView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    var params: ViewGroup.LayoutParams? = null

    init {
        configurePaint()
    }

    /**
     * Runs from init, so each new view resets the shared stroke paint to an 8-pixel round-joined
     * outline in the current color.
     */
    fun configurePaint() {
        WhiteBoard.strokePaint.isAntiAlias = true
        WhiteBoard.strokePaint.color = currentColor
        WhiteBoard.strokePaint.style = Paint.Style.STROKE
        WhiteBoard.strokePaint.strokeJoin = Paint.Join.ROUND
        WhiteBoard.strokePaint.strokeWidth = 8f
        params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDraw(canvas: Canvas?) {
        for (i in paths.indices) {
            WhiteBoard.strokePaint.color = colors[i]
            canvas!!.drawPath(paths[i], WhiteBoard.strokePaint)
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true here is what makes Android send the following move events to this
                // view.
                WhiteBoard.drawPath.moveTo(touchX, touchY)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                WhiteBoard.drawPath.lineTo(touchX, touchY)
                // The same drawPath object is appended on every move, so three moves leave three
                // references to one path, each paired with its color.
                paths.add(WhiteBoard.drawPath)
                colors.add(currentColor)
                postInvalidate()
                return false
            }
            MotionEvent.ACTION_UP -> {}
            else -> return false
        }
        return false
    }

    companion object {
        @JvmField
        var paths = ArrayList<Path>()

        @JvmField
        var colors = ArrayList<Int>()

        @JvmField
        var currentColor = Color.BLACK
    }
}
