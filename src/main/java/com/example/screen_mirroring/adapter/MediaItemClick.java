package com.example.screen_mirroring.adapter;

import java.util.ArrayList;

/**
 * Callback for a tapped media item, given the folder's path list, the item position, the item's
 * absolute path and its file name.
 */
public interface MediaItemClick {

    void mediaClicked(ArrayList<String> pathList, int position, String path, String name);
}
