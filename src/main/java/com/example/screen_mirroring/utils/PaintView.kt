/*
 * A custom View that turns touch gestures into freehand strokes and supports undo and redo. A
 * touch DOWN starts a new Path in WhiteBoard.path and records it with the current brush color in
 * the companion lists, and each MOVE extends that path and requests a redraw. onDraw repaints
 * every recorded path in its own color with the shared WhiteBoard.paintBrush. Undo and redo move
 * the newest path and color between the drawing lists and the undo lists.
 */
package com.example.screen_mirroring.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.example.screen_mirroring.activity.new_updated.WhiteBoard

class PaintView : View {
    /**
     * State in the companion object is shared by every PaintView instance.
     */
    companion object {
        var pathList = ArrayList<Path>()
        var colorList = ArrayList<Int>()
        var undoPathList = ArrayList<Path>()
        var undoColorList = ArrayList<Int>()
        private val paths = ArrayList<Stroke>()
        /**
         * Color that each new stroke records at DOWN, and the color init() gives the brush.
         */
        var currentBrushColor = Color.BLACK
    }

    var params: ViewGroup.LayoutParams? = null

    /**
     * Each constructor delegates down to the three-argument one, so init() can run up to three
     * times; it sets only fixed values, so the repeats give the same result.
     */
    constructor(context: Context) : this(context, null) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Sets up the shared WhiteBoard.paintBrush, so the change reaches every view that draws with
     * it.
     */
    private fun init() {
        WhiteBoard.paintBrush.apply {
            isAntiAlias = true
            color = currentBrushColor
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = 8f
        }
        params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val posX = event.x
        val posY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A fresh Path per DOWN leaves earlier strokes in pathList unchanged, since MOVE
                // only extends WhiteBoard.path.
                WhiteBoard.path = Path()
                WhiteBoard.path.moveTo(posX, posY)
                // Each DOWN appends its new path and the current color together, so pathList and
                // colorList stay the same length and index i pairs them.
                pathList.add(WhiteBoard.path)
                colorList.add(currentBrushColor)
                // Returning true on DOWN makes Android deliver the gesture's later MOVE events to
                // this view.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                WhiteBoard.path.lineTo(posX, posY)
                postInvalidate()
            }
            else -> return false
        }
        return false
    }

    override fun onDraw(canvas: Canvas) {
        var i = 0
        val lastIndex = pathList.size - 1
        // The guard skips the do-while when pathList is empty, where colorList[0] would throw.
        if (lastIndex >= 0) {
            do {
                // Each path is drawn in its own recorded color, so strokes keep their color after
                // the brush color changes.
                WhiteBoard.paintBrush.color = colorList[i]

                canvas.drawPath(pathList[i], WhiteBoard.paintBrush)
                invalidate()
            } while (++i <= lastIndex)
        }
    }
    fun onClickUndo() {
        if (pathList.size > 0) {
            // The newest path and its color move to undoPathList and undoColorList, where
            // onClickRedo takes them back from.
            undoPathList.add(pathList[pathList.size - 1])
            pathList.removeAt(pathList.size - 1)
            undoColorList.add(colorList.removeAt(colorList.size - 1))
            invalidate()
            Log.d("qweqii", "tyuio....")
        } else {
            Log.d("qweqii", "tyuio")
        }
    }
    fun onClickRedo()
    {
        if (undoPathList.size > 0) {
            // Redo takes from the end of the undo lists. After drawing A and B and undoing twice,
            // undoPathList is [B, A], so the first redo restores A and the second restores B.
            pathList.add(undoPathList[undoPathList.size - 1])
            undoPathList.removeAt(undoPathList.size - 1)
            colorList.add(undoColorList.removeAt(undoColorList.size - 1))
            invalidate()
        }
    }

    /**
     * Works on the private paths list, not pathList, so it does not change the strokes that onDraw
     * paints.
     */
    fun undo(){
        if (paths.size > 0){
            paths.removeAt(paths.size - 1)
            invalidate()
            Log.d("qwe","tyuio....")
        }else{
            Log.d("qwe","tyuio")
        }
    }
}
