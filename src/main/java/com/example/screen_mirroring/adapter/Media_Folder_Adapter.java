package com.example.screen_mirroring.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.preference.PowerPreference;

import java.util.ArrayList;

/**
 * Image or video folders with ad slots mixed in, as Audio_Album_Folder_Adapter shows audio folders: the same rows,
 * ad slot and click, with the folder's first file as its thumbnail and the GRID_CHANGE preference picking the row.
 */
public class Media_Folder_Adapter extends Audio_Album_Folder_Adapter {

    public Media_Folder_Adapter(Context context, ArrayList<Object> al_image_folder, Activity activity, MediaFolder_Clicked folderClicked) {
        super(context, al_image_folder, activity, folderClicked);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (!(data_list.get(position) instanceof String)) {
            ImageView thumbnail = holder.itemView.findViewById(getItemViewType(position) == R.layout.audio_item_album_2 ? R.id.media_img_2 : R.id.media_img);
            Glide.with(context).load("file://" + ((Model_images) data_list.get(position)).getAl_imagepath().get(0)).into(thumbnail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A value of 1 in GRID_CHANGE selects the list row, any other value the grid tile.
        return (data_list.get(position) instanceof String) ?

                R.layout.ad_frame_recycler :

                PowerPreference.getDefaultFile().getInt("GRID_CHANGE") == 1 ?

                        R.layout.audio_item_album_2 : R.layout.audio_item_album;
    }
}
