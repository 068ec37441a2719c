/*
 * Callback taking a tapped row's file location; the songs adapter passes a URI string.
 */
package com.example.screen_mirroring.adapter;

public interface AudioOrPDF_ItemClick {

    void FileonClick(String selected_File_path);
}
