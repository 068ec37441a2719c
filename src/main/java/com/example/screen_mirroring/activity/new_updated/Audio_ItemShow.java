/*
 * Lists every audio row in the device's external media store and opens a tapped item in
 * Audio_Player. onCreate does all the work in one pass. It applies the saved theme and shows or
 * hides the upgrade icon and the banner by InAppDialog.isInAppPurchasing. It then reads the intent
 * extras, fills one of AudioMp3's shared static lists from a MediaStore cursor and wires an
 * Audio_Item_Loader_Adapter over that list. The grid button and the startup code share the
 * GRID_AUDIO_ITEM_CHANGE preference, so the chosen column count is kept across launches.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.example.screen_mirroring.adapter.Audio_Item_Loader_Adapter;
import com.example.screen_mirroring.adapter.MediaItemClick;
import com.example.screen_mirroring.utils.App_Constant;
import com.google.firebase.database.DatabaseReference;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.util.ArrayList;

/**
 * All view fields are looked up in onCreate, so handlers set up there can rely on them.
 */
public class Audio_ItemShow extends LocalizationActivity {
    RecyclerView audio_item_recycler;
    ImageView change_grid;
    ImageView pro_version;
    ImageView back;
    TextView file_name;
    TextView connect;
    /**
     * A new instance is built at startup and on each grid toggle, each time with a fixed span
     * count passed to the constructor.
     */
    GridLayoutManager manager;

    Audio_Item_Loader_Adapter adapter;
    DatabaseReference reference;

    RelativeLayout banner_holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio__item_show);
        // Only the exact THEME value DARK selects night mode; any other stored value selects day
        // mode.
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


        audio_item_recycler = findViewById(R.id.audio_item_recycler);
        change_grid = findViewById(R.id.change_grid);
        pro_version = findViewById(R.id.pro_version);

        if (InAppDialog.isInAppPurchasing) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so neighbouring
            // views do not shift for buyers.
            pro_version.setVisibility(View.INVISIBLE);
        } else {
            pro_version.setVisibility(View.VISIBLE);
        }

        back = findViewById(R.id.back_btn);
        // Starts AudioMp3 and finishes this activity, the same as onBackPressed, so this screen
        // does not stay on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Audio_ItemShow.this, AudioMp3.class);
                startActivity(intent);
                finish();
            }
        });

        MoPubView moPubView = findViewById(R.id.banner_mopub);
        FrameLayout frameLayout = findViewById(R.id.banner_admob);
        TextView helper = findViewById(R.id.banner_helper);
        banner_holder = findViewById(R.id.banner_lay_holder);

        // Non-buyers get a banner from Banner_All, which is handed both banner containers and the
        // helper label. Buyers lose the whole holder, which as GONE takes no space.
        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(moPubView, frameLayout, helper, this);
        } else {
            banner_holder.setVisibility(View.GONE);
        }


        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppDialog.InAppDialog(Audio_ItemShow.this, Audio_ItemShow.this);
            }
        });
        file_name = findViewById(R.id.file_name);
        connect = findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, the connect dialog is shown through Interstitial_Ad_All; offline, a
                // Wi-Fi dialog is shown instead.
                if (App_Constant.InterNetConnected(Audio_ItemShow.this)) {
                    Interstitial_Ad_All.showConnect_Dailog(Audio_ItemShow.this, Audio_ItemShow.this);
                } else {
                    App_Constant.show_WifiDailog(Audio_ItemShow.this, Audio_ItemShow.this);
                }
            }
        });

        // The extra is read under this exact key spelling and defaults to 0 when absent. Its only
        // use here is being passed to the adapter.
        int folder_position = getIntent().getIntExtra("FOLDER_POSTION_AUDIO", 0);
        String adapter_audio = getIntent().getStringExtra("ADAPTER");
        String folder_name = getIntent().getStringExtra("FOLDER_NAME_AUDIO");
        // A missing or empty folder name leaves the layout's own title text in place.
        if (folder_name != null && !folder_name.isEmpty()) {
            file_name.setText(folder_name);
        }

        // With "ALBUM" the rows go to al_images, otherwise to al_images2. Both send the path and
        // title to the player.
        if (adapter_audio.equals("ALBUM")) {

            // The null projection returns every column and the null selection every audio row, so
            // the folder name does not filter the query. Columns are found by name for each row.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            // For an empty result moveToFirst is false, so nothing is added and the adapter gets
            // the list as it already stands.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    // SIZE is read as an int and stored as decimal text, so 3145728 becomes the
                    // string "3145728".
                    int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));

                    Model_images model_images = new Model_images();
                    model_images.setMedia_name(title);
                    // The DATA file path is stored as a Uri in the model's video_uri field, which
                    // is reused here for audio.
                    model_images.setVideo_uri(Uri.parse(data));
                    model_images.setMedia_size(String.valueOf(size));

                    // The list is a static field of AudioMp3, so these rows are shared with that
                    // class rather than owned by this activity.
                    AudioMp3.al_images.add(model_images);

                } while (cursor.moveToNext());

            }
            // The cursor is closed whether or not any rows were read; the null check covers a
            // query that returned no cursor.
            if (cursor != null) {
                cursor.close();
            }

            adapter = new Audio_Item_Loader_Adapter(Audio_ItemShow.this, AudioMp3.al_images, folder_position, new MediaItemClick() {
                @Override
                public void mediaClicked(ArrayList<String> media_list, int position, final String path, final String title) {
                    Intent intent = new Intent(Audio_ItemShow.this, Audio_Player.class);
                    intent.putExtra("AUDIO_PATH", path);
                    intent.putExtra("AUDIO_NAME", title);
                    startActivity(intent);
                }
            });

        } else {

            // Same query and row mapping as the ALBUM branch; only the target list, al_images2,
            // differs.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));

                    Model_images model_images = new Model_images();
                    model_images.setMedia_name(title);
                    model_images.setVideo_uri(Uri.parse(data));
                    model_images.setMedia_size(String.valueOf(size));

                    AudioMp3.al_images2.add(model_images);

                } while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }

            adapter = new Audio_Item_Loader_Adapter(Audio_ItemShow.this, AudioMp3.al_images2, folder_position, new MediaItemClick() {
                @Override
                public void mediaClicked(ArrayList<String> media_list, int position, final String path, final String title) {
                    Intent intent = new Intent(Audio_ItemShow.this, Audio_Player.class);
                    intent.putExtra("AUDIO_PATH", path);
                    intent.putExtra("AUDIO_NAME", title);
                    startActivity(intent);
                }
            });

        }

        // Each tap moves the stored mode from 0 to 2 to 1 and back to 0, giving two, then three,
        // then one column, with the icon updated to match. Any stored value other than 0 or 2
        // takes the last branch and resets to 0.
        change_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PowerPreference.getDefaultFile().getInt("GRID_AUDIO_ITEM_CHANGE", 0) == 0) {
                    PowerPreference.getDefaultFile().putInt("GRID_AUDIO_ITEM_CHANGE", 2);
                    change_grid.setImageResource(R.drawable.ic_grid_2_icon);
                    manager = new GridLayoutManager(Audio_ItemShow.this, 3);
                    audio_item_recycler.setLayoutManager(manager);

                } else if (PowerPreference.getDefaultFile().getInt("GRID_AUDIO_ITEM_CHANGE", 0) == 2) {
                    PowerPreference.getDefaultFile().putInt("GRID_AUDIO_ITEM_CHANGE", 1);
                    change_grid.setImageResource(R.drawable.ic_list_icon);
                    manager = new GridLayoutManager(Audio_ItemShow.this, 1);
                    audio_item_recycler.setLayoutManager(manager);
                } else {
                    PowerPreference.getDefaultFile().putInt("GRID_AUDIO_ITEM_CHANGE", 0);
                    change_grid.setImageResource(R.drawable.ic_grid_1);
                    manager = new GridLayoutManager(Audio_ItemShow.this, 2);
                    audio_item_recycler.setLayoutManager(manager);
                }


            }
        });

        // Startup reading of the same preference: 1 gives one column, 2 gives three and any other
        // value gives two. Each case shows the same icon the toggle sets for that mode.
        if (PowerPreference.getDefaultFile().getInt("GRID_AUDIO_ITEM_CHANGE") == 1) {
            change_grid.setImageResource(R.drawable.ic_list_icon);
            manager = new GridLayoutManager(Audio_ItemShow.this, 1);
        } else if (PowerPreference.getDefaultFile().getInt("GRID_AUDIO_ITEM_CHANGE") == 2) {
            change_grid.setImageResource(R.drawable.ic_grid_2_icon);
            manager = new GridLayoutManager(Audio_ItemShow.this, 3);
        } else {
            change_grid.setImageResource(R.drawable.ic_grid_1);
            manager = new GridLayoutManager(Audio_ItemShow.this, 2);
        }


        // These run after the cursor loop has filled the list, so the adapter has every row at its
        // first layout.
        audio_item_recycler.setLayoutManager(manager);
        audio_item_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared Banner_All.adfailedrequest flag each time this screen returns to the
        // foreground.
        Banner_All.adfailedrequest = false;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Audio_ItemShow.this, AudioMp3.class);
        startActivity(intent);
        finish();
    }


}
