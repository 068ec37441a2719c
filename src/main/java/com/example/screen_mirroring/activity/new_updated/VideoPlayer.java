/*
 * Plays one video whose path and title arrive as intent extras, and offers rotate, share and
 * connect actions. The folder name and position extras are not used for playback. They are kept
 * only so both the toolbar back button and the system back key can rebuild a Video_Item_Show
 * intent and pass it to show_inter_back. A banner is shown unless InAppDialog.isInAppPurchasing is
 * set, and onResume clears Banner_All.adfailedrequest.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.mobileads.MoPubView;
import com.potyvideo.library.AndExoPlayerView;
import com.preference.PowerPreference;

import java.io.File;
import java.util.HashMap;

public class VideoPlayer extends LocalizationActivity {
    AndExoPlayerView videoView;
    ImageView orientation,share;
    ImageView back;
    TextView video_name;
    /**
     * Held only to send back to Video_Item_Show on exit.
     */
    String folder_name;
    int folder_position;
    TextView connect;
    RelativeLayout banner_holder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        videoView = findViewById(R.id.video_view);
        folder_name = getIntent().getStringExtra("VIDEO_FOLDER_NAME");
        // The key spelling "VIDEO_FOLDER_POSTION" must match the sender's exactly; a missing extra
        // yields 0.
        folder_position = getIntent().getIntExtra("VIDEO_FOLDER_POSTION",0);
        MoPubView mAdview = findViewById(R.id.banner_mopub);
        FrameLayout admobBanner = findViewById(R.id.banner_admob);
        TextView helper_text = findViewById(R.id.banner_helper);
        connect = findViewById(R.id.connect);
        banner_holder = findViewById(R.id.banner_lay_holder);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection the connect dialog goes through the interstitial helper;
                // without one a Wi-Fi prompt is shown instead.
                if (App_Constant.InterNetConnected(VideoPlayer.this)) {
                    Interstitial_Ad_All.showConnect_Dailog(VideoPlayer.this,VideoPlayer.this);
                } else {
                    App_Constant.show_WifiDailog(VideoPlayer.this,VideoPlayer.this);
                }
            }
        });
        back = findViewById(R.id.back_from_player);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayer.this, Video_Item_Show.class);
                intent.putExtra("VIDEO_FOLDER_NAME", folder_name);
                intent.putExtra("VIDEO_FOLDER_POSTION", folder_position);
                Interstitial_Ad_All.show_inter_back(VideoPlayer.this,VideoPlayer.this,intent);
            }
        });

        // Buyers get no banner at all: the whole holder is removed with GONE.
        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(mAdview, admobBanner, helper_text, VideoPlayer.this);
        } else {
            banner_holder.setVisibility(View.GONE);
        }

        // The same string serves as the player source here and as a filesystem path when sharing.
        String uri = getIntent().getStringExtra("VIDEO_URI");
        String video_title = getIntent().getStringExtra("VIDEO_NAME");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("foo","bar");
        videoView.setSource(uri,headers);
        orientation=findViewById(R.id.orientation);
        share=findViewById(R.id.share_video_player);
        video_name=findViewById(R.id.image_name);
        video_name.setText(video_title);

        orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenOrientation();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                File file = new File(uri);
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared in the manifest whose paths cover this file, or getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(VideoPlayer.this, getApplicationContext().getPackageName() + ".provider", file);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM,contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
    }
    private void changeScreenOrientation() {
        // Landscape goes back to UNSPECIFIED so the system picks. Portrait or an undefined
        // orientation forces landscape, so repeated taps alternate.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // back to the default orientation
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // code for landscape mode
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, including returns from other screens.
        Banner_All.adfailedrequest = false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs. Leaving always goes
        // through the interstitial helper with the folder extras.
        Intent intent = new Intent(VideoPlayer.this, Video_Item_Show.class);
        intent.putExtra("VIDEO_FOLDER_NAME", folder_name);
        intent.putExtra("VIDEO_FOLDER_POSTION", folder_position);
        Interstitial_Ad_All.show_inter_back(VideoPlayer.this,VideoPlayer.this,intent);
    }
}
