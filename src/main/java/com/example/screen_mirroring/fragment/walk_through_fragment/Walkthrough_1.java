/*
 * Builds one walkthrough page from the walkthrough_1 layout. A skip text opens the
 * PermissionDailog activity, and a no_ads row hands the current context and activity to
 * InAppDialog.InAppDialog. The ad slot is filled from static native ad objects kept in
 * Native_Ads_All: mopNative is used if set, otherwise mopNative2, and if neither is set the whole
 * holder is hidden. The view fields are reassigned each time the view is created.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.new_updated.PermissionDailog;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;

public class Walkthrough_1 extends Fragment {
    TextView skip;
    LinearLayout no_Ads;
    FrameLayout ad_container;
    RelativeLayout ad_holder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view= inflater.inflate(R.layout.walkthrough_1,container,false);
        no_Ads=view.findViewById(R.id.no_ads);
        ad_container=view.findViewById(R.id.ad_container);
        ad_holder=view.findViewById(R.id.add_frame_layout);
        skip=view.findViewById(R.id.skip_btn);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PermissionDailog.class));
            }
        });
        // The static ad objects are read only here, while the view is built. If one gets set
        // later, this page keeps its hidden holder until the view is created again.
        if (Native_Ads_All.mopNative != null){
            Native_Ads_All.inflate_MopubInner(getContext(), ad_container,Native_Ads_All.mopNative);
        }
        else if (Native_Ads_All.mopNative2 != null){
            Native_Ads_All.inflate_MopubInner2(getContext(),
                    ad_container,Native_Ads_All.mopNative2);
        }else {
            ad_holder.setVisibility(View.GONE);
        }
        no_Ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog.InAppDialog(getContext(),getActivity());
            }
        });
        return view;
    }
}
