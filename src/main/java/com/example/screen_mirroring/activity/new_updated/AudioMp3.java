/*
 * Builds an audio browser screen that lists every audio file in the device's external media store
 * three ways: grouped by album folder, grouped by artist, and as one flat song list. onCreate
 * wires the header buttons, the banner area, the three tabs and the grid toggle, then loads the
 * flat list, the folder groups and the artist groups in that order. Each load fills an Object list
 * that backs a RecyclerView adapter and, when a native ad object exists and there are more than
 * three entries, puts an "ad" marker at index 3. The layout managers give that slot a full row,
 * and the folder click handlers subtract one from positions past it. A persisted preference,
 * GRID_ALBUM_CHANGE, picks one, two or three columns for all three lists together.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.ContentResolver;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.example.screen_mirroring.activity.models.VideoModel;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.adapter.AudioAdapter_AllSongsFolder;
import com.example.screen_mirroring.adapter.AudioOrPDF_ItemClick;
import com.example.screen_mirroring.adapter.Audio_Album_Folder_Adapter;
import com.example.screen_mirroring.adapter.Audio_Artist_Folder_Adapter;
import com.example.screen_mirroring.adapter.MediaFolder_Clicked;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity showing the three audio tabs; it extends LocalizationActivity and sends back navigation
 * to DashBoard through the interstitial helper.
 */
public class AudioMp3 extends LocalizationActivity {
    TextView file_name,artist,album,connect,all_songs;
    ImageView pro_version,back_btn,change_grid;
    /**
     * Static, so these groups outlive any single instance of the screen; fn_imagespath and
     * fn_imagespath2 clear them before refilling them on each load.
     */
    public static ArrayList<Model_images> al_images = new ArrayList<>();
    public static ArrayList<Model_images> al_images2 = new ArrayList<>();
    /**
     * Per-row match flags for the folder and artist grouping loops, reset to false at the start of
     * every cursor row.
     */
    boolean boolean_folder, boolen_folder2;
    RecyclerView audio_album_recycler,audio_artist_recycler,all_song_recyclerview;
    /**
     * Adapter backing lists typed as Object because each one mixes model entries with the "ad"
     * string marker; data_list feeds albums, data_list1 feeds artists, data_list2 feeds all songs.
     */
    ArrayList<Object> data_list = new ArrayList<>();
    ArrayList<Object> data_list1 = new ArrayList<>();
    ArrayList<Object> data_list2 = new ArrayList<>();
    Audio_Album_Folder_Adapter itemsLoder_adapter;
    Audio_Artist_Folder_Adapter artist_folder_adapter;
    /**
     * One layout manager per list: manager for albums, manager_2 for artists, manager3 for all
     * songs; all three are replaced together whenever the column count changes.
     */
    GridLayoutManager manager, manager_2, manager3;
    RelativeLayout banner_holder;
    AudioAdapter_AllSongsFolder allSongsFolder;
    /**
     * Flat list of every song read by getAudio; it is copied into data_list2 rather than handed to
     * the adapter directly.
     */
    ArrayList<VideoModel> allSongsArrayList=new ArrayList<>();
    /**
     * Sets up the whole screen, then loads the data after the layout managers exist, so each
     * adapter attaches to a RecyclerView that already has its column layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_mp3);

        // Applies the stored theme: only the exact value "DARK" selects night mode, and any other
        // value selects day mode.
        if(PowerPreference.getDefaultFile().getString("THEME").equals("DARK")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        artist=findViewById(R.id.artist);
        file_name=findViewById(R.id.file_name);
        pro_version=findViewById(R.id.pro_version);
        // INVISIBLE rather than GONE keeps the header slot's space, so the header layout does not
        // shift when the upgrade button is hidden.
        if (InAppDialog.isInAppPurchasing)
        {
            pro_version.setVisibility(View.INVISIBLE);
        }
        else
        {
            pro_version.setVisibility(View.VISIBLE);
        }
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog.InAppDialog(AudioMp3.this,AudioMp3.this);
            }
        });

        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and the system back press both pass the same DashBoard intent to
                // show_inter_back instead of starting it here.
                Intent intent=new Intent(AudioMp3.this,DashBoard.class);
                Interstitial_Ad_All.show_inter_back(AudioMp3.this,AudioMp3.this,intent);
            }
        });
        connect=findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the dialog by connectivity: the connect dialog when App_Constant reports a
                // connection, otherwise the Wi-Fi dialog.
                if(App_Constant.InterNetConnected(AudioMp3.this)) {
                    Interstitial_Ad_All.showConnect_Dailog(AudioMp3.this, AudioMp3.this);
                }
                else{
                    App_Constant.show_WifiDailog(AudioMp3.this,AudioMp3.this);
                }
            }
        });

        MoPubView mMoPubView;
        FrameLayout bannerAdmob;
        TextView bannerHelper;
        mMoPubView = findViewById(R.id.banner_mopub);
        bannerAdmob = findViewById(R.id.banner_admob);
        bannerHelper = findViewById(R.id.banner_helper);
        banner_holder=findViewById(R.id.banner_lay_holder);
        // Purchasers get no banner and the whole holder is set GONE; everyone else gets the banner
        // request handed the three banner views.
        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(mMoPubView, bannerAdmob, bannerHelper, this);
        }
        else{
            banner_holder.setVisibility(View.GONE);
        }
        album=findViewById(R.id.album);
        all_song_recyclerview=findViewById(R.id.all_song);
        change_grid=findViewById(R.id.change_grid);
        audio_album_recycler=findViewById(R.id.album_recycler);
        audio_artist_recycler=findViewById(R.id.artist_recycler);
        all_songs=findViewById(R.id.all_songs_txt);

        file_name.setText(R.string.mp3_audio);

        // Cycles the stored layout on each tap: 0 goes to 2 (three columns), 2 goes to 1 (one
        // column), and any other value goes back to 0 (two columns). It builds fresh managers for
        // all three lists but leaves their adapters and data untouched.
        change_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PowerPreference.getDefaultFile().getInt("GRID_ALBUM_CHANGE", 0) == 0) {
                    PowerPreference.getDefaultFile().putInt("GRID_ALBUM_CHANGE",2);
                    change_grid.setImageResource(R.drawable.ic_grid_2_icon);
                    manager = new GridLayoutManager(AudioMp3.this, 3);
                    manager_2 = new GridLayoutManager(AudioMp3.this, 3);
                    manager3 = new GridLayoutManager(AudioMp3.this, 3);
                    // Span lookups are added only under the same condition that inserts the "ad"
                    // marker, so the full-width slot exists only when an ad entry can be at index
                    // 3.
                    if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null) {
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Makes index 3 fill the row: with three columns, positions 0 to 2
                                // fill row one, position 3 takes all three spans, and position 4
                                // starts the next row.
                                if (position == 3) {
                                    return 3;
                                }
                                return 1;
                            }
                        });
                        manager_2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position == 3) {
                                    return 3;
                                }
                                return 1;
                            }
                        });
                        manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position == 3) {
                                    return 3;
                                }
                                return 1;
                            }
                        });
                    }
                    audio_album_recycler.setLayoutManager(manager);
                    audio_artist_recycler.setLayoutManager(manager_2);
                    all_song_recyclerview.setLayoutManager(manager3);
                } else if (PowerPreference.getDefaultFile().getInt("GRID_ALBUM_CHANGE", 0) == 2) {
                    PowerPreference.getDefaultFile().putInt("GRID_ALBUM_CHANGE", 1);
                    change_grid.setImageResource(R.drawable.ic_list_icon);
                    manager = new GridLayoutManager(AudioMp3.this, 1);
                    manager_2 = new GridLayoutManager(AudioMp3.this, 1);
                    manager3 = new GridLayoutManager(AudioMp3.this, 1);
                    if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null) {
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return 1;
                            }
                        });
                        manager_2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return 1;
                            }
                        });
                        manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return 1;
                            }
                        });
                    }
                    audio_album_recycler.setLayoutManager(manager);
                    audio_artist_recycler.setLayoutManager(manager_2);
                    all_song_recyclerview.setLayoutManager(manager3);
                } else {
                    // Back to two columns; index 3 returns 2 so the ad slot still spans the full
                    // row, for example positions 0 and 1, then 2 alone beside nothing, then 3
                    // across both.
                    PowerPreference.getDefaultFile().putInt("GRID_ALBUM_CHANGE", 0);
                    change_grid.setImageResource(R.drawable.ic_grid_1);
                    manager = new GridLayoutManager(AudioMp3.this, 2);
                    manager_2 = new GridLayoutManager(AudioMp3.this, 2);
                    manager3 = new GridLayoutManager(AudioMp3.this, 2);
                    if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null) {
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position == 3) {
                                    return 2;
                                }
                                return 1;
                            }
                        });
                        manager_2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position == 3) {
                                    return 2;
                                }
                                return 1;
                            }
                        });
                        manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (position == 3) {
                                    return 2;
                                }
                                return 1;
                            }
                        });
                    }
                    audio_album_recycler.setLayoutManager(manager);
                    audio_artist_recycler.setLayoutManager(manager_2);
                    all_song_recyclerview.setLayoutManager(manager3);
                }
            }
        });

        // Restores the saved layout on launch with the same mapping the toggle uses: 1 is one
        // column, 2 is three columns, and any other value is two columns with the grid_1 icon.
        if (PowerPreference.getDefaultFile().getInt("GRID_ALBUM_CHANGE") == 1) {
            change_grid.setImageResource(R.drawable.ic_list_icon);
            manager_2 = new GridLayoutManager(this, 1);
            manager = new GridLayoutManager(this, 1);
            manager3 = new GridLayoutManager(this, 1);
            // Same ad-slot spans as the toggle builds, so a freshly opened screen matches what the
            // last tap left.
            if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null) {
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                manager_2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });

                manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
            }
        } else if (PowerPreference.getDefaultFile().getInt("GRID_ALBUM_CHANGE") == 2) {
            change_grid.setImageResource(R.drawable.ic_grid_2_icon);
            manager_2 = new GridLayoutManager(this, 3);
            manager = new GridLayoutManager(this, 3);
            manager3 = new GridLayoutManager(this, 3);
            if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null) {
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 3) {
                            return 3;
                        }
                        return 1;
                    }
                });
                manager_2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 3) {
                            return 3;
                        }
                        return 1;
                    }
                });

                manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 3) {
                            return 3;
                        }
                        return 1;
                    }
                });

            }
        } else {
            change_grid.setImageResource(R.drawable.ic_grid_1);
            manager_2 = new GridLayoutManager(this, 2);
            manager = new GridLayoutManager(this, 2);
            manager3 = new GridLayoutManager(this, 2);
            if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null){
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 3) {
                        return 2;
                    }
                    return 1;
                }
            });
            manager_2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 3) {
                        return 2;
                    }
                    return 1;
                }
            });

            manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 3) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
        }
        // The managers are attached here before any adapter is set below.
        all_song_recyclerview.setLayoutManager(manager3);
        audio_artist_recycler.setLayoutManager(manager_2);
        audio_album_recycler.setLayoutManager(manager);

        // Each tab shows only its own RecyclerView and hides the other two, then recolours all
        // three tabs so the chosen one gets the splash_btn_bg highlight with white text.
        artist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The artist tab is recoloured with setBackgroundColor while album and all songs
                // use background tint lists; the other two handlers follow the same split when
                // they reset it.
                artist.setBackgroundColor(getResources().getColor(R.color.splash_btn_bg ));
                album.setBackgroundTintList(ContextCompat.getColorStateList(AudioMp3.this,R.color.light_blue_bg));
                all_songs.setBackgroundTintList(ContextCompat.getColorStateList(AudioMp3.this,R.color.light_blue_bg));
                all_songs.setTextColor(getResources().getColor(R.color.black));
                artist.setTextColor(getResources().getColor(R.color.white));
                album.setTextColor(getResources().getColor(R.color.black));
                audio_album_recycler.setVisibility(View.GONE);
                audio_artist_recycler.setVisibility(View.VISIBLE);
                all_song_recyclerview.setVisibility(View.GONE);
            }
        });
        // Shows the flat song list and returns the artist tab to the light_blue_bg background.
        all_songs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                artist.setBackgroundColor(getResources().getColor(R.color.light_blue_bg ));
                album.setBackgroundTintList(ContextCompat.getColorStateList(AudioMp3.this,R.color.light_blue_bg));
                all_songs.setBackgroundTintList(ContextCompat.getColorStateList(AudioMp3.this,R.color.splash_btn_bg));
                all_songs.setTextColor(getResources().getColor(R.color.white));
                artist.setTextColor(getResources().getColor(R.color.black));
                album.setTextColor(getResources().getColor(R.color.black));
                audio_album_recycler.setVisibility(View.GONE);
                audio_artist_recycler.setVisibility(View.GONE);
                all_song_recyclerview.setVisibility(View.VISIBLE);
            }
        });

        // Shows the album folders and returns both other tabs to the light_blue_bg colours.
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                artist.setBackgroundColor(getResources().getColor(R.color.light_blue_bg ));
                album.setBackgroundTintList(ContextCompat.getColorStateList(AudioMp3.this,R.color.splash_btn_bg));
                all_songs.setBackgroundTintList(ContextCompat.getColorStateList(AudioMp3.this,R.color.light_blue_bg));
                all_songs.setTextColor(getResources().getColor(R.color.black));
                artist.setTextColor(getResources().getColor(R.color.black));
                album.setTextColor(getResources().getColor(R.color.white));
                audio_album_recycler.setVisibility(View.VISIBLE);
                audio_artist_recycler.setVisibility(View.GONE);
                all_song_recyclerview.setVisibility(View.GONE);
            }
        });
        // Fills the all-songs list first, then the album groups, then the artist groups; each call
        // sets its own adapter.
        getAudio();
        fn_imagespath();
        fn_imagespath2();
    }
    /**
     * Groups audio file paths by their media-store bucket (folder) name into al_images, then
     * rebuilds the album adapter from those groups and returns the same static list.
     */
    public ArrayList<Model_images> fn_imagespath() {
        al_images.clear();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        // Only the file path and the bucket name are requested, which is all the grouping loop
        // reads.
        Cursor cursor = getContentResolver().query(uri,projection,null, null, null);
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        int file_index=0;
        // Example: rows with buckets A, B, A produce two groups, A holding the first and third
        // paths and B holding the second, in first-seen order.
        while (cursor.moveToNext()) {
            String path = cursor.getString(column_index_data);
            boolean_folder = false;
            // Linear search through the groups built so far; it stops at the first group whose
            // name equals this row's bucket and records that index.
            for (int i = 0; i < al_images.size(); i++) {
                if (cursor.getString(column_index_folder_name) == null) {
                    continue;
                }
                if (cursor.getString(column_index_folder_name).equals(al_images.get(i).getStr_folder())) {
                    boolean_folder = true;
                    file_index = i;
                    break;
                } else {
                    boolean_folder = false;
                }
            }
            // boolean_folder is reset for each row, so a row whose folder name is null starts a
            // group of its own. file_index is only meaningful when the search above set the flag.
            if (boolean_folder) {
                // Appends by copying the group's current path list plus the new path into a new
                // list and setting it back on the group.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.addAll(al_images.get(file_index).getAl_imagepath());
                al_path.add(path);
                al_images.get(file_index).setAl_imagepath(al_path);
            } else {
                // No matching group, so this row starts a new one whose name is the bucket value,
                // possibly null.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(path);
                Model_images obj_model = new Model_images();
                obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);
                al_images.add(obj_model);
            }
        }
        cursor.close();
        // Writes every group name and each of its paths to the error log.
        for (int i = 0; i < al_images.size(); i++) {
            Log.e("FOLDER", "" + al_images.get(i).getStr_folder());
            for (int j = 0; j < al_images.get(i).getAl_imagepath().size(); j++) {
                Log.e("FILE", al_images.get(i).getAl_imagepath().get(j));
            }
        }
        // Clicks open Audio_ItemShow with the clicked folder's position and name, tagged with
        // ADAPTER ALBUM.
        itemsLoder_adapter = new Audio_Album_Folder_Adapter(AudioMp3.this, data_list, this, new MediaFolder_Clicked() {
            @Override
            public void folder_clicked(int item_position, String foldername) {
                Intent intent = new Intent(AudioMp3.this, Audio_ItemShow.class);
                // Converts a list position into an index of al_images: with the ad marker at 3,
                // position 4 becomes 3, position 5 becomes 4, and positions 0 to 3 pass through
                // unchanged.
                intent.putExtra("FOLDER_POSTION_AUDIO", item_position >= 4 && (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null) ? item_position - 1 : item_position);
                intent.putExtra("FOLDER_NAME_AUDIO", foldername);
                intent.putExtra("ADAPTER", "ALBUM");
                startActivity(intent);
            }
        });
        // The adapter already holds data_list, so the list is refilled in place and then signalled
        // with notifyDataSetChanged.
        if (data_list != null) {
            data_list.clear();
            data_list.addAll(al_images);
            // The marker goes in only when more than three groups exist, so index 3 never lands
            // past the end of the list.
            if (data_list.size() > 3) {
                if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null)
                {
                data_list.add(3, "ad");}
            }
        }
        // Attaches the adapter and signals the refreshed contents.
        audio_album_recycler.setAdapter(itemsLoder_adapter);
        itemsLoder_adapter.notifyDataSetChanged();
        return al_images;
    }
    /**
     * Same grouping as fn_imagespath, but keyed on the artist column and stored in al_images2 and
     * data_list1 for the artist tab.
     */
    public ArrayList<Model_images> fn_imagespath2() {
        al_images2.clear();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.ARTIST};
        Cursor cursor = getContentResolver().query(uri,projection,null, null, null);
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        // In this method column_index_folder_name holds the ARTIST column index, so groups are
        // artist names.
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ARTIST);
        int file_index=0;
        while (cursor.moveToNext()) {
            String path = cursor.getString(column_index_data);
            boolen_folder2 = false;
            for (int i = 0; i < al_images2.size(); i++) {
                if (cursor.getString(column_index_folder_name) == null) {
                    continue;
                }
                if (cursor.getString(column_index_folder_name).equals(al_images2.get(i).getStr_folder())) {
                    boolen_folder2= true;
                    file_index = i;
                    break;
                } else {
                    boolen_folder2 = false;
                }
            }
            if (boolen_folder2) {
                ArrayList<String> al_path = new ArrayList<>();
                al_path.addAll(al_images2.get(file_index).getAl_imagepath());
                al_path.add(path);
                al_images2.get(file_index).setAl_imagepath(al_path);
            } else {
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(path);
                Model_images obj_model = new Model_images();
                obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);
                al_images2.add(obj_model);
            }
        }
        cursor.close();
        for (int i = 0; i < al_images2.size(); i++) {
            Log.e("FOLDER", "" + al_images2.get(i).getStr_folder());
            for (int j = 0; j < al_images2.get(i).getAl_imagepath().size(); j++) {
                Log.e("FILE", al_images2.get(i).getAl_imagepath().get(j));
            }
        }
        // Clicks open Audio_ItemShow with ADAPTER ARTIST, so the receiving screen can tell which
        // grouping the position and name refer to.
        artist_folder_adapter = new Audio_Artist_Folder_Adapter(AudioMp3.this, data_list1, this, new MediaFolder_Clicked() {
            @Override
            public void folder_clicked(int item_position, String foldername) {
                Intent intent = new Intent(AudioMp3.this, Audio_ItemShow.class);
                // Same position shift as the album handler, here mapping back to an index of
                // al_images2.
                intent.putExtra("FOLDER_POSTION_AUDIO", item_position >= 4 && (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null) ? item_position - 1 : item_position);
                intent.putExtra("FOLDER_NAME_AUDIO", foldername);
                intent.putExtra("ADAPTER","ARTIST");
                startActivity(intent);
            }
        });
        // Refills data_list1 in place and adds the ad marker at index 3 under the same size and ad
        // conditions.
        if (data_list1 != null) {
            data_list1.clear();
            data_list1.addAll(al_images2);
            if (data_list1.size() > 3) {
                if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null)
                {
                data_list1.add(3, "ad");}
            }
        }
        audio_artist_recycler.setAdapter(artist_folder_adapter);
        artist_folder_adapter.notifyDataSetChanged();
        return al_images2;
    }
    /**
     * Reads every audio row into allSongsArrayList as VideoModel entries (title, path as Uri,
     * display name), then copies them into data_list2 for the all-songs adapter.
     */
    public void getAudio() {
        ContentResolver contentResolver = getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.d("PATH_URI",songUri.getPath().toString());
        // A null projection returns every column, which the loop then looks up by name.
        Cursor songCursor = contentResolver.query(songUri, null, null, null, null);
        // moveToFirst guards the do-while: a null or empty cursor skips the loop and leaves the
        // list empty.
        if(songCursor!=null && songCursor.moveToFirst())
        {
            do {
                // Each row reads title, path, display name and size; the size is only logged and
                // is not stored in the model.
                String currentTitle = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String opennPath = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                int container_fNameindex = songCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int container_fSizeindex = songCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                String fileName_f = songCursor.getString(container_fNameindex);
                long get_sizeFile=songCursor.getLong(container_fSizeindex);
                Log.d("CHECK_AUDIO_ALL", fileName_f + "........" + get_sizeFile + ">>>>>>>>>>" + currentTitle);
                VideoModel videoModel=new VideoModel();
                videoModel.setVideoTitle(currentTitle);
                // The path string is parsed into a Uri as is, so it carries no content or file
                // scheme.
                videoModel.setVideoUri(Uri.parse(opennPath));
                videoModel.setVideoName(fileName_f);
                allSongsArrayList.add(videoModel);
            } while (songCursor.moveToNext());
        }
        if (songCursor != null) {
            songCursor.close();
        }
        // Song clicks open Audio_Player with the full path and the file name taken from that path,
        // for example /music/a.mp3 gives a.mp3.
        allSongsFolder=new AudioAdapter_AllSongsFolder(this, this,data_list2, new AudioOrPDF_ItemClick() {
            @Override
            public void FileonClick(String path)
            {
                File file=new File(path);
                Intent intent1= new Intent(AudioMp3.this, Audio_Player.class);
                intent1.putExtra("AUDIO_PATH",path);
                intent1.putExtra("AUDIO_NAME",file.getName());
                startActivity(intent1);
            }
        });
        // The ad marker rule matches the album and artist lists: only with more than three songs
        // and when a native ad object exists.
        if (data_list2 != null) {
            data_list2.clear();
            data_list2.addAll(allSongsArrayList);
            if (data_list2.size() > 3) {
                if (Native_Ads_All.mopNativerecycler!=null||Native_Ads_All.admobNative2!=null)
                {
                    data_list2.add(3, "ad");}
            }
        }
        // No notifyDataSetChanged follows here; data_list2 is filled before this adapter is
        // attached.
        all_song_recyclerview.setAdapter(allSongsFolder);

    }

    /**
     * Clears the banner helper's failed-request flag every time this screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
     Banner_All.adfailedrequest=false;
    }
    /**
     * Routes the system back press through the same interstitial-then-DashBoard path as the
     * on-screen back button.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(AudioMp3.this,DashBoard.class);
        Interstitial_Ad_All.show_inter_back(AudioMp3.this,AudioMp3.this,intent);
    }
}
