/*
 * Lists media folders in a RecyclerView, each row showing a folder name and how many paths the
 * folder holds, with native-ad slots mixed in. String entries in the list map to the ad layout,
 * and Model_images entries map to one of two folder layouts chosen by GRID_ALBUM_CHANGE. That
 * layout id is the view type that onCreateViewHolder inflates. A tap on a folder row passes its
 * adapter position and folder name to the MediaFolder_Clicked callback, and ad rows fill from the
 * static ads in Native_Ads_All.
 */
package com.example.screen_mirroring.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.preference.PowerPreference;

import java.util.ArrayList;

public class Audio_Album_Folder_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Kept by reference from the caller; String entries are ad slots, Model_images entries are
     * folders.
     */
    ArrayList<Object> data_list;
    MediaFolder_Clicked folderClicked;

    public Audio_Album_Folder_Adapter(Context context, ArrayList<Object> al_image_folder, Activity activity, MediaFolder_Clicked folderClicked) {
        this.context = context;
        this.activity = activity;
        this.data_list = al_image_folder;
        this.folderClicked = folderClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(parent.getContext())).inflate(viewType, parent, false);
        // Unless viewType is the ad layout or audio_item_album_2, the plain Audio_Album_ViewHolder
        // is built.
        return viewType == R.layout.ad_frame_recycler ?

                new Audio_Album_Folder_Adapter.AlbumAudio_Ad_Recycler(view, context, activity) :

                viewType == R.layout.audio_item_album_2 ?

                        new Audio_Album_Folder_Adapter.Audio_Album_ViewHolder2(view) :

                        new Audio_Album_Folder_Adapter.Audio_Album_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);

        if (itemViewType == R.layout.audio_item_album_2) {

            Model_images model_images = (Model_images) data_list.get(position);
            final String folder = model_images.getStr_folder();
            // The count is turned into a String because TextView.setText(int) would treat the
            // number as a resource id.
            String folder_size = "" + model_images.getAl_imagepath().size();

            ((Audio_Album_ViewHolder2) holder).album_name2.setText(folder);
            ((Audio_Album_ViewHolder2) holder).album_size_2.setText(folder_size);

            // position is final so the listener can capture it; the listener is set anew on each
            // bind so a recycled row reports its current folder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the value captured when this row was bound, and it counts ad
                    // slots as well as folders. AudioMp3 shifts it back past the "ad" row.
                    folderClicked.folder_clicked(position, folder);

                }
            });
        } else if (itemViewType == R.layout.audio_item_album) {

            // Same steps as the _2 branch, against the plain holder's views.
            Model_images model_images = (Model_images) data_list.get(position);
            final String folder = model_images.getStr_folder();
            String folder_size = "" + model_images.getAl_imagepath().size();

            ((Audio_Album_ViewHolder) holder).album_name.setText(folder);
            ((Audio_Album_ViewHolder) holder).album_size.setText(folder_size);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    folderClicked.folder_clicked(position, folder);

                }
            });
        } else {

            ((Audio_Album_Folder_Adapter.AlbumAudio_Ad_Recycler) holder).bind_view();

        }
    }

    @Override
    public int getItemCount() {
        // Includes ad slots, which are entries of the same list.
        return data_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A String entry is an ad slot. Otherwise, GRID_ALBUM_CHANGE equal to 1 picks
        // audio_item_album_2 and any other value picks audio_item_album. The preference is read on
        // each call.
        return (data_list.get(position) instanceof String) ?

                R.layout.ad_frame_recycler :

                PowerPreference.getDefaultFile().getInt("GRID_ALBUM_CHANGE") == 1 ?

                        R.layout.audio_item_album_2 : R.layout.audio_item_album;
    }

    /**
     * Holder for audio_item_album_2, showing the folder name and path count.
     */
    class Audio_Album_ViewHolder2 extends RecyclerView.ViewHolder {

        TextView album_name2;
        TextView album_size_2;

        public Audio_Album_ViewHolder2(View itemView) {
            super(itemView);
            album_name2 = itemView.findViewById(R.id.audio_folder_name_2);
            album_size_2 = itemView.findViewById(R.id.audio_folder_size_2);
        }

    }

    class Audio_Album_ViewHolder extends RecyclerView.ViewHolder {

        TextView album_name;
        TextView album_size;


        public Audio_Album_ViewHolder(View itemView) {
            super(itemView);
            album_name = itemView.findViewById(R.id.audio_folder_name);
            album_size = itemView.findViewById(R.id.audio_folder_size);
        }

    }

    /**
     * Ad row with two containers, one per ad source, so only the one in use is shown.
     */
    class AlbumAudio_Ad_Recycler extends RecyclerView.ViewHolder {

        FrameLayout ad_container;
        LinearLayout no_ads;
        RelativeLayout ad_frame_layout;
        Context ctx;
        Activity activity;
        FrameLayout mopub_container;

        public AlbumAudio_Ad_Recycler(@NonNull View itemView, Context ctx, Activity activity) {
            super(itemView);

            this.ctx = ctx;
            this.activity = activity;

            no_ads = itemView.findViewById(R.id.no_ads_recycler);
            ad_container = itemView.findViewById(R.id.ad_container_recycler);
            ad_frame_layout = itemView.findViewById(R.id.add_frame_layout_recycler);
            mopub_container = itemView.findViewById(R.id.ad_container_mopub_recycler);

        }

        public void bind_view() {

            no_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InAppDialog.InAppDialog(ctx, activity);
                }
            });

            // Made VISIBLE first since a recycled holder may still be GONE from a bind that found
            // no ad.
            ad_frame_layout.setVisibility(View.VISIBLE);
            if (Native_Ads_All.admobNative2 != null) {

                // admobNative2 takes priority; its container is shown and the other hidden so a
                // recycled row shows just one ad.
                ad_container.setVisibility(View.VISIBLE);
                mopub_container.setVisibility(View.GONE);
                Native_Ads_All.inflate_recycler_admob(ctx, Native_Ads_All.admobNative2, ad_container);

            } else {

                // Only when admobNative2 is null is mopNativerecycler drawn into mopub_container;
                // with neither loaded the whole frame collapses.
                if (Native_Ads_All.mopNativerecycler != null) {

                    ad_container.setVisibility(View.GONE);
                    mopub_container.setVisibility(View.VISIBLE);
                    Native_Ads_All.inflate_MopubRecycler(ctx, mopub_container, Native_Ads_All.mopNativerecycler);

                } else {

                    ad_frame_layout.setVisibility(View.GONE);

                }
            }
        }
    }

}
