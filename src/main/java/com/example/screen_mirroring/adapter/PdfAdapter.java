/*
 * Lists PDF files in a RecyclerView with native ad rows mixed in, where the element type decides
 * each row: String entries become ad rows and every other entry is cast to File. File rows use a
 * grid or a list layout picked by a stored preference flag, and that layout resource id serves as
 * the view type so onCreateViewHolder inflates it directly. Binding a file row sets its name, its
 * size in whole kilobytes and an icon, and a tap passes the file's path to the callback. Ad rows
 * show an AdMob native ad if one is loaded, otherwise a MoPub one, otherwise they hide their ad
 * frame.
 */
package com.example.screen_mirroring.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.preference.PowerPreference;

import java.io.File;
import java.util.ArrayList;

public class PdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder > {
    /**
     * Mixed list: a String marks an ad slot, and any other element must be a File or binding
     * throws ClassCastException.
     */
    ArrayList<Object> data_list;
    Context context;
    AudioOrPDF_ItemClick pdfItemClick;
    Activity activity;
    class PdfViewHolder  extends RecyclerView.ViewHolder
    {
        TextView media_name,media_size;
        ImageView media_img;

        public PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            media_name = itemView.findViewById(R.id.pdf_name);
            media_size = itemView.findViewById(R.id.pdf_size);
            media_img = itemView.findViewById(R.id.media_img);
        }
    }
    /**
     * Grid holder; its name and size views use the audio album layout's ids.
     */
    class PdfViewHolder2  extends RecyclerView.ViewHolder
    {
        ImageView media_img_2;
        TextView media_name_2,media_size_2;

        public PdfViewHolder2(@NonNull View itemView) {
            super(itemView);
            media_img_2 = itemView.findViewById(R.id.media_img_2);
            media_name_2 = itemView.findViewById(R.id.audio_folder_name_2);
            media_size_2 = itemView.findViewById(R.id.audio_folder_size_2);
        }
    }
    /**
     * Ad row holder; it keeps the context and activity so a tap on the no-ads view can open the
     * in-app dialog.
     */
    class Pdf_AdRecycler extends RecyclerView.ViewHolder
    {
        Context ctx;
        Activity activity;
        LinearLayout no_ads;
        FrameLayout ad_container,mopub_container;
        RelativeLayout ad_frame_layout;
        public Pdf_AdRecycler(@NonNull View itemView,Context ctx,Activity activity) {
            super(itemView);
            this.ctx = ctx;
            this.activity = activity;
            no_ads = itemView.findViewById(R.id.no_ads_recycler);
            ad_container = itemView.findViewById(R.id.ad_container_recycler);
            ad_frame_layout = itemView.findViewById(R.id.add_frame_layout_recycler);
            mopub_container = itemView.findViewById(R.id.ad_container_mopub_recycler);
        }
        /**
         * Runs on every bind: the frame is made visible first because a recycled holder may have
         * been hidden by the last branch, then the AdMob ad is preferred over the MoPub one, with
         * only one container left visible.
         */
        public void bind_view()
        {
            no_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InAppDialog.InAppDialog(ctx,activity);
                }
            });
            ad_frame_layout.setVisibility(View.VISIBLE);
            if (Native_Ads_All.admobNative2 != null)
            {
                mopub_container.setVisibility(View.GONE);
                ad_container.setVisibility(View.VISIBLE);
                Native_Ads_All.inflate_recycler_admob(ctx,Native_Ads_All.admobNative2,ad_container);
            }
           else if (Native_Ads_All.mopNativerecycler != null)
            {
                mopub_container.setVisibility(View.VISIBLE);
                ad_container.setVisibility(View.GONE);
                Native_Ads_All.inflate_MopubRecycler(ctx,mopub_container, Native_Ads_All.mopNativerecycler);
            }
            else {
                // With neither native ad loaded, the whole ad frame is hidden so the row shows no
                // ad.
                ad_frame_layout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * context and activity are handed to every ad holder created in onCreateViewHolder.
     */
    public PdfAdapter( ArrayList<Object> data_list,Context context, Activity activity,AudioOrPDF_ItemClick pdfItemClick) {
        this.data_list = data_list;
        this.context = context;
        this.pdfItemClick = pdfItemClick;
        this.activity =  activity;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        // The ad layout is checked first; any id other than the two named ones gets the list
        // holder.
        if (viewType == R.layout.ad_frame_recycler)
        {
            return new Pdf_AdRecycler(view,context,activity);
        }
        else if (viewType == R.layout.audio_item_album_2)
            {
            return new PdfViewHolder2(view);
            }
        else {
            return new PdfViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is computed once and must match the one the holder was created for, which holds
        // while the grid preference is unchanged.
        int itemViewType = getItemViewType(position);
        if (itemViewType == R.layout.audio_item_album_2)
        {
            File pdf_file = (File)data_list.get(position);
            // Rewrapping with the absolute path makes the path sent on click absolute even if the
            // list holds relative Files.
            File pdf = new File(pdf_file.getAbsolutePath());
            String path = pdf.getPath();

            //      Pdf Size
            long pdf_size = pdf.length() / 1024;
            String pdf_size_2 = String.valueOf(pdf_size);
            String pdf_name = pdf.getName();
           PdfViewHolder2 pdf_holder2 = (PdfViewHolder2) holder;
            // The grid row shows the bare number, while the list row appends kb.
            pdf_holder2.media_size_2.setText(pdf_size_2);
            pdf_holder2.media_name_2.setText(pdf_name);
            pdf_holder2.media_img_2.setImageResource(R.drawable.ic_pdf_newgrid);
            // Tints the icon background with the PDF colour, which the list branch does not do.
            pdf_holder2.media_img_2.setBackgroundTintList(ContextCompat.getColorStateList(context,R.color.pdf_2_bg));
            (pdf_holder2).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pdfItemClick.FileonClick(path);

                }
            });
        }
        else if (itemViewType == R.layout.pdf_single_item)
        {
            File pdf_file = (File)data_list.get(position);
            File pdf = new File(pdf_file.getAbsolutePath());
            String path = pdf.getPath();

            //      Pdf Size
            long pdf_size = pdf.length() / 1024;
            String pdf_size_2 = String.valueOf(pdf_size);
            String pdf_name = pdf.getName();


            PdfViewHolder pdfViewHolder = (PdfViewHolder) holder;
            pdfViewHolder.media_img.setImageResource(R.drawable.ic_pdf_newgrid);
            pdfViewHolder.media_name.setText(pdf_name);
            pdfViewHolder.media_size.setText(pdf_size_2 +"kb");
            (pdfViewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pdfItemClick.FileonClick(path);
                }
            });
        }
        else {
            // Anything that is not a file layout is taken to be an ad row.
            Pdf_AdRecycler adRecycler = (Pdf_AdRecycler)holder;
            adRecycler.bind_view();
        }

    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the element's type is checked; the String's content is never used.
        if (data_list.get(position) instanceof String)
        {
            return R.layout.ad_frame_recycler;
        }
        else
        {
            // Read on every call: a value of 1 selects the grid layout and any other value selects
            // the list layout.
            if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_PDF") == 1) {

                return R.layout.audio_item_album_2;
            }
            else {
                return  R.layout.pdf_single_item;
            }
        }

    }
}
