/*
 * Lists the device's videos from MediaStore and opens VideoPlayer when one is tapped. onCreate
 * applies the theme, sets the banner and pro button from the purchase status, and reads the folder
 * name and position extras. It then queries every video row, turns each into a model appended to
 * VideoFolder.al_images, and hands that list plus the position to Media_Item_Loader_Adapter. The
 * user cycles the grid layout with a button, and the choice is kept in the "GRID_CHANGE_ITEM"
 * preference: 0 means two columns, 2 means three and 1 means one. Both back paths start
 * Gallery_Video and finish this activity.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.adapter.MediaItemClick;
import com.example.screen_mirroring.adapter.Media_Item_Loader_Adapter;
import com.example.screen_mirroring.fragment.media.VideoFolder;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.util.ArrayList;

public class Video_Item_Show extends LocalizationActivity {

    ImageView back_btn,grid_change,pro_version;
    RecyclerView media_item_recycler;
    GridLayoutManager manager;
    Media_Item_Loader_Adapter mediaItemLoaderAdapter;
    TextView file_name;
    TextView connect;
    RelativeLayout banner_holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video__item__show);
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        MoPubView mAdview = findViewById(R.id.banner_mopub);
        FrameLayout admobBanner = findViewById(R.id.banner_admob);
        TextView helper_text = findViewById(R.id.banner_helper);
        banner_holder = findViewById(R.id.banner_lay_holder);
        // Buyers lose the banner holder entirely; others get the banner helper.
        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(mAdview, admobBanner, helper_text, Video_Item_Show.this);
        } else {
            banner_holder.setVisibility(View.GONE);
        }

        grid_change=findViewById(R.id.change_grid);
        pro_version=findViewById(R.id.pro_version);
        // INVISIBLE keeps the pro button's space in the layout, unlike GONE used for the banner.
        if (InAppDialog.isInAppPurchasing) {
            pro_version.setVisibility(View.INVISIBLE);
        } else {
            pro_version.setVisibility(View.VISIBLE);
        }
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog.InAppDialog(Video_Item_Show.this, Video_Item_Show.this);
            }
        });
        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting Gallery_Video and then finishing means back does not return to this
                // list.
                Intent intent = new Intent(Video_Item_Show.this, Gallery_Video.class);
                startActivity(intent);
                finish();
            }
        });

        connect = findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App_Constant.InterNetConnected(Video_Item_Show.this)) {
                    Interstitial_Ad_All.showConnect_Dailog(Video_Item_Show.this, Video_Item_Show.this);
                } else {
                    App_Constant.show_WifiDailog(Video_Item_Show.this, Video_Item_Show.this);
                }
            }
        });

        String folder_name = getIntent().getStringExtra("VIDEO_FOLDER_NAME");
        file_name = findViewById(R.id.file_name);
        // The title is replaced only for a non-null, non-empty name; otherwise the layout's own
        // text stays.
        if (folder_name != null && !folder_name.isEmpty()) {
            file_name.setText(folder_name);
        }
        // Defaults to 0. The value goes to the adapter and is forwarded to VideoPlayer so its back
        // navigation can restore it.
        int position = getIntent().getIntExtra("VIDEO_FOLDER_POSTION",0);
        // A null projection, selection and sort order return every column of every external video
        // in the provider's default order; nothing here filters by folder.
        Cursor cursorVideo = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,null, null );

        // moveToFirst is false for an empty result, so the loop is skipped and the list is left as
        // it was.
        if (cursorVideo != null && cursorVideo.moveToFirst()) {
            do {
                // DATA holds a file path, which is parsed into a Uri for the model. Size is the
                // byte count stored as text, e.g. 1048576 becomes "1048576".
                String uri = cursorVideo.getString(cursorVideo.getColumnIndex(MediaStore.Video.Media.DATA));
                String video_name = cursorVideo.getString(cursorVideo.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                long videoSize = cursorVideo.getLong(cursorVideo.getColumnIndex(MediaStore.Video.Media.SIZE));

                Log.d("NAME_VIDEO", "onCreate: "+video_name);
                Model_images model_images = new Model_images();
                model_images.setMedia_name(video_name);
                model_images.setVideo_uri(Uri.parse(uri));
                model_images.setMedia_size(String.valueOf(videoSize));
                // The model is appended to VideoFolder.al_images, which is the same list the
                // adapter receives below.
                VideoFolder.al_images.add(model_images);
            }while (cursorVideo.moveToNext());
        }
        // The cursor is closed whether or not it had rows, once all rows have been copied into
        // models.
        if (cursorVideo != null) {
            cursorVideo.close();
        }
        media_item_recycler=findViewById(R.id.media_item_recycler);
        grid_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances the stored value and layout: 0 becomes 2 (three columns), 2
                // becomes 1 (one column), and anything else becomes 0 (two columns). From a fresh
                // start, three taps give 3, then 1, then 2 columns.
                if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM",0)==0){
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_ITEM",2);
                    manager = new GridLayoutManager(Video_Item_Show.this, 3);
                    media_item_recycler.setLayoutManager(manager);
                    grid_change.setImageResource(R.drawable.ic_grid_2_icon);
                } else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM",0)==2) {
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_ITEM",1);
                    manager = new GridLayoutManager(Video_Item_Show.this, 1);
                    grid_change.setImageResource(R.drawable.ic_list_icon);
                    media_item_recycler.setLayoutManager(manager);
                }
                else {
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_ITEM",0);
                    manager = new GridLayoutManager(Video_Item_Show.this, 2);
                    grid_change.setImageResource(R.drawable.ic_grid_1);
                    media_item_recycler.setLayoutManager(manager);
                }
            }
        });
        // On open, a stored 2 gives three columns, 1 gives one, and any other value gives the
        // default of two, each with a matching toggle icon.
        if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM")==2){
            manager = new GridLayoutManager(Video_Item_Show.this, 3);
            grid_change.setImageResource(R.drawable.ic_grid_2_icon);
            PowerPreference.getDefaultFile().putInt("GRID_CHANGE_ITEM",2);
        }
        else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM")==1){
            manager = new GridLayoutManager(Video_Item_Show.this, 1);
            grid_change.setImageResource(R.drawable.ic_list_icon);
        } else {
            manager = new GridLayoutManager(Video_Item_Show.this, 2);
            grid_change.setImageResource(R.drawable.ic_grid_1);
        }
        media_item_recycler.setLayoutManager(manager);
        // The click callback captures folder_name and position, so VideoPlayer receives the same
        // extras it needs to rebuild this screen on back.
        mediaItemLoaderAdapter = new Media_Item_Loader_Adapter(Video_Item_Show.this, VideoFolder.al_images, position, new MediaItemClick() {
            @Override
            public void mediaClicked(ArrayList<String> allPath, int index, String uri, String name) {
                Log.d("VIDEO_URI", "mediaClicked: "+uri);
                Intent intent = new Intent(Video_Item_Show.this, VideoPlayer.class);
                intent.putExtra("VIDEO_URI",uri);
                intent.putExtra("VIDEO_NAME",name);
                intent.putExtra("VIDEO_FOLDER_NAME", folder_name);
                intent.putExtra("VIDEO_FOLDER_POSTION", position);
                startActivity(intent);
            }
        });
        media_item_recycler.setAdapter(mediaItemLoaderAdapter);
        mediaItemLoaderAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, as in VideoPlayer.
        Banner_All.adfailedrequest = false;
    }

    @Override
    public void onBackPressed() {
        // Back starts Gallery_Video as a new activity and finishes this one.
        Intent intent = new Intent(Video_Item_Show.this, Gallery_Video.class);
        startActivity(intent);
        finish();
    }
}
