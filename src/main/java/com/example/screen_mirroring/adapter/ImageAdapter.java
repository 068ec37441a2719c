/*
 * Pages a list of image file paths in a ViewPager. instantiateItem inflates one view per page,
 * loads that page's path through Glide and adds the view to the container. destroyItem removes
 * that same view again. Because the view itself is returned as the page key, isViewFromObject
 * matches the two by identity.
 */
package com.example.screen_mirroring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.screen_mirroring.R;

import java.util.ArrayList;

/**
 * One full-screen page per image path. Page i shows path_list.get(i).
 */
public class ImageAdapter extends PagerAdapter {
    ArrayList<String> path_list;
    Context context;

    public ImageAdapter(Context context, ArrayList<String> path_list) {
        this.context = context;
        this.path_list = path_list;
    }

    @Override
    public int getCount() {
        // The pager reads this count whenever it asks, so the list must not shrink under it
        // without a notifyDataSetChanged call.
        return path_list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_pager_item, container, false);
        ImageView single_image = view.findViewById(R.id.single_image);

        String m_path = path_list.get(position);
        String view_path = "file://" + m_path;
        //Glide load
        Glide.with(context).load(view_path).into(single_image);

        // A PagerAdapter must attach the page view itself and return it as the key that
        // destroyItem later receives.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
