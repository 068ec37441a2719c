/*
 * Shows the whiteboard layout with six colour swatches that set the pen colour used for drawing.
 * onCreateView retitles the activity toolbar, then looks up the swatch and clear buttons, then
 * attaches listeners. That order matters because the listeners dereference the looked-up views
 * with !!. Every swatch goes through setPenColor, which writes the shared PaintView.currentColor
 * and starts a fresh drawPath in the companion object, state that is global rather than per
 * fragment.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.utils.paint.PaintView

class WhiteBoard : Fragment() {

    /**
     * Stay null until initializeViews runs; a swatch id missing from the layout leaves its field
     * null and makes setupClickListeners throw NullPointerException.
     */
    var blackColorButton: ImageView? = null
    var blueColorButton: ImageView? = null
    var yellowColorButton: ImageView? = null
    var greenColorButton: ImageView? = null
    var skyColorButton: ImageView? = null
    var pinkColorButton: ImageView? = null
    var clearButton: ImageView? = null

    companion object {
        /**
         * Companion properties exist once per process, so every WhiteBoard instance and any other
         * class share the same path and paint.
         */
        var drawPath = Path()
        var strokePaint = Paint()

        /**
         * Replacing drawPath with a new empty Path drops the reference to the path built under the
         * previous colour, so later use of drawPath starts from an empty path.
         */
        fun setPenColor(color: Int) {
            PaintView.currentColor = color
            drawPath = Path()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_white_board, container, false)

        // Setup toolbar title
        requireActivity().findViewById<TextView>(R.id.app_name_tv).text =
            requireActivity().getString(R.string.whiteboard)

        // Initialize views
        initializeViews(view)

        // Setup click listeners
        setupClickListeners()

        return view
    }

    private fun initializeViews(view: View) {
        blackColorButton = view.findViewById(R.id.blackColor)
        blueColorButton = view.findViewById(R.id.blueColor)
        yellowColorButton = view.findViewById(R.id.yellowColor)
        greenColorButton = view.findViewById(R.id.greenColor)
        skyColorButton = view.findViewById(R.id.skyColor)
        pinkColorButton = view.findViewById(R.id.pinkColor)
        clearButton = view.findViewById(R.id.whiteBoard_clear)
    }

    private fun setupClickListeners() {
        blueColorButton!!.setOnClickListener { setPenColor(Color.BLUE) }

        blackColorButton!!.setOnClickListener { setPenColor(Color.BLACK) }

        yellowColorButton!!.setOnClickListener { setPenColor(Color.YELLOW) }

        greenColorButton!!.setOnClickListener { setPenColor(Color.GREEN) }

        // The sky swatch maps to Color.CYAN and the pink swatch to Color.MAGENTA, so tapping sky
        // sets PaintView.currentColor to Color.CYAN.
        skyColorButton!!.setOnClickListener { setPenColor(Color.CYAN) }

        pinkColorButton!!.setOnClickListener { setPenColor(Color.MAGENTA) }

        clearButton!!.setOnClickListener {
        }
    }
}
