package com.example.screen_mirroring.adapter;

import android.content.Context;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.preference.PowerPreference;

import java.util.ArrayList;

/**
 * The audio files of one album or artist, as Media_Item_Loader_Adapter shows a folder's images or videos: the same
 * rows and click, with the GRID_AUDIO_ITEM_CHANGE preference picking the row.
 */
public class Audio_Item_Loader_Adapter extends Media_Item_Loader_Adapter {

    public Audio_Item_Loader_Adapter(Context context, ArrayList<Model_images> data_list, int position, MediaItemClick itemClick) {
        super(context, data_list, position, itemClick);
    }

    @Override
    public int getItemViewType(int position) {
        // A value of 1 selects the list row, any other value the grid tile.
        return PowerPreference.getDefaultFile().getInt("GRID_AUDIO_ITEM_CHANGE") == 1 ? R.layout.media_item_view_2 : R.layout.media_item_view;
    }
}
