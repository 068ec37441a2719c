package com.example.screen_mirroring.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.preference.PowerPreference;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the audio paths of the single data_list entry at media_position. The view type is a layout
 * resource id, so one value both picks and inflates the layout.
 */
public class Audio_Item_Loader_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Model_images> data_list;
    Context context;
    int media_position;
    MediaItemClick itemClick;
    class AudioItem_ViewHolder  extends  RecyclerView.ViewHolder
    {
         ImageView audio_img;
         TextView audio_name,audio_duration;
        public AudioItem_ViewHolder(@NonNull View itemView) {
            super(itemView);
            audio_img = itemView.findViewById(R.id.media_img);
            audio_name = itemView.findViewById(R.id.audio_folder_name);
            audio_duration = itemView.findViewById(R.id.audio_folder_size);
        }
    }
    class AudioItem_ViewHolder2  extends  RecyclerView.ViewHolder
    {
        ImageView audio_img_2;
        TextView audio_name_2,audio_duration_2;

        public AudioItem_ViewHolder2(@NonNull View itemView) {
            super(itemView);
            audio_img_2 = itemView.findViewById(R.id.media_img_2);
            audio_name_2 = itemView.findViewById(R.id.audio_folder_name_2);
            audio_duration_2 = itemView.findViewById(R.id.audio_folder_size_2);
        }
    }
    public Audio_Item_Loader_Adapter(Context context, ArrayList<Model_images> data_list, int position, MediaItemClick itemClick) {
        this.context = context;
        this.data_list = data_list;
        this.media_position = position;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType and is a layout resource id, so it can be inflated
        // directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.audio_item_album_2)
        {
            return new AudioItem_ViewHolder2(view);
        }
        else {
            return new AudioItem_ViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same answer, so this preference picks one layout for the whole
        // list.
        if (PowerPreference.getDefaultFile().getInt("GRID_AUDIO_ITEM_CHANGE") == 1)
        {
            return  R.layout.audio_item_album_2;
        }
        else
        {
            return R.layout.audio_item_album;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        //                         Audio Path, Name and Click list
        String m_path = (data_list.get(media_position).getAl_imagepath().get(position));
        File audioFile = new File(m_path);
        ArrayList<String> clicked_view_pos = data_list.get(media_position).getAl_imagepath();

        // The view type is read again here instead of checking the holder's class. The cast below
        // relies on GRID_AUDIO_ITEM_CHANGE being unchanged since this holder was created.
        if (getItemViewType(position) == R.layout.audio_item_album_2)
        {

            AudioItem_ViewHolder2 audio_holder2 = (AudioItem_ViewHolder2)holder;

            //                 Click Operation

            (audio_holder2).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //                   Interface
                    itemClick.mediaClicked(clicked_view_pos,position,m_path,audioFile.getName());

                }
            });

            //                 Audio Duration, read as the all-songs list reads it

            try {

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(m_path);
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration makes parseLong throw. The failure only logs, and the
                // duration text is left as it was.
                String get_duration = AudioAdapter_AllSongsFolder.formateMilliSeccond(Long.parseLong(duration));
                audio_holder2.audio_duration_2.setText(get_duration);
            } catch (Exception e) {

                Log.d("ERROR_MESSAGE", e.getMessage());
            }

            audio_holder2.audio_img_2.setImageResource(R.drawable.ic_music);
            audio_holder2.audio_name_2.setText(audioFile.getName());

        }
        else {

            AudioItem_ViewHolder audio_holder = (AudioItem_ViewHolder)holder;

            //                 Click Operation

            (audio_holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //                   Interface
                    itemClick.mediaClicked(clicked_view_pos,position,m_path,audioFile.getName());

                }
            });

            //                 Audio Duration, read as the all-songs list reads it

            try {

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(m_path);
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration makes parseLong throw. The failure only logs, and the
                // duration text is left as it was.
                String get_duration = AudioAdapter_AllSongsFolder.formateMilliSeccond(Long.parseLong(duration));
                audio_holder.audio_duration.setText(get_duration);
            } catch (Exception e) {

                Log.d("ERROR_MESSAGE", e.getMessage());
            }

            audio_holder.audio_img.setImageResource(R.drawable.ic_music);
            audio_holder.audio_name.setText(audioFile.getName());

        }
    }

    @Override
    public int getItemCount() {
        // Count is the number of paths in the selected entry. media_position must be a valid index
        // into data_list.
        return data_list.get(media_position).getAl_imagepath().size();
    }
}
