/*
 * Fourth walkthrough page, from fragment_walkthrough_4. Unlike the other walkthrough pages it has
 * no skip text: a get_started RelativeLayout opens PermissionDailog instead. The ad slot follows
 * the same rule of mopNative first, then mopNative2, else hide the holder. no_ads passes context
 * and activity to InAppDialog.InAppDialog.
 */
package com.example.screen_mirroring.fragment.walk_through_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.new_updated.PermissionDailog;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;

public class Walkthrough_4 extends Fragment {
    LinearLayout no_Ads;
    RelativeLayout started;
    FrameLayout ad_container;
    RelativeLayout ad_holder;

    public static final int RequestPermissionCode = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_walkthrough_4,container,false);
        no_Ads=view.findViewById(R.id.no_ads);
        ad_container=view.findViewById(R.id.ad_container);
        ad_holder=view.findViewById(R.id.add_frame_layout);
        // The ad slot is filled before get_started is bound. Neither step reads the other's views,
        // so this order can change freely.
        if (Native_Ads_All.mopNative != null){
            Native_Ads_All.inflate_MopubInner(getContext(), ad_container,Native_Ads_All.mopNative);
        }
        else if (Native_Ads_All.mopNative2 != null){
            Native_Ads_All.inflate_MopubInner2(getContext(),
                    ad_container,Native_Ads_All.mopNative2);
        }else {
            ad_holder.setVisibility(View.GONE);
        }
        // get_started takes the place of the skip_btn used on the earlier pages, and leads to the
        // same PermissionDailog activity.
        started=view.findViewById(R.id.get_started);
        started.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PermissionDailog.class));
            }
        });

        // The click is handled while the fragment is attached, so getActivity() here is the
        // hosting activity.
        no_Ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog.InAppDialog(getContext(),getActivity());
            }
        });
        return view;
    }
}
