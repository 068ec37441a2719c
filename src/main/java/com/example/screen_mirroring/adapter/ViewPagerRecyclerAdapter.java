package com.example.screen_mirroring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.screen_mirroring.R;

import java.util.ArrayList;

public class ViewPagerRecyclerAdapter extends RecyclerView.Adapter<ViewPagerRecyclerAdapter.ViewPager_ViewHolder> {
    ArrayList<String> path_list;
    Context context;
    ImageViewPager_Scroll pager_scroll;
    class ViewPager_ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Only single_item is looked up; back_img and next_img are never assigned.
         */
        ImageView single_item,back_img,next_img;
        public ViewPager_ViewHolder(@NonNull View itemView) {
            super(itemView);
            single_item = itemView.findViewById(R.id.single_image);

        }
    }
    public ViewPagerRecyclerAdapter(ArrayList<String> path_list, Context ctx, ImageViewPager_Scroll pager_scroll) {
        this.path_list = path_list;
        this.context = ctx;
        this.pager_scroll = pager_scroll;
    }

    @NonNull
    @Override
    public ViewPager_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_item, parent, false);
        return new ViewPager_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewPager_ViewHolder holder, int position) {

                String m_path = path_list.get(position);
             // Glide gets the prefixed form, while the callback receives the bare path.
             String view_path = "file://" + m_path;
             //Glide load
           Glide.with(context).load(view_path).into(holder.single_item);

        // This fires on bind rather than on a page change, so when RecyclerView prepares a
        // neighbouring page the reported position may not be the one on screen.
        pager_scroll.onPagerMoved(position,m_path);



    }

    @Override
    public int getItemCount() {
        return  path_list.size();
    }
}
