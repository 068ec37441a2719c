/*
 * Shows a PDF file from local storage inside a fragment and hooks the host activity's share button
 * to it. onCreateView inflates the layout and finds both views, then onViewCreated reads the file
 * path from the arguments before displayPDF renders it, so the path must be set before rendering
 * starts.
 */
package com.ralvetix.pdfview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.PDFView
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.PDFView.R
import sharing.ShareClickListener
import java.io.File

class PdfViewer : Fragment() {

    private var pdfView: PDFView? = null
    private var pdfPath: String? = null
    lateinit var sharePath: ImageView

    companion object {
        const val DEFAULT_PAGE = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pdf_viewer, container, false)
        // The share button belongs to the host activity's layout
        sharePath = requireActivity().findViewById(com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R.id.share_path)
        pdfView = view.findViewById(R.id.pdfView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The path arrives under the key "PDF_PTH"; if that key is missing, the empty default is
        // passed to File unchanged.
        pdfPath = requireArguments().getString("PDF_PTH", "")

        sharePath.setOnClickListener(ShareClickListener(this))
        displayPDF()
    }

    private fun displayPDF() {
        // Opens at page 0 with vertical swiping and double-tap zoom; the onLoad block does
        // nothing.
        pdfView!!.fromFile(File(pdfPath!!)).defaultPage(DEFAULT_PAGE).onLoad { }.enableSwipe(true)
            .swipeHorizontal(false).enableDoubletap(true).load()
    }
}
