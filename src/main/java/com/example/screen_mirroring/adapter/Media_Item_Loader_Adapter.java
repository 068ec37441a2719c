/*
 * Shows the image paths of one album in a RecyclerView, choosing between two row layouts by a
 * stored preference flag. The adapter holds the whole album list but reads only the entry at the
 * index given to the constructor, so the item count and every bound row come from that entry's
 * path list. Each bound row gets a Glide thumbnail, the file name, a readable size and a click
 * listener that hands the full path list, the position, the path and the name to the callback. The
 * layout resource id doubles as the view type, so onCreateViewHolder can inflate it directly.
 */
package com.example.screen_mirroring.adapter;

import android.content.Context;
import android.icu.text.DecimalFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.preference.PowerPreference;

import java.io.File;
import java.util.ArrayList;

public class Media_Item_Loader_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Model_images> data_list;
    Context context;
    /**
     * Index into data_list of the album whose images are listed; it must stay valid, since the
     * count and every bind index into data_list with it.
     */
    int media_position;
    /**
     * Receives every row click; it is not null-checked, so a null callback only fails on the first
     * tap.
     */
    MediaItemClick itemClick;
    /**
     * Holder for the default layout, media_item_view.
     */
    class MediaItem_ViewHolder  extends  RecyclerView.ViewHolder
    {
         ImageView media_img;
         TextView media_name,media_size;
        public MediaItem_ViewHolder(@NonNull View itemView) {
            super(itemView);
            media_img = itemView.findViewById(R.id.media_img);
            media_name = itemView.findViewById(R.id.media_name);
            media_size = itemView.findViewById(R.id.media_size);
        }
    }
    /**
     * Holder for the grid layout, media_item_view_2, whose view ids carry a _2 suffix.
     */
    class MediaItem_ViewHolder2  extends  RecyclerView.ViewHolder
    {
        ImageView media_img_2;
        TextView media_name_2,media_size_2;

        public MediaItem_ViewHolder2(@NonNull View itemView) {
            super(itemView);
            media_img_2 = itemView.findViewById(R.id.media_img_2);
            media_name_2 = itemView.findViewById(R.id.media_name_2);
            media_size_2 = itemView.findViewById(R.id.media_size_2);
        }
    }
    public Media_Item_Loader_Adapter(Context context, ArrayList<Model_images> data_list, int position, MediaItemClick itemClick) {
        this.context = context;
        this.data_list = data_list;
        this.media_position = position;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is a layout resource id returned by getItemViewType, so it is inflated as is.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        // Any type other than media_item_view_2 gets the default holder.
        if (viewType == R.layout.media_item_view_2)
        {
            return new MediaItem_ViewHolder2(view);
        }
        else {
            return new MediaItem_ViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The preference is read on every call and every position gets the same answer, so rows
        // are never mixed; a value of 1 selects the grid layout and any other value selects the
        // default one, and a refresh after changing the flag switches all rows.
        if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM") == 1)
        {
            return  R.layout.media_item_view_2;
        }
        else
        {
            return R.layout.media_item_view;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The branch is chosen by asking getItemViewType again rather than checking the holder's
        // class, so the preference must not change between creating and binding a row.
        if (getItemViewType(position) == R.layout.media_item_view_2)
        {


//          =========================Media Image Path Load ================================
            String m_path = (data_list.get(media_position).getAl_imagepath().get(position));
            String media_path = "file://" + m_path;

            //                         Media Image Name  load
            File mediaFile = new File(media_path);

            //                         Media Image Size  Load
            String path_name = (data_list.get(media_position).getAl_imagepath().get(position));
            // Built from the bare path so that length() reads the actual file, while getName() on
            // mediaFile still yields the last path segment despite the prefix.
            File media_file = new File(path_name);

            //       Click Operation  Variable Reference
            ArrayList<String> path_list = data_list.get(media_position).getAl_imagepath();

            //=========================================================================================

            MediaItem_ViewHolder2 med_holder2 = (MediaItem_ViewHolder2)holder;


            //                 Click Operation

            (med_holder2).itemView.setOnClickListener(new View.OnClickListener() {
                // The listener captures the position and path from this bind and is replaced on
                // each rebind.
                @Override
                public void onClick(View v) {
                    //                   Interface
                    itemClick.mediaClicked(path_list,position,m_path,mediaFile.getName());

                }
            });

            //                 Media Size

            long bytes = media_file.length();
            // Sizes below 1048576 bytes are shown in kb, e.g. 524288 / 1024 gives 512.00kb; below
            // 1073741824 they are shown in mb, e.g. 3145728 / 1048576 gives 3.00mb; at or above
            // that no size text is set.
            DecimalFormat decimalFormat = new DecimalFormat("0.00"); // rounded to .00
            // The cast to float keeps the fractional part of the divisions for the two-decimal
            // format.
            float img_size = (float)bytes;
            if (img_size < 1048576){
                float r = img_size/1024;
                String size = decimalFormat.format(r) + "kb";
                med_holder2.media_size_2.setText(size);
            }else if (img_size < 1073741824){
                float r = img_size/1048576;
                String size =  decimalFormat.format(r) + "mb";
                (med_holder2).media_size_2.setText(size);

            }

            //                 Media Image Load

            Glide.with(context).load(media_path).into((med_holder2).media_img_2);

            //                 Media Name & Extension Load
            med_holder2.media_name_2.setText(mediaFile.getName());


        }
        else {


//          =========================Media Image Path Load ================================
            String m_path = (data_list.get(media_position).getAl_imagepath().get(position));
            // Same path handling as the grid branch: prefixed for Glide, bare for the size.
            String media_path = "file://" + m_path;

            //                         Media Image Name  load
            File mediaFile = new File(media_path);

            //                         Media Image Size  Load
            String path_name = (data_list.get(media_position).getAl_imagepath().get(position));
            File media_file = new File(path_name);


            //       Click Operation  Variable Reference
            ArrayList<String> path_list = data_list.get(media_position).getAl_imagepath();
//=========================================================================================

            MediaItem_ViewHolder med_holder = (MediaItem_ViewHolder)holder;

            //                 Click Operation

            (med_holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //                   Interface
                    itemClick.mediaClicked(path_list,position,m_path,mediaFile.getName());

                }
            });

            //                 Media Size

            long bytes = media_file.length();
            // Same thresholds and two-decimal formatting as the grid branch, written into the
            // default holder's size view.
            DecimalFormat decimalFormat = new DecimalFormat("0.00"); // rounded to .00
            float img_size = (float)bytes;
            if (img_size < 1048576){
                float r = img_size/1024;
                String size = decimalFormat.format(r) + "kb";
                med_holder.media_size.setText(size);
            }else if (img_size < 1073741824){
                float r = img_size/1048576;
                String size =  decimalFormat.format(r) + "mb";
                (med_holder).media_size.setText(size);

            }

            //                 Media Image Load

            Glide.with(context).load(media_path).into((med_holder).media_img);

            //                 Media Name & Extension Load
            med_holder.media_name.setText(mediaFile.getName());



        }
    }

    @Override
    public int getItemCount() {
        // Counts the paths in the selected album, not the number of albums.
        return data_list.get(media_position).getAl_imagepath().size();
    }
}
