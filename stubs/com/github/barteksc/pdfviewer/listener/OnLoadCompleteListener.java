package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for AndroidPdfViewer's load callback, kept with the package the program imports. The
 * served library can't run here (see PDFView), so this interface comes with its stand-in.
 */
public interface OnLoadCompleteListener {
    /**
     * Called once the document is read, with its page count.
     */
    void loadComplete(int nbPages);
}
