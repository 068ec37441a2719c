/*
 * Lists the images for one gallery folder as a switchable grid or list, with a banner, a connect
 * action and a purchase entry point. onCreate reads the folder name and position from the
 * launching intent. It adds one Model_images per row of the device's MediaStore image table to the
 * shared static list Images_Folder.al_images, then hands that list and the folder position to
 * Media_Item_Loader_Adapter. The column count comes from the saved "GRID_CHANGE_ITEM" value, and
 * the grid button cycles through the modes. Tapping an item opens Images_View_Pager with the
 * adapter's path list and index, plus the folder name and position so that screen can come back
 * here. The back button and the system back both reopen Gallery_Images.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.ContentResolver;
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
import com.example.screen_mirroring.adapter.MediaItemClick;
import com.example.screen_mirroring.adapter.Media_Item_Loader_Adapter;
import com.example.screen_mirroring.fragment.media.Images_Folder;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.util.ArrayList;

public class Images_Item_Show extends LocalizationActivity {
    GridLayoutManager manager;
    Media_Item_Loader_Adapter mediaItemLoaderAdapter;
    RecyclerView media_item_recycler;
    ImageView back_btn;
    TextView file_name;
    /**
     * Holds the whole banner area and is removed when a purchase is flagged.
     */
    RelativeLayout banner_holder;
    TextView connect;
    ImageView grid_change,pro_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images__item__show);

        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        MoPubView mopub = findViewById(R.id.banner_mopub);
        FrameLayout admobbanner = findViewById(R.id.banner_admob);
        TextView helper_text = findViewById(R.id.banner_helper);
        banner_holder = findViewById(R.id.banner_lay_holder);

        // When a purchase is flagged, the banner area is hidden and Banner_All is never called.
        // Otherwise Banner_All receives both banner views and the helper text.
        if (InAppDialog.isInAppPurchasing) {

            banner_holder.setVisibility(View.GONE);
        } else {
            Banner_All.ShowAdmobBanner(mopub,admobbanner,helper_text,Images_Item_Show.this);
        }

        // The key is spelled "FOLDER_POSTION" in each of these screens. If one spelling changes,
        // this read falls back to 0.
        int pos = getIntent().getIntExtra("FOLDER_POSTION",0);
        String folder_name = getIntent().getStringExtra("FOLDER_NAME");
        ContentResolver contentResolver = getContentResolver();
        connect = findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connect dialog opens only when App_Constant reports a connection. Otherwise
                // the Wi-Fi prompt opens instead.
                if(App_Constant.InterNetConnected(Images_Item_Show.this))
                {
                    Interstitial_Ad_All.showConnect_Dailog(Images_Item_Show.this,Images_Item_Show.this);
                }
                else
                {
                    App_Constant.show_WifiDailog(Images_Item_Show.this,Images_Item_Show.this);
                }
            }
        });
        grid_change = findViewById(R.id.change_grid);
        pro_version = findViewById(R.id.pro_version);
        if (InAppDialog.isInAppPurchasing) {
            pro_version.setVisibility(View.INVISIBLE);
        } else {
            pro_version.setVisibility(View.VISIBLE);
        }
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppDialog.InAppDialog(Images_Item_Show.this,Images_Item_Show.this);
            }
        });

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Images_Item_Show.this,Gallery_Images.class);
                startActivity(intent);
                finish();
            }
        });
        file_name = findViewById(R.id.file_name);
        // With a missing or empty folder name, the title keeps the text set in the layout.
        if(folder_name != null && !folder_name.isEmpty())
        {
            file_name.setText(folder_name);
        }

        // Queries every image row with no projection, selection or sort order, so this query
        // itself is not limited to the chosen folder. The folder position goes to the adapter
        // below.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                null, null, null);
        // moveToFirst is false for an empty result, so nothing is added. A null cursor is skipped
        // the same way, and the list keeps whatever it already held.
        if((cursor!=null) && (cursor.moveToFirst())) {
            do {
                // DATA holds the file path, which is parsed into a Uri and stored through
                // setVideo_uri. SIZE is read as an int and stored as decimal text, so 20480
                // becomes "20480".
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                Model_images model_images = new Model_images();
                model_images.setMedia_name(name);
                model_images.setVideo_uri(Uri.parse(data));
                model_images.setMedia_size(String.valueOf(size));
                // Rows go into the static list owned by Images_Folder, the same list given to the
                // adapter below. This method only appends to it and never clears it.
                Images_Folder.al_images.add(model_images);
            } while (cursor.moveToNext());
        }
        // Closed once every row is copied and before the views that show the list are set up.
        if (cursor != null) {
            cursor.close();
        }
        media_item_recycler = findViewById(R.id.media_item_recycler);

        grid_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap advances one step through the cycle 0 → 2 → 1 → 0 and saves the new
                // value. 0 (two columns) becomes 2 with three columns, and 2 becomes 1 with a
                // one-column list. 1, or any other value, returns to 0 with two columns. The icon
                // is updated to match the new mode.
                if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM",0) == 0)
                {
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_ITEM",2);
                    manager = new GridLayoutManager(Images_Item_Show.this,3);
                    media_item_recycler.setLayoutManager(manager);
                    grid_change.setImageResource(R.drawable.ic_grid_2_icon);
                }

                else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM",0) == 2)
                {

                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_ITEM",1);
                    manager = new GridLayoutManager(Images_Item_Show.this,1);
                    grid_change.setImageResource(R.drawable.ic_list_icon);
                    media_item_recycler.setLayoutManager(manager);

                }
                else
                {
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_ITEM",0);
                    manager = new GridLayoutManager(Images_Item_Show.this,2);
                    grid_change.setImageResource(R.drawable.ic_grid_1);
                    media_item_recycler.setLayoutManager(manager);
                }


            }
        });

        // Restores the saved mode with the same mapping as the toggle: 2 gives three columns, 1
        // gives one column, and anything else gives two.
        if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM") == 2)
        {
            manager = new GridLayoutManager(this,3);
            grid_change.setImageResource(R.drawable.ic_grid_2_icon);
        }
        else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM") == 1)
        {
            manager = new GridLayoutManager(this,1);
            grid_change.setImageResource(R.drawable.ic_list_icon);
        }
        else
        {
            manager = new GridLayoutManager(this,2);
            grid_change.setImageResource(R.drawable.ic_grid_1);

        }

        media_item_recycler.setLayoutManager(manager);
        // The adapter reports taps through MediaItemClick with its own path list and index. These
        // are passed on unchanged as "PATH_LIST" and "IMAGE_POSITION", the keys Images_View_Pager
        // reads.
        mediaItemLoaderAdapter = new Media_Item_Loader_Adapter(Images_Item_Show.this, Images_Folder.al_images, pos, new MediaItemClick() {
            @Override
            public void mediaClicked(ArrayList<String> imagepath, int position, String path, String name) {

                Intent intent = new Intent(Images_Item_Show.this, Images_View_Pager.class);
                intent.putExtra("PATH_LIST", imagepath);
                intent.putExtra("IMAGE_POSITION", position);
                intent.putExtra("FOLDER_NAME", folder_name);
                intent.putExtra("FOLDER_POSTION", pos);
                startActivity(intent);
            }
        });
        media_item_recycler.setAdapter(mediaItemLoaderAdapter);
        mediaItemLoaderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears Banner_All's static failed-request flag each time this screen comes back to the
        // foreground.
        Banner_All.adfailedrequest = false;
    }

    @Override
    public void onBackPressed() {

        // Back reopens Gallery_Images and finishes this screen.
        Intent i = new Intent(Images_Item_Show.this, Gallery_Images.class);
        startActivity(i);
        finish();
    }

}
