/*
 * Shows images from a list of file paths, one per page, with previous/next buttons, sharing, an
 * orientation toggle and a banner. onCreate reads the path list, start index, folder name and
 * folder position from the launching intent. It fills the ViewPager through ImageAdapter and jumps
 * to the start index. The share, previous and next buttons all act on the pager's current item.
 * The back button and the system back both build an intent for Images_Item_Show that carries the
 * folder name and position, and pass it to Interstitial_Ad_All.show_inter_back.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.adapter.ImageAdapter;
import com.example.screen_mirroring.adapter.ViewPagerRecyclerAdapter;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.io.File;
import java.util.ArrayList;

public class Images_View_Pager extends LocalizationActivity {
    ViewPagerRecyclerAdapter pagerAdapter;
    ViewPager pager;
    ImageView back_img;
    ImageView next_img,orientation;
    TextView image_name, connect;
    /**
     * Path of the image being shared, taken from the pager's current item on each share tap.
     */
    String path_image;
    ImageView back,share;
    /**
     * Kept from the launching intent only so it can be sent back to Images_Item_Show on back.
     */
    String folder_name;
    int folder_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images__view__pager);

        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        MoPubView mopub = findViewById(R.id.banner_mopub);
        FrameLayout admobbanner = findViewById(R.id.banner_admob);
        TextView helper_text = findViewById(R.id.banner_helper);

        folder_name = getIntent().getStringExtra("FOLDER_NAME");
        folder_position = getIntent().getIntExtra("FOLDER_POSTION",0);

        connect = findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(App_Constant.InterNetConnected(Images_View_Pager.this))
                {
                    Interstitial_Ad_All.showConnect_Dailog(Images_View_Pager.this,Images_View_Pager.this);
                }
                else
                {
                    App_Constant.show_WifiDailog(Images_View_Pager.this,Images_View_Pager.this);
                }
            }
        });

        back = findViewById(R.id.back_from_player);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Images_View_Pager.this,Images_Item_Show.class);
                intent.putExtra("FOLDER_NAME",folder_name);
                intent.putExtra("FOLDER_POSTION",folder_position);
                // The intent is not started here. It is passed to show_inter_back together with
                // this activity.
                Interstitial_Ad_All.show_inter_back(Images_View_Pager.this,Images_View_Pager.this,intent);
            }
        });

        Banner_All.ShowAdmobBanner(mopub,admobbanner,helper_text,Images_View_Pager.this);


        // The sender put an ArrayList<String> under this key. If the extra is absent, this is
        // null, and the share handler checks for that.
        ArrayList<String> path = (ArrayList<String>) getIntent().getSerializableExtra("PATH_LIST");
        // The image index within PATH_LIST.
        int position = getIntent().getIntExtra("IMAGE_POSITION", 0);
        back_img = findViewById(R.id.image_back);
        next_img = findViewById(R.id.image_next);
        image_name = findViewById(R.id.image_name);
        orientation = findViewById(R.id.orientation);
        share = findViewById(R.id.share_video_player);
        orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeScreenOrientation();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // share the image currently shown in the pager
                if (path != null && pager.getCurrentItem() < path.size()) {
                    path_image = path.get(pager.getCurrentItem());
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                File file = new File(path_image);
                // The authority is the package name plus ".provider". It has to match the
                // FileProvider authority declared for the app, and the file must sit in one of
                // that provider's configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(Images_View_Pager.this, getApplicationContext().getPackageName() + ".provider", file);
                // The generic image type lets the chooser offer any app that accepts images.
                shareIntent.setType("image/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        Log.d("PATH_SET", "onCreate: "+position);

        // The listeners above read pager only when tapped, which happens after onCreate returns,
        // so they always see it assigned.
        pager = findViewById(R.id.image_view_pager);


        ImageAdapter adapter = new ImageAdapter(Images_View_Pager.this, path);
        pager.setAdapter(adapter);

        // Opens on the tapped image, so IMAGE_POSITION 4 shows the fifth path. ViewPager clamps an
        // index past the end to the last page.
        pager.setCurrentItem(position);


        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page this asks for page -1, which ViewPager clamps to 0, so nothing
                // moves.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });


        next_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page ViewPager clamps the index, so the pager stays where it is.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

    }
    private void changeScreenOrientation() {
        // Any value other than landscape, portrait or undefined alike, switches to landscape. The
        // requested orientation stays fixed, so rotating the device no longer turns this screen.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //image from LANDSCAPE to PORTRAIT
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears Banner_All's static failed-request flag whenever this screen comes back to the
        // foreground.
        Banner_All.adfailedrequest = false;
    }

    @Override
    public void onBackPressed() {

        // Does the same as the back button, returning the folder name and position without calling
        // super.onBackPressed.
        Intent intent = new Intent(Images_View_Pager.this,Images_Item_Show.class);
        intent.putExtra("FOLDER_NAME",folder_name);
        intent.putExtra("FOLDER_POSTION",folder_position);
        Interstitial_Ad_All.show_inter_back(Images_View_Pager.this,Images_View_Pager.this,intent);
    }
}
