package com.example.screen_mirroring.adapter;

/**
 * Callback for a tapped folder row, given the raw adapter position (ad rows counted) and the
 * folder name.
 */
public interface MediaFolder_Clicked {

    void folder_clicked(int position, String folderName);
}
