/*
 * Shows audio tracks in a RecyclerView with native-ad slots mixed in. The list holds VideoModel
 * tracks and String entries. getItemViewType maps each String to the ad layout and each track to
 * one of two row layouts, picked by the GRID_ALBUM_CHANGE preference, and that layout id is also
 * the view type onCreateViewHolder inflates. onBindViewHolder reads a track's duration with
 * MediaMetadataRetriever and formats it with formateMilliSeccond; on tap it passes the track URI
 * as a string to the AudioOrPDF_ItemClick callback. Ad rows fill themselves from the static ads
 * held by Native_Ads_All.
 */
package com.example.screen_mirroring.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.VideoModel;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.preference.PowerPreference;

import java.util.ArrayList;

public class AudioAdapter_AllSongsFolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list, kept by reference: VideoModel entries are tracks and String entries
     * are ad slots, so any change to it needs a notify call on this adapter.
     */
    ArrayList<Object> data_list;
    Context context;
    Activity activity;
    /**
     * Scratch slot for the last formatted duration; every successful bind writes it just before
     * reading it.
     */
    String get_duration;
    AudioOrPDF_ItemClick itemClick;

    public AudioAdapter_AllSongsFolder(Context context, Activity activity, ArrayList<Object> data_list, AudioOrPDF_ItemClick itemClick) {
        this.context = context;
        this.data_list = data_list;
        this.activity = activity;
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are layout ids, so viewType inflates directly; attachToRoot is false because
        // RecyclerView attaches the row itself. Any type that is neither the ad layout nor
        // audio_item_album_2 gets ViewHolderAudio.
        View view = (LayoutInflater.from(parent.getContext())).inflate(viewType, parent, false);
        return viewType == R.layout.ad_frame_recycler ?

                new AudioAdapter_AllSongsFolder.Allsong_AdRecycler(view, context, activity) :

                viewType == R.layout.audio_item_album_2 ?

                        new AudioAdapter_AllSongsFolder.ViewHolderAudio2(view) :

                        new AudioAdapter_AllSongsFolder.ViewHolderAudio(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);

        if (itemViewType == R.layout.audio_item_album_2) {

            VideoModel videoModel = (VideoModel) data_list.get(position);
            Uri uri = videoModel.getVideoUri();

            try {

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(String.valueOf(uri));
                // The duration comes back as milliseconds in string form, e.g. "65000", which
                // formateMilliSeccond turns into "1:05".
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mediaMetadataRetriever.release();
                // A missing duration makes parseLong throw. Any failure in this block logs and
                // clears the duration text.
                get_duration = formateMilliSeccond(Long.parseLong(duration));
                ((ViewHolderAudio2) holder).duration_2.setText(get_duration);
            } catch (Exception e) {
                ((ViewHolderAudio2) holder).duration_2.setText("");

                Log.d("ERROR_MESSAGE", e.getMessage());
            }

            ((ViewHolderAudio2) holder).title_2.setText(videoModel.getVideoTitle());
            ((ViewHolderAudio2) holder).audio_img_2.setImageResource(R.drawable.ic_music);

            // Set again on every bind so a recycled row reports the URI of the track it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClick.FileonClick(String.valueOf(uri));

                }
            });


        } else if (itemViewType == R.layout.audio_item_album) {

            // Same steps as the _2 branch, written against ViewHolderAudio's views.
            VideoModel videoModel = (VideoModel) data_list.get(position);
            Uri uri = videoModel.getVideoUri();

            try {

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(String.valueOf(uri));
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mediaMetadataRetriever.release();
                get_duration = formateMilliSeccond(Long.parseLong(duration));
                ((ViewHolderAudio) holder).duration.setText(get_duration);
            } catch (Exception e) {
                ((ViewHolderAudio) holder).duration.setText("");

                Log.d("ERROR_MESSAGE", e.getMessage());
            }

            ((ViewHolderAudio) holder).title.setText(videoModel.getVideoTitle());
            ((ViewHolderAudio) holder).audio_img.setImageResource(R.drawable.ic_music);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClick.FileonClick(String.valueOf(uri));

                }
            });

        } else {

            ((Allsong_AdRecycler) holder).bind_view();

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Any String entry is an ad slot whatever its text. Other entries get the _2 row only when
        // GRID_ALBUM_CHANGE is exactly 1, and the plain row for any other value. The preference is
        // read on every call.
        return (data_list.get(position) instanceof String) ?

                R.layout.ad_frame_recycler :

                PowerPreference.getDefaultFile().getInt("GRID_ALBUM_CHANGE") == 1 ?

                        R.layout.audio_item_album_2 : R.layout.audio_item_album;
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds and joins them as h:m:ss, dropping
     * the hours part when it is zero; only seconds are zero-padded. For 3725000: hours 1, minutes
     * 125000 / 60000 = 2, seconds 5000 / 1000 = 5, giving "1:2:05".
     */
    public static String formateMilliSeccond(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder, which is below 3600000, before the division.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0)
            finalTimerString = hours + ":";

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10)
            secondsString = "0" + seconds;
        else
            secondsString = "" + seconds;

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    @Override
    public int getItemCount() {
        // Ad slots count as rows since they sit in the same list.
        return data_list.size();
    }

    /**
     * Row for a String entry; it shows whichever static native ad is loaded, or collapses.
     */
    class Allsong_AdRecycler extends RecyclerView.ViewHolder {

        FrameLayout ad_container;
        LinearLayout no_ads;
        RelativeLayout ad_frame_layout;
        Context ctx;
        Activity activity;

        public Allsong_AdRecycler(@NonNull View itemView, Context ctx, Activity activity) {
            super(itemView);

            this.ctx = ctx;
            this.activity = activity;

            no_ads = itemView.findViewById(R.id.no_ads_recycler);
            ad_container = itemView.findViewById(R.id.ad_container_recycler);
            ad_frame_layout = itemView.findViewById(R.id.add_frame_layout_recycler);

        }

        public void bind_view() {

            // Tapping the no-ads area opens InAppDialog with this holder's context and activity.
            no_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InAppDialog.InAppDialog(ctx, activity);

                }
            });

            // Reset to VISIBLE first because a recycled holder may have been set GONE by an
            // earlier bind with no ad loaded. admobNative2 is tried before mopNativerecycler, and
            // here both draw into the same ad_container.
            ad_frame_layout.setVisibility(View.VISIBLE);
            if (Native_Ads_All.admobNative2 != null) {

                Native_Ads_All.inflate_recycler_admob(ctx, Native_Ads_All.admobNative2, ad_container);

            } else {

                if (Native_Ads_All.mopNativerecycler != null) {

                    Native_Ads_All.inflate_MopubRecycler(ctx, ad_container, Native_Ads_All.mopNativerecycler);

                } else {

                    ad_frame_layout.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Holder for the audio_item_album_2 row, whose view ids carry the _2 suffix.
     */
    public class ViewHolderAudio2 extends RecyclerView.ViewHolder {

        TextView title_2;
        TextView duration_2;
        ImageView audio_img_2;

        public ViewHolderAudio2(View view) {
            super(view);
            title_2 = view.findViewById(R.id.audio_folder_name_2);
            duration_2 = view.findViewById(R.id.audio_folder_size_2);
            audio_img_2 = view.findViewById(R.id.media_img_2);
        }
    }

    public class ViewHolderAudio extends RecyclerView.ViewHolder {

        TextView title;
        TextView duration;
        ImageView audio_img;

        public ViewHolderAudio(View view) {

            super(view);

            title = view.findViewById(R.id.audio_folder_name);
            duration = view.findViewById(R.id.audio_folder_size);
            audio_img = view.findViewById(R.id.media_img);

        }
    }

}
